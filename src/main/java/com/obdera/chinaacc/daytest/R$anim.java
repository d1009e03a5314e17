package com.obdera.chinaacc.daytest;

/**
 * Animation IDs all share the 0x7f04 prefix. Each value must match the packaged resource table, so
 * a hand edit breaks the lookup.
 */
public final class R$anim {
    public static final int enter=0x7f040000;
    public static final int exit=0x7f040001;
    public static final int fade=0x7f040002;
    public static final int layout_grid_fade=0x7f040003;
    public static final int push_left_in=0x7f040004;
    public static final int push_left_out=0x7f040005;
    public static final int push_right_in=0x7f040006;
    public static final int push_right_out=0x7f040007;
    public static final int right_in=0x7f040008;
    public static final int right_out=0x7f040009;
}
