package com.obdera.chinaacc.daytest;

/**
 * Only raw resource. Its ID, 0x7f050000, is the first value in the 0x7f05 range.
 */
public final class R$raw {
    public static final int androidpn=0x7f050000;
}
