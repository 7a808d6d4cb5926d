/*
 * Maps each layout resource name to the int id Android gives it, so code can inflate a layout by
 * constant rather than by name. Every id has the form 0x7f03NNNN: the 0x7f byte marks the app's
 * own package, 0x03 is the type byte shared by all layouts here, and the low 16 bits are an entry
 * index. The fields are compile-time constants, so their values are copied into each class that
 * reads them; changing one here without rebuilding those classes leaves them holding the old
 * number. An id only means something together with the resource table built alongside it.
 */
package com.calvera.child;

/**
 * Holds nothing but static int fields, reached as R$layout.name. Every field is a plain int, like
 * the string, raw and style ids in the sibling classes, so the compiler cannot catch a layout id
 * passed where another kind of id is expected.
 */
public final class R$layout {
    /**
     * Entry index 0: 0x7f030000 splits into 0x7f, 0x03 and 0x0000. Indices then rise by one per
     * line in name order by character code, where '_' sorts before lowercase letters, so
     * activity_attendance_detail below is index 1.
     */
    public static final int about_us=0x7f030000;
    public static final int activity_attendance_detail=0x7f030001;
    public static final int activity_baby_dynamic_list=0x7f030002;
    /**
     * A name sorts directly after any name that is its prefix, which is why this _item variant
     * sits at index 0x03, right after activity_baby_dynamic_list at 0x02.
     */
    public static final int activity_baby_dynamic_list_item=0x7f030003;
    public static final int activity_baby_home=0x7f030004;
    public static final int activity_baby_list=0x7f030005;
    public static final int activity_baby_sign_in=0x7f030006;
    public static final int activity_baby_signin_statistics=0x7f030007;
    public static final int activity_baby_signin_statistics_detail=0x7f030008;
    public static final int activity_baby_signin_statistics_detail_item=0x7f030009;
    public static final int activity_baby_signin_statistics_item=0x7f03000a;
    public static final int activity_baby_signin_statistics_pageitem=0x7f03000b;
    public static final int activity_brightness=0x7f03000c;
    public static final int activity_camera=0x7f03000d;
    public static final int activity_chat=0x7f03000e;
    public static final int activity_child_state=0x7f03000f;
    public static final int activity_day_comment=0x7f030010;
    public static final int activity_day_comment_item=0x7f030011;
    /**
     * activity_daycomment_first comes after activity_day_comment_item because '_' (0x5F) is below
     * 'c' (0x63); the two similar names are unrelated ids, 0x12 and 0x11.
     */
    public static final int activity_daycomment_first=0x7f030012;
    public static final int activity_daycomment_list=0x7f030013;
    public static final int activity_daycomment_list_item=0x7f030014;
    public static final int activity_drafts=0x7f030015;
    public static final int activity_drafts_t=0x7f030016;
    public static final int activity_dynamic_manage_edit=0x7f030017;
    public static final int activity_home_work=0x7f030018;
    public static final int activity_information_center=0x7f030019;
    public static final int activity_kebiao=0x7f03001a;
    public static final int activity_login=0x7f03001b;
    public static final int activity_looksignin=0x7f03001c;
    public static final int activity_looksignin_header=0x7f03001d;
    public static final int activity_looksignin_item=0x7f03001e;
    /**
     * activity_main_menu_t (0x1f) and view_main_menu_t (0x8f) differ only by prefix; passing one
     * for the other still compiles and just selects the other layout.
     */
    public static final int activity_main_menu_t=0x7f03001f;
    public static final int activity_new_event_t=0x7f030020;
    public static final int activity_new_msg=0x7f030021;
    public static final int activity_new_news=0x7f030022;
    public static final int activity_new_notify=0x7f030023;
    public static final int activity_new_notify_t=0x7f030024;
    public static final int activity_new_schoolwork=0x7f030025;
    public static final int activity_new_schoolwork_t=0x7f030026;
    public static final int activity_nursery_manage=0x7f030027;
    public static final int activity_nursery_notifi=0x7f030028;
    public static final int activity_opinion=0x7f030029;
    public static final int activity_parents_message=0x7f03002a;
    public static final int activity_scan_photos=0x7f03002b;
    public static final int activity_scan_photos_item=0x7f03002c;
    public static final int activity_select_bkg=0x7f03002d;
    public static final int activity_select_bkg_item=0x7f03002e;
    public static final int activity_selectpicture=0x7f03002f;
    public static final int activity_selectpicture_item=0x7f030030;
    public static final int activity_sendbabynews_item=0x7f030031;
    public static final int activity_splash=0x7f030032;
    public static final int activity_splash_item=0x7f030033;
    public static final int activity_teacher_contact_header=0x7f030034;
    public static final int activity_teacher_contact_hlv=0x7f030035;
    public static final int activity_teacher_contact_item=0x7f030036;
    /**
     * Index 0x37: activity_teacher_contacts sorts after activity_teacher_contact_item since 's' is
     * above '_', so the plural name does not sit next to the singular one.
     */
    public static final int activity_teacher_contacts=0x7f030037;
    public static final int activity_teacher_home=0x7f030038;
    public static final int activity_teacher_home_item=0x7f030039;
    public static final int activity_teacher_info_edit=0x7f03003a;
    public static final int activity_videolist=0x7f03003b;
    /**
     * activity_videoplayer (0x3c) and activity_videoplayer_new (0x3d) are separate entries with
     * their own indices, and nothing in this class links them.
     */
    public static final int activity_videoplayer=0x7f03003c;
    public static final int activity_videoplayer_new=0x7f03003d;
    public static final int activity_view_event=0x7f03003e;
    public static final int activity_view_photos=0x7f03003f;
    public static final int baby_home_meida_item=0x7f030040;
    public static final int baby_signin_class_item=0x7f030041;
    public static final int child_state_item=0x7f030042;
    public static final int common_im_item=0x7f030043;
    public static final int common_im_left=0x7f030044;
    public static final int common_im_right=0x7f030045;
    public static final int common_view_imageview=0x7f030046;
    public static final int common_view_like=0x7f030047;
    public static final int common_view_listview=0x7f030048;
    public static final int common_view_luyin=0x7f030049;
    public static final int common_view_nav=0x7f03004a;
    public static final int common_view_progressbar=0x7f03004b;
    public static final int common_view_recording=0x7f03004c;
    public static final int common_view_webview=0x7f03004d;
    public static final int cropimage=0x7f03004e;
    public static final int date_picker_dialog=0x7f03004f;
    public static final int date_picker_done_button=0x7f030050;
    public static final int date_picker_header_view=0x7f030051;
    public static final int date_picker_selected_date=0x7f030052;
    public static final int date_picker_view_animator=0x7f030053;
    public static final int dialog_input=0x7f030054;
    public static final int drop_down_list_footer=0x7f030055;
    public static final int drop_down_list_header=0x7f030056;
    public static final int fragment_attendance_manage=0x7f030057;
    public static final int fragment_daycomment_drafts=0x7f030058;
    public static final int fragment_daycomment_drafts_header=0x7f030059;
    public static final int fragment_daycomment_drafts_item=0x7f03005a;
    public static final int fragment_daycomment_history_item=0x7f03005b;
    public static final int fragment_dynamic_manage=0x7f03005c;
    public static final int fragment_dynamic_manage_item=0x7f03005d;
    public static final int fragment_home=0x7f03005e;
    public static final int fragment_home_pageitem=0x7f03005f;
    public static final int fragment_list=0x7f030060;
    public static final int fragment_look_dynamic=0x7f030061;
    public static final int imageswitcher=0x7f030062;
    public static final int leave_a_message_list_item=0x7f030063;
    public static final int list_class_notify_item=0x7f030064;
    public static final int list_home_work_item=0x7f030065;
    public static final int list_view_footer=0x7f030066;
    public static final int main_imageswitcher=0x7f030067;
    public static final int message_history=0x7f030068;
    public static final int message_history_listitem=0x7f030069;
    public static final int message_history_listitem_temp=0x7f03006a;
    public static final int new_event_toast=0x7f03006b;
    /**
     * password here is a layout id, 0x7f03006c; R$string holds a different field of the same name,
     * so the class name, not the field name, decides which resource is meant.
     */
    public static final int password=0x7f03006c;
    public static final int play=0x7f03006d;
    public static final int progress=0x7f03006e;
    public static final int pull_to_refresh_header_horizontal=0x7f03006f;
    public static final int pull_to_refresh_header_vertical=0x7f030070;
    public static final int pull_to_update_listview_header=0x7f030071;
    public static final int record_voice=0x7f030072;
    public static final int setting=0x7f030073;
    public static final int time_header_label=0x7f030074;
    public static final int time_picker_dialog=0x7f030075;
    public static final int tree_node=0x7f030076;
    public static final int tree_view=0x7f030077;
    public static final int umeng_common_download_notification=0x7f030078;
    /**
     * The five view_baby_sign_in_baby_item variants take consecutive indices 0x79 to 0x7d, the
     * unsuffixed name first and then 2 to 5 in digit order.
     */
    public static final int view_baby_sign_in_baby_item=0x7f030079;
    public static final int view_baby_sign_in_baby_item2=0x7f03007a;
    public static final int view_baby_sign_in_baby_item3=0x7f03007b;
    public static final int view_baby_sign_in_baby_item4=0x7f03007c;
    public static final int view_baby_sign_in_baby_item5=0x7f03007d;
    /**
     * view_babyhome_item (0x7e) follows the sign-in variants because the '_' after view_baby sorts
     * below 'h'.
     */
    public static final int view_babyhome_item=0x7f03007e;
    public static final int view_babyhome_item2=0x7f03007f;
    public static final int view_bottom_listdialog=0x7f030080;
    public static final int view_cameraphoto_item=0x7f030081;
    public static final int view_class_footer=0x7f030082;
    public static final int view_class_item=0x7f030083;
    public static final int view_class_layout=0x7f030084;
    public static final int view_class_layout_groupedlistview=0x7f030085;
    public static final int view_class_layout_listview=0x7f030086;
    public static final int view_class_listview_header_item=0x7f030087;
    public static final int view_class_listview_item=0x7f030088;
    public static final int view_dialog=0x7f030089;
    public static final int view_drafts_item=0x7f03008a;
    public static final int view_event_item=0x7f03008b;
    public static final int view_list_header=0x7f03008c;
    public static final int view_listdialog=0x7f03008d;
    public static final int view_listdialog_item=0x7f03008e;
    public static final int view_main_menu_t=0x7f03008f;
    public static final int view_msgphoto_item=0x7f030090;
    public static final int view_mylistview=0x7f030091;
    public static final int view_new_data_toast=0x7f030092;
    public static final int view_parents_message_listview_item=0x7f030093;
    public static final int view_photos_item=0x7f030094;
    public static final int view_pic_popwindow=0x7f030095;
    public static final int view_pop=0x7f030096;
    public static final int view_progress_loading_dialog=0x7f030097;
    public static final int view_prompt=0x7f030098;
    public static final int view_scenery_1=0x7f030099;
    public static final int view_scenery_2=0x7f03009a;
    public static final int view_tips_loading=0x7f03009b;
    public static final int view_tips_loading2=0x7f03009c;
    public static final int view_title_bar=0x7f03009d;
    public static final int view_title_bar_blue=0x7f03009e;
    public static final int view_week_item=0x7f03009f;
    public static final int web_view=0x7f0300a0;
    public static final int welcome=0x7f0300a1;
    public static final int xlistview_footer=0x7f0300a2;
    public static final int xlistview_header=0x7f0300a3;
    /**
     * Last entry, index 0xa4 = 164; with the first at 0, the 165 lines of this class cover indices
     * 0 to 164 with no gap.
     */
    public static final int year_label_text_view=0x7f0300a4;
}
