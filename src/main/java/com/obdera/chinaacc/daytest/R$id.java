package com.obdera.chinaacc.daytest;

/**
 * View IDs share the 0x7f0b prefix. The 124 fields fill 0x7f0b0000 (include1) through 0x7f0b007b
 * (menu_settings) with no gaps.
 */
public final class R$id {
    public static final int RelativeLayout01=0x7f0b001a;
    public static final int RelativeLayout_Excercise=0x7f0b001e;
    public static final int RelativeLayout_Top=0x7f0b001f;
    /**
     * This view ID shares its name with the layout about (0x7f030000). setContentView needs the
     * layout one, findViewById this one.
     */
    public static final int about=0x7f0b0001;
    public static final int about_button=0x7f0b0065;
    public static final int actionButton=0x7f0b0024;
    public static final int action_layout=0x7f0b006b;
    public static final int allSore=0x7f0b0035;
    public static final int alltime=0x7f0b0033;
    public static final int analysisLayout=0x7f0b002d;
    public static final int answerLayout=0x7f0b0031;
    public static final int answerLayoutButton=0x7f0b0030;
    public static final int backButton=0x7f0b0023;
    public static final int bottomLayout=0x7f0b0039;
    public static final int bright_button=0x7f0b0060;
    /**
     * cancel (0x7f0b0048) and cancle (0x7f0b0047) are separate IDs. findViewById with one never
     * finds a view declared with the other.
     */
    public static final int cancel=0x7f0b0048;
    public static final int cancle=0x7f0b0047;
    public static final int check=0x7f0b0072;
    public static final int checkupdate_button=0x7f0b0062;
    public static final int confirmButton=0x7f0b003c;
    public static final int count=0x7f0b0040;
    public static final int datetimeTextView=0x7f0b0021;
    public static final int feedback=0x7f0b0068;
    public static final int feedback_button=0x7f0b0064;
    public static final int flipper=0x7f0b0014;
    public static final int follow_text=0x7f0b0010;
    public static final int helpImageView=0x7f0b001d;
    public static final int iconImageview=0x7f0b001b;
    public static final int image=0x7f0b0016;
    public static final int imageView=0x7f0b0019;
    public static final int include1=0x7f0b0000;
    public static final int isRight=0x7f0b0032;
    public static final int layout=0x7f0b003e;
    public static final int layout_bottom=0x7f0b0007;
    public static final int left=0x7f0b0011;
    public static final int list_layout=0x7f0b006a;
    public static final int load=0x7f0b0004;
    public static final int login=0x7f0b0046;
    public static final int loginButton=0x7f0b006f;
    public static final int login_btn_register=0x7f0b0005;
    public static final int main_radio=0x7f0b004c;
    /**
     * This view ID differs from the string menu_settings (0x7f080002). Passing the string ID to
     * findViewById returns null.
     */
    public static final int menu_settings=0x7f0b007b;
    public static final int mode_checkbox=0x7f0b0061;
    public static final int msg_button=0x7f0b0066;
    public static final int msg_checkbox=0x7f0b0067;
    public static final int myAnswer=0x7f0b0036;
    public static final int news_text=0x7f0b000a;
    public static final int nextButton=0x7f0b0022;
    public static final int note=0x7f0b0038;
    public static final int now=0x7f0b0071;
    public static final int old=0x7f0b0070;
    public static final int page_webview=0x7f0b0043;
    public static final int partNameTextView=0x7f0b002a;
    public static final int password=0x7f0b0003;
    public static final int pic_text=0x7f0b000e;
    public static final int pingListView=0x7f0b0044;
    /**
     * Same name as the layout popup_window (0x7f03000f) but a different value. Inflating needs the
     * layout ID, and finding the view inside needs this one.
     */
    public static final int popup_window=0x7f0b0045;
    public static final int preButton=0x7f0b0020;
    public static final int questionIndexRadioGroup=0x7f0b0025;
    public static final int questionResolveTextView=0x7f0b002e;
    public static final int questionTopicTextView=0x7f0b002b;
    public static final int question_opions_list=0x7f0b002c;
    /**
     * radio_button0 to radio_button2 happen to be consecutive here, but each should be read by
     * name, not by adding to the first.
     */
    public static final int radio_button0=0x7f0b0026;
    public static final int radio_button1=0x7f0b0027;
    public static final int radio_button2=0x7f0b0028;
    public static final int radio_follow=0x7f0b000f;
    public static final int radio_month=0x7f0b004e;
    public static final int radio_news=0x7f0b0009;
    public static final int radio_pic=0x7f0b000d;
    public static final int radio_topic=0x7f0b000b;
    public static final int radio_total=0x7f0b004f;
    public static final int radio_week=0x7f0b004d;
    public static final int radiogroup=0x7f0b0008;
    public static final int rankTextView=0x7f0b0049;
    public static final int rank_list=0x7f0b0051;
    public static final int rank_mycount=0x7f0b0054;
    public static final int rank_progress=0x7f0b0052;
    public static final int rank_text=0x7f0b0053;
    public static final int rank_upload=0x7f0b0041;
    public static final int register_btn_back=0x7f0b005b;
    public static final int register_btn_ok=0x7f0b005c;
    public static final int register_edit_code=0x7f0b0056;
    public static final int register_edit_mobile=0x7f0b005a;
    public static final int register_edit_password=0x7f0b0057;
    public static final int register_edit_pw_ensure=0x7f0b0058;
    public static final int register_edit_realname=0x7f0b0059;
    /**
     * right is also a drawable (0x7f020052). Only this value works with findViewById.
     */
    public static final int right=0x7f0b0013;
    public static final int rightAnswer=0x7f0b0037;
    public static final int score=0x7f0b0034;
    public static final int scoreTextView=0x7f0b004b;
    public static final int score_button=0x7f0b0063;
    public static final int scrollview=0x7f0b0029;
    public static final int secondTitleTextView=0x7f0b0042;
    public static final int settingButton=0x7f0b006c;
    public static final int shopping_button=0x7f0b005f;
    public static final int showAnswerButton=0x7f0b003b;
    public static final int subjectListView=0x7f0b0055;
    public static final int submit=0x7f0b0069;
    public static final int text=0x7f0b0006;
    public static final int textView=0x7f0b006d;
    public static final int timeTextView=0x7f0b0018;
    public static final int titleTextView=0x7f0b0017;
    public static final int title_layout=0x7f0b006e;
    public static final int topic_text=0x7f0b000c;
    public static final int toptext=0x7f0b0012;
    public static final int touchView=0x7f0b003d;
    public static final int tvtext=0x7f0b0015;
    public static final int useTimeTextView=0x7f0b003a;
    public static final int userNameText=0x7f0b005e;
    public static final int userTextView=0x7f0b004a;
    public static final int user_button=0x7f0b005d;
    public static final int user_rank_view=0x7f0b0050;
    public static final int username=0x7f0b0002;
    public static final int vPager=0x7f0b003f;
    public static final int valueTextView=0x7f0b001c;
    public static final int wholdAnswerLayout=0x7f0b002f;
    /**
     * The xlistview_footer_* and xlistview_header_* IDs are looked up inside the xlistview_footer
     * and xlistview_header layouts. A missing view returns null rather than throwing.
     */
    public static final int xlistview_footer_content=0x7f0b0073;
    public static final int xlistview_footer_hint_textview=0x7f0b0075;
    public static final int xlistview_footer_progressbar=0x7f0b0074;
    public static final int xlistview_header_arrow=0x7f0b0079;
    public static final int xlistview_header_content=0x7f0b0076;
    public static final int xlistview_header_hint_textview=0x7f0b0078;
    public static final int xlistview_header_progressbar=0x7f0b007a;
    public static final int xlistview_header_text=0x7f0b0077;
}
