package com.obdera.chinaacc.daytest;

/**
 * String IDs share the 0x7f08 prefix. The 38 fields fill 0x7f080000 through 0x7f080025 (0x25 = 37)
 * and are sorted by name, not value.
 */
public final class R$string {
    public static final int app_name=0x7f080000;
    public static final int being_login=0x7f080020;
    public static final int being_register=0x7f08001f;
    /**
     * This is the string cancel, 0x7f080013. The view ID cancel is 0x7f0b0048, so setText takes
     * this one and findViewById the other.
     */
    public static final int cancel=0x7f080013;
    public static final int click_back_button=0x7f080004;
    public static final int cmwap_warning=0x7f080025;
    public static final int exit=0x7f080014;
    public static final int hello_world=0x7f080001;
    public static final int init_db_fault=0x7f080018;
    public static final int init_db_no_space=0x7f08000f;
    public static final int init_db_sqlite=0x7f080017;
    public static final int init_db_success=0x7f080019;
    public static final int is_latest_version=0x7f08000b;
    public static final int is_update_errar=0x7f08000c;
    /**
     * ToastUtil.showToast(context, int) and similar calls expect string IDs like this one, never a
     * view or drawable ID.
     */
    public static final int loading_message=0x7f08000d;
    public static final int login_error_auth=0x7f080023;
    public static final int menu_settings=0x7f080002;
    public static final int msg_fault=0x7f08001b;
    public static final int msg_success=0x7f08001a;
    public static final int network_warning=0x7f080024;
    public static final int new_version=0x7f080016;
    public static final int ok=0x7f080015;
    public static final int please_input_psw=0x7f080022;
    public static final int please_input_username=0x7f080021;
    public static final int register_error=0x7f08001d;
    public static final int register_error_word=0x7f08001c;
    public static final int register_success=0x7f08001e;
    public static final int sdcard_warning=0x7f08000e;
    public static final int title_activity_main=0x7f080003;
    public static final int update=0x7f080012;
    public static final int update_message=0x7f080011;
    public static final int update_title=0x7f080010;
    public static final int xlistview_footer_hint_normal=0x7f080009;
    public static final int xlistview_footer_hint_ready=0x7f08000a;
    public static final int xlistview_header_hint_loading=0x7f080007;
    public static final int xlistview_header_hint_normal=0x7f080005;
    public static final int xlistview_header_hint_ready=0x7f080006;
    public static final int xlistview_header_last_time=0x7f080008;
}
