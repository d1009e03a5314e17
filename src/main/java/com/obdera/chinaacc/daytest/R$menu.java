package com.obdera.chinaacc.daytest;

/**
 * Only menu resource. It shares the name activity_main with a layout, but its ID, 0x7f0a0000,
 * differs from the layout's 0x7f030002.
 */
public final class R$menu {
    public static final int activity_main=0x7f0a0000;
}
