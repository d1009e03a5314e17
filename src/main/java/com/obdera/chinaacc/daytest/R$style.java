package com.obdera.chinaacc.daytest;

/**
 * Style IDs share the 0x7f09 prefix. Field order carries no meaning: only the values are looked
 * up.
 */
public final class R$style {
    public static final int AppTheme=0x7f090000;
    public static final int EditText=0x7f090005;
    public static final int body_text=0x7f090006;
    public static final int grand_child_text=0x7f090003;
    public static final int group_text=0x7f090002;
    public static final int main_tab_bottom=0x7f090007;
    public static final int rank_left=0x7f090008;
    public static final int rank_mid=0x7f090009;
    public static final int rank_right=0x7f09000a;
    public static final int setting_body_text=0x7f090004;
    public static final int titlebar_text=0x7f090001;
    /**
     * Listed last and out of name order, yet it holds the highest style value, 0x7f09000b. Moving
     * the field would not change its ID.
     */
    public static final int mypopwindow_anim_style=0x7f09000b;
}
