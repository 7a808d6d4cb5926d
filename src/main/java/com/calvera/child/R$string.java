/*
 * Maps each string resource name to its int id, which callers hand to the platform, for example
 * Resources.getString, to get the text for the current configuration. Ids share the 0x7f0b prefix:
 * 0x7f for the app package and 0x0b as the string type byte, with the low 16 bits as the entry
 * index. Lines are in name order but the indices are not, so a field's position in this class says
 * nothing about its value. As with the other resource classes, values are inlined compile-time
 * constants tied to the resource table built with them.
 */
package com.calvera.child;

public final class R$string {
    /**
     * Listed first by name yet index 0x99, near the top of the range; the uppercase UM names sort
     * before every lowercase one because uppercase letters have lower character codes.
     */
    public static final int UMAppUpdate=0x7f0b0099;
    public static final int UMBreak_Network=0x7f0b0092;
    /**
     * 0x9c is the highest index in this class; the UM entries take 0x92 through 0x9c and the
     * umeng_common_ entries 0x8a through 0x91.
     */
    public static final int UMDialog_InstallAPK=0x7f0b009c;
    public static final int UMGprsCondition=0x7f0b0097;
    public static final int UMNewVersion=0x7f0b0094;
    public static final int UMNotNow=0x7f0b009a;
    public static final int UMTargetSize=0x7f0b0096;
    public static final int UMToast_IsUpdating=0x7f0b009b;
    public static final int UMUpdateNow=0x7f0b0098;
    public static final int UMUpdateSize=0x7f0b0095;
    public static final int UMUpdateTitle=0x7f0b0093;
    public static final int about_us_content=0x7f0b0036;
    public static final int about_us_tel=0x7f0b0038;
    public static final int about_us_www=0x7f0b0037;
    public static final int account=0x7f0b0039;
    /**
     * The multiplier names are string resources, not number or dimension resources: what is
     * fetched with this id is text, so a caller wanting a number must parse it.
     */
    public static final int ampm_circle_radius_multiplier=0x7f0b0003;
    public static final int app_name=0x7f0b0027;
    public static final int auto_loading=0x7f0b0028;
    public static final int back=0x7f0b0045;
    public static final int btn_camera=0x7f0b0065;
    public static final int btn_queding=0x7f0b006a;
    /**
     * Index 0x0000, the lowest here, although the line sits well down the listing.
     */
    public static final int circle_radius_multiplier=0x7f0b0000;
    public static final int circle_radius_multiplier_24HourMode=0x7f0b0001;
    public static final int close=0x7f0b0041;
    public static final int contact=0x7f0b005b;
    public static final int content=0x7f0b001e;
    public static final int day_of_week_label_typeface=0x7f0b0081;
    public static final int day_picker_description=0x7f0b007b;
    public static final int delete=0x7f0b0042;
    public static final int deleted_key=0x7f0b0084;
    public static final int deselect_all=0x7f0b0051;
    public static final int dlg_tishi=0x7f0b0069;
    public static final int done_label=0x7f0b007a;
    public static final int drop_down_list_footer_default_text=0x7f0b0062;
    public static final int drop_down_list_footer_loading_text=0x7f0b0063;
    public static final int drop_down_list_footer_no_more_text=0x7f0b0064;
    public static final int drop_down_list_header_default_text=0x7f0b005e;
    public static final int drop_down_list_header_loading_text=0x7f0b0061;
    public static final int drop_down_list_header_pull_text=0x7f0b005f;
    public static final int drop_down_list_header_release_text=0x7f0b0060;
    public static final int edit_schedule=0x7f0b0058;
    public static final int event=0x7f0b0055;
    public static final int father=0x7f0b001b;
    public static final int fuwuqijujuerz=0x7f0b0079;
    public static final int fuwuqilianjiesb=0x7f0b0077;
    public static final int gankanshangxian=0x7f0b0074;
    public static final int haha=0x7f0b005d;
    public static final int hour_picker_description=0x7f0b0085;
    /**
     * httpwww (0x14) and www (0x13) are distinct entries; neither id depends on the other.
     */
    public static final int httpwww=0x7f0b0014;
    public static final int item_is_selected=0x7f0b007f;
    public static final int leaveAMessage=0x7f0b0023;
    public static final int like_fuwudaoqi=0x7f0b0067;
    public static final int list_net_error=0x7f0b0029;
    public static final int load_data_error=0x7f0b002c;
    public static final int login=0x7f0b002d;
    public static final int login_denglushangxianrs=0x7f0b006e;
    public static final int login_lianjiefuwuqisb=0x7f0b0071;
    public static final int login_liebiaohqsb=0x7f0b006b;
    public static final int login_liebiaohuoqusb=0x7f0b0072;
    public static final int login_mimabudui=0x7f0b006d;
    public static final int login_success=0x7f0b003d;
    public static final int login_yonghumingbd=0x7f0b006c;
    public static final int login_zhanghaoguoqi=0x7f0b0070;
    public static final int login_zhizhanghaogq=0x7f0b006f;
    public static final int minute_picker_description=0x7f0b0086;
    public static final int mother=0x7f0b001c;
    public static final int msg_load_ing=0x7f0b002a;
    public static final int multiface_crop_help=0x7f0b004f;
    public static final int nainai=0x7f0b0022;
    public static final int net_error=0x7f0b003c;
    public static final int netfail=0x7f0b0043;
    public static final int new_data_toast_message=0x7f0b0019;
    public static final int new_event=0x7f0b0059;
    public static final int new_notify=0x7f0b0057;
    public static final int new_work=0x7f0b005a;
    public static final int no_babys=0x7f0b002e;
    public static final int nodata=0x7f0b0047;
    public static final int nomoredata=0x7f0b0049;
    public static final int nonewdata=0x7f0b0048;
    public static final int nosdcard=0x7f0b004a;
    public static final int notify=0x7f0b0056;
    public static final int noupdate=0x7f0b004c;
    public static final int numbers_radius_multiplier_inner=0x7f0b0005;
    public static final int numbers_radius_multiplier_normal=0x7f0b0004;
    public static final int numbers_radius_multiplier_outer=0x7f0b0006;
    public static final int other=0x7f0b001a;
    /**
     * password is 0x7f0b003a here and 0x7f03006c in R$layout, and pwd (0x11) is yet another
     * string, so each name must be read together with its class.
     */
    public static final int password=0x7f0b003a;
    public static final int phonenum=0x7f0b0015;
    public static final int please_wait=0x7f0b002b;
    public static final int pull_to_refresh_from_bottom_pull_label=0x7f0b000d;
    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0b000f;
    public static final int pull_to_refresh_from_bottom_release_label=0x7f0b000e;
    public static final int pull_to_refresh_pull_label=0x7f0b000a;
    public static final int pull_to_refresh_refreshing_label=0x7f0b000c;
    public static final int pull_to_refresh_release_label=0x7f0b000b;
    public static final int pwd=0x7f0b0011;
    public static final int radial_numbers_typeface=0x7f0b0087;
    public static final int re_login=0x7f0b0021;
    public static final int reload=0x7f0b0050;
    public static final int remme=0x7f0b0012;
    public static final int replyallfail=0x7f0b0017;
    public static final int replyallrepeat=0x7f0b0018;
    public static final int replyallsuccess=0x7f0b0016;
    public static final int runningFaceDetection=0x7f0b0040;
    public static final int sans_serif=0x7f0b0080;
    public static final int save=0x7f0b003f;
    public static final int save_password=0x7f0b003b;
    public static final int savesuccess=0x7f0b0044;
    public static final int savingImage=0x7f0b004e;
    public static final int schedule=0x7f0b0054;
    public static final int schoolwork=0x7f0b0053;
    public static final int select_all=0x7f0b0052;
    public static final int select_day=0x7f0b007d;
    public static final int select_hours=0x7f0b0088;
    public static final int select_minutes=0x7f0b0089;
    public static final int select_year=0x7f0b007e;
    public static final int selection_radius_multiplier=0x7f0b0002;
    public static final int send=0x7f0b004d;
    public static final int sendBtn=0x7f0b0024;
    public static final int share=0x7f0b0046;
    public static final int shujujiazaizhong=0x7f0b0073;
    public static final int shujujieshousb=0x7f0b0076;
    public static final int sxtlixian=0x7f0b0068;
    public static final int sxtrenzhengbtg=0x7f0b0078;
    public static final int sxtyanzhengshibai=0x7f0b0075;
    public static final int tel=0x7f0b005c;
    public static final int text_jkliebiao=0x7f0b0066;
    public static final int text_size_multiplier_inner=0x7f0b0008;
    public static final int text_size_multiplier_normal=0x7f0b0007;
    public static final int text_size_multiplier_outer=0x7f0b0009;
    public static final int time_placeholder=0x7f0b0082;
    public static final int time_separator=0x7f0b0083;
    public static final int title=0x7f0b001f;
    /**
     * The umeng_common_ entries hold nearby indices but are listed in name order, so action_cancel
     * at 0x8e comes before action_continue at 0x8d.
     */
    public static final int umeng_common_action_cancel=0x7f0b008e;
    public static final int umeng_common_action_continue=0x7f0b008d;
    public static final int umeng_common_action_info_exist=0x7f0b008a;
    public static final int umeng_common_action_pause=0x7f0b008c;
    public static final int umeng_common_download_failed=0x7f0b0091;
    public static final int umeng_common_download_notification_prefix=0x7f0b008f;
    public static final int umeng_common_info_interrupt=0x7f0b008b;
    public static final int umeng_common_network_break_alert=0x7f0b0090;
    public static final int updateInfo=0x7f0b004b;
    public static final int user=0x7f0b0010;
    public static final int userName=0x7f0b002f;
    public static final int waigong=0x7f0b0026;
    public static final int waipo=0x7f0b0025;
    public static final int wallpaper=0x7f0b003e;
    public static final int wrongAuth=0x7f0b0020;
    public static final int www=0x7f0b0013;
    public static final int xlistview_footer_hint_normal=0x7f0b0034;
    public static final int xlistview_footer_hint_ready=0x7f0b0035;
    public static final int xlistview_header_hint_loading=0x7f0b0032;
    public static final int xlistview_header_hint_normal=0x7f0b0030;
    public static final int xlistview_header_hint_ready=0x7f0b0031;
    public static final int xlistview_header_last_time=0x7f0b0033;
    public static final int year_picker_description=0x7f0b007c;
    /**
     * Last by name, index 0x1d; the final line has no special meaning for lookup, which goes only
     * by value.
     */
    public static final int yeye=0x7f0b001d;
}
