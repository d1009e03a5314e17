package com.obdera.chinaacc.daytest;

/**
 * Drawable IDs share the 0x7f02 prefix. The 104 fields fill 0x7f020000 through 0x7f020067 with no
 * gaps (0x67 = 103).
 */
public final class R$drawable {
    /**
     * Each value is fixed by the resource table. Code should refer to the field name, never copy
     * the literal, because the numbers can shift when drawables are added or removed.
     */
    public static final int answer=0x7f020000;
    public static final int arrow_right=0x7f020001;
    public static final int arrow_right1=0x7f020002;
    public static final int arrow_right3=0x7f020003;
    public static final int back=0x7f020004;
    public static final int back2=0x7f020005;
    public static final int back_answer=0x7f020006;
    public static final int back_big_button=0x7f020007;
    public static final int back_button=0x7f020008;
    public static final int back_comment_tab=0x7f020009;
    public static final int back_left=0x7f02000a;
    public static final int back_news_tab=0x7f02000b;
    public static final int back_picture_tab=0x7f02000c;
    public static final int back_right=0x7f02000d;
    public static final int back_topic_tab=0x7f02000e;
    public static final int back_yes=0x7f02000f;
    public static final int bg=0x7f020010;
    public static final int big_button=0x7f020011;
    public static final int bottomb=0x7f020012;
    public static final int button=0x7f020013;
    public static final int calendar=0x7f020014;
    public static final int calendar_corner=0x7f020015;
    public static final int calendar_right=0x7f020016;
    public static final int calendar_wrong=0x7f020017;
    public static final int chu=0x7f020018;
    public static final int cong=0x7f020019;
    public static final int corner=0x7f02001a;
    public static final int corner_botleft=0x7f02001b;
    public static final int corner_botright=0x7f02001c;
    public static final int corner_bottom=0x7f02001d;
    public static final int corner_in=0x7f02001e;
    public static final int corner_top=0x7f02001f;
    public static final int corner_topleft=0x7f020020;
    public static final int corner_topright=0x7f020021;
    public static final int current_big_button=0x7f020022;
    public static final int current_button=0x7f020023;
    public static final int current_comment_tab=0x7f020024;
    public static final int current_left=0x7f020025;
    public static final int current_news_tab=0x7f020026;
    public static final int current_picture_tab=0x7f020027;
    public static final int current_right=0x7f020028;
    public static final int current_topic_tab=0x7f020029;
    public static final int current_yes=0x7f02002a;
    /**
     * This green is a drawable ID, 0x7f02002b. The color green is 0x7f060002, and the two are not
     * interchangeable.
     */
    public static final int green=0x7f02002b;
    public static final int group=0x7f02002c;
    public static final int help_daytest=0x7f02002d;
    public static final int ic_launcher=0x7f02002e;
    public static final int icon_checked=0x7f02002f;
    public static final int icon_uncheckd=0x7f020030;
    public static final int image1=0x7f020031;
    public static final int image2=0x7f020032;
    public static final int image3=0x7f020033;
    public static final int image4=0x7f020034;
    public static final int image_arrow=0x7f020035;
    public static final int img1=0x7f020036;
    public static final int img2=0x7f020037;
    public static final int in=0x7f020038;
    public static final int kuai=0x7f020039;
    public static final int lift_button=0x7f02003a;
    public static final int line_jinage=0x7f02003b;
    public static final int list_item_bg=0x7f02003c;
    public static final int option_selected_right=0x7f02003d;
    public static final int paper_back=0x7f02003e;
    public static final int paper_cornor=0x7f02003f;
    public static final int question_index_bg=0x7f020040;
    public static final int radio_normal=0x7f020041;
    public static final int radio_selected=0x7f020042;
    public static final int rank_btn_left=0x7f020043;
    public static final int rank_btn_mid=0x7f020044;
    public static final int rank_btn_right=0x7f020045;
    public static final int rank_btn_update=0x7f020046;
    public static final int rank_green_bg=0x7f020047;
    /**
     * Each button here has separate _down and _nor entries. Changing one image leaves the other
     * state untouched.
     */
    public static final int rank_left_down=0x7f020048;
    public static final int rank_left_nor=0x7f020049;
    public static final int rank_line_divider=0x7f02004a;
    public static final int rank_mid_down=0x7f02004b;
    public static final int rank_mid_nor=0x7f02004c;
    public static final int rank_mycount=0x7f02004d;
    public static final int rank_right_down=0x7f02004e;
    public static final int rank_right_nor=0x7f02004f;
    public static final int rank_update_down=0x7f020050;
    public static final int rank_update_nor=0x7f020051;
    public static final int right=0x7f020052;
    public static final int right_button=0x7f020053;
    public static final int select_setting=0x7f020054;
    public static final int setting=0x7f020055;
    public static final int shui=0x7f020056;
    public static final int spash=0x7f020057;
    public static final int tab_selector_follow=0x7f020058;
    public static final int tab_selector_news=0x7f020059;
    public static final int tab_selector_pic=0x7f02005a;
    public static final int tab_selector_topic=0x7f02005b;
    public static final int test=0x7f02005c;
    public static final int time=0x7f02005d;
    public static final int titlebar=0x7f02005e;
    public static final int titlebar2=0x7f02005f;
    /**
     * update_btn, update_down and update_nor are three distinct IDs. Setting one on a view does
     * not bring in the other two.
     */
    public static final int update_btn=0x7f020060;
    public static final int update_down=0x7f020061;
    public static final int update_nor=0x7f020062;
    public static final int wrong=0x7f020063;
    public static final int xlistview_arrow=0x7f020064;
    public static final int yellow=0x7f020065;
    public static final int yes_button=0x7f020066;
    public static final int zhong=0x7f020067;
}
