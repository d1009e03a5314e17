package com.obdera.chinaacc.daytest;

/**
 * Dimension IDs share the 0x7f07 prefix. padding_small holds the lowest value, 0x7f070000.
 */
public final class R$dimen {
    public static final int padding_large=0x7f070002;
    public static final int padding_medium=0x7f070001;
    public static final int padding_small=0x7f070000;
}
