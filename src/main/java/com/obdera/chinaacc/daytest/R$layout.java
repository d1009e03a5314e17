package com.obdera.chinaacc.daytest;

/**
 * Layout IDs share the 0x7f03 prefix. The 31 fields fill 0x7f030000 through 0x7f03001e (0x1e =
 * 30).
 */
public final class R$layout {
    public static final int about=0x7f030000;
    public static final int activity_login=0x7f030001;
    public static final int activity_main=0x7f030002;
    public static final int activity_welcome=0x7f030003;
    public static final int calendar=0x7f030004;
    public static final int calendartext=0x7f030005;
    public static final int childitem=0x7f030006;
    public static final int exam_opions_item=0x7f030007;
    public static final int examination_layout=0x7f030008;
    public static final int explanation_flipper_layout=0x7f030009;
    public static final int groupitem=0x7f03000a;
    public static final int loginout=0x7f03000b;
    public static final int ping_content=0x7f03000c;
    public static final int ping_layout=0x7f03000d;
    public static final int ping_listitem=0x7f03000e;
    public static final int popup_window=0x7f03000f;
    public static final int prepare_login=0x7f030010;
    public static final int rank_item=0x7f030011;
    public static final int rank_layout=0x7f030012;
    public static final int rank_subject_layout=0x7f030013;
    public static final int regist=0x7f030014;
    public static final int setting=0x7f030015;
    public static final int setting_child_item=0x7f030016;
    public static final int setting_feedback=0x7f030017;
    public static final int setting_group_item=0x7f030018;
    public static final int subject_layout=0x7f030019;
    public static final int subject_setting_layout=0x7f03001a;
    public static final int titlebar=0x7f03001b;
    public static final int updata_activity=0x7f03001c;
    public static final int xlistview_footer=0x7f03001d;
    public static final int xlistview_header=0x7f03001e;
}
