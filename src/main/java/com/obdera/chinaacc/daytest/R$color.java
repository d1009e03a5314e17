package com.obdera.chinaacc.daytest;

/**
 * Color IDs share the 0x7f06 prefix. Fields are sorted by name, not value: black is 0x7f060000
 * while back is 0x7f060012.
 */
public final class R$color {
    /**
     * back and green also exist in R$drawable with other values. A color ID cannot stand in for
     * the drawable of the same name.
     */
    public static final int back=0x7f060012;
    public static final int bg_green=0x7f06000e;
    public static final int black=0x7f060000;
    public static final int boby_text_forth_color=0x7f06000a;
    public static final int boby_text_second_color=0x7f060008;
    public static final int boby_text_third_color=0x7f060009;
    public static final int body_text_first_color=0x7f060007;
    public static final int calendar_week=0x7f06000b;
    public static final int calendar_week_one=0x7f06000d;
    public static final int calendar_weekday=0x7f06000c;
    public static final int current=0x7f060013;
    public static final int gray=0x7f060004;
    public static final int green=0x7f060002;
    public static final int line=0x7f060014;
    public static final int list_bg=0x7f060005;
    public static final int list_line=0x7f060006;
    public static final int rank_four=0x7f060010;
    public static final int rank_three=0x7f06000f;
    public static final int red=0x7f060001;
    public static final int rili_zhou=0x7f060011;
    public static final int white=0x7f060003;
}
