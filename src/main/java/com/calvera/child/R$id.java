/*
 * Maps symbolic names to fixed int values, one public static final field per name, with no methods
 * and no mutable state. Each initializer is a literal, so every field is a compile-time constant.
 * A reference such as R$id.FILL therefore has 2131165196 copied into the calling class when that
 * class is compiled, and these names can serve as switch case labels. Fields are listed in ASCII
 * order of name, and their values do not follow that order.
 */
package com.calvera.child;

/**
 * Declared final, so it cannot be subclassed; with no constructor written, Java supplies a default
 * public one, though every field is static and is reached through the class name. Because callers
 * inline the literals, changing a value here does not reach classes already compiled against the
 * old value until they are rebuilt as well.
 */
public final class R$id {
    /**
     * FILL and STROKE come first only because upper-case letters precede lower-case ones in ASCII;
     * their values, 2131165196 and 2131165195, run opposite to that order.
     */
    public static final int FILL = 2131165196;
    public static final int STROKE = 2131165195;
    /**
     * aboutus_main_ll sorts after about_us_top because '_' (95) precedes 'u' (117) in ASCII; the
     * same comparison puts activity_baby_* before activity_babyhome_*, and a new name belongs
     * where that comparison places it.
     */
    public static final int about_us_top = 2131165221;
    public static final int aboutus_main_ll = 2131165220;
    public static final int aboutus_tel = 2131165223;
    public static final int aboutus_version = 2131165224;
    public static final int aboutus_www = 2131165222;
    /**
     * Values are not grouped by name prefix: this one is 2131165262, between
     * activity_parents_message_class_name_viewpager (2131165260) and
     * activity_parents_message_class_list_viewpager (2131165263). Any numeric range therefore
     * mixes names from several prefixes.
     */
    public static final int activity_baby_list_select_all = 2131165262;
    public static final int activity_baby_sign_in_btn = 2131165282;
    /**
     * The activity_baby_sign_in_* fields take the values 2131165267 through 2131165284, with one
     * exception inside that run: 2131165283 belongs to baby_signin_statistics_fl_prompt.
     */
    public static final int activity_baby_sign_in_btn_all = 2131165275;
    public static final int activity_baby_sign_in_btn_sort = 2131165284;
    public static final int activity_baby_sign_in_class_list_viewpager = 2131165279;
    public static final int activity_baby_sign_in_class_name_viewpager = 2131165273;
    public static final int activity_baby_sign_in_fl_bottom = 2131165281;
    public static final int activity_baby_sign_in_ll_history = 2131165267;
    public static final int activity_baby_sign_in_mode_button = 2131165271;
    public static final int activity_baby_sign_in_progressview = 2131165280;
    public static final int activity_baby_sign_in_rootbottom = 2131165270;
    public static final int activity_baby_sign_in_to_left_button = 2131165272;
    public static final int activity_baby_sign_in_to_right_button = 2131165274;
    public static final int activity_baby_sign_in_tv_month = 2131165268;
    public static final int activity_baby_sign_in_tv_nosend = 2131165278;
    public static final int activity_baby_sign_in_tv_send = 2131165277;
    public static final int activity_baby_sign_in_tv_total = 2131165276;
    public static final int activity_baby_sign_in_tv_year = 2131165269;
    public static final int activity_babyhome_babyitem_fl_prompt = 2131165255;
    public static final int activity_babyhome_babyitem_listview = 2131165256;
    public static final int activity_brightness_turnleft = 2131165302;
    public static final int activity_brightness_turnright = 2131165304;
    public static final int activity_camera_btn_change = 2131165313;
    public static final int activity_camera_open_gallery = 2131165315;
    public static final int activity_camera_pictures_lv = 2131165310;
    public static final int activity_camera_pictures_tv_timer = 2131165309;
    public static final int activity_camera_record = 2131165314;
    public static final int activity_camera_surfaceview = 2131165308;
    public static final int activity_camera_switch_camera = 2131165306;
    public static final int activity_camera_switch_next = 2131165305;
    public static final int activity_camera_tv_img = 2131165311;
    public static final int activity_camera_tv_video = 2131165312;
    public static final int activity_chat_message_list = 2131165316;
    public static final int activity_child_state_container = 2131165327;
    public static final int activity_child_state_history_textview = 2131165339;
    public static final int activity_child_state_hide = 2131165345;
    public static final int activity_child_state_ll_edit = 2131165342;
    public static final int activity_child_state_name_textview = 2131165340;
    public static final int activity_child_state_roundRectImageView = 2131165329;
    public static final int activity_child_state_state1 = 2131165330;
    public static final int activity_child_state_state1_imageview = 2131165331;
    public static final int activity_child_state_state1_textview = 2131165332;
    public static final int activity_child_state_state2 = 2131165333;
    public static final int activity_child_state_state2_imageview = 2131165334;
    public static final int activity_child_state_state2_textview = 2131165335;
    public static final int activity_child_state_state3 = 2131165336;
    public static final int activity_child_state_state3_imageview = 2131165337;
    public static final int activity_child_state_state3_textview = 2131165338;
    public static final int activity_child_state_state_content_textview = 2131165343;
    public static final int activity_child_state_state_listview = 2131165341;
    public static final int activity_child_state_state_sent_button = 2131165344;
    public static final int activity_drafts_list = 2131165377;
    public static final int activity_home_work = 2131165399;
    /**
     * The four numbered radiobutton fields hold consecutive values 2131165404 to 2131165407,
     * directly after the radiogroup's 2131165403.
     */
    public static final int activity_information_center_menus_1_radiobutton = 2131165404;
    public static final int activity_information_center_menus_2_radiobutton = 2131165405;
    public static final int activity_information_center_menus_3_radiobutton = 2131165406;
    public static final int activity_information_center_menus_4_radiobutton = 2131165407;
    public static final int activity_information_center_menus_radiogroup = 2131165403;
    public static final int activity_kebiao_classes = 2131165415;
    public static final int activity_kebiao_classes_scroolview = 2131165414;
    public static final int activity_kebiao_classes_textView = 2131165413;
    public static final int activity_kebiao_day_listview = 2131165412;
    public static final int activity_login_account_container = 2131165416;
    public static final int activity_login_account_edittext = 2131165417;
    public static final int activity_login_ok_button = 2131165421;
    public static final int activity_login_password_container = 2131165418;
    public static final int activity_login_password_edittext = 2131165419;
    public static final int activity_login_save_password_checkbox = 2131165420;
    public static final int activity_main_menu_btn_setting = 2131165431;
    public static final int activity_main_menu_container_fl_bottom = 2131165434;
    public static final int activity_main_menu_container_viewpager = 2131165433;
    public static final int activity_main_menu_container_viewpager_iconPageIndicator = 2131165435;
    public static final int activity_main_menu_school_name = 2131165430;
    public static final int activity_main_menu_teacher_head = 2131165427;
    public static final int activity_main_menu_teacher_name = 2131165428;
    public static final int activity_main_menu_tv_msgcounts = 2131165432;
    public static final int activity_new_event_classs = 2131165438;
    public static final int activity_new_event_classs_textview = 2131165439;
    public static final int activity_new_event_contact_container = 2131165447;
    public static final int activity_new_event_contact_edittext = 2131165448;
    public static final int activity_new_event_content_container = 2131165443;
    public static final int activity_new_event_content_edittext = 2131165444;
    public static final int activity_new_event_end_time_button = 2131165446;
    public static final int activity_new_event_main_container = 2131165437;
    public static final int activity_new_event_need_count_checkbox = 2131165451;
    public static final int activity_new_event_sent_button = 2131165452;
    public static final int activity_new_event_start_time_button = 2131165445;
    public static final int activity_new_event_tel_container = 2131165449;
    public static final int activity_new_event_tel_edittext = 2131165450;
    public static final int activity_new_event_title_container = 2131165440;
    public static final int activity_new_event_title_edittext = 2131165442;
    /**
     * This value, 2131165455, lies 70 above activity_new_msg_camera_iv_voice (2131165385), even
     * though both names share the same prefix. Code that must tell these fields apart has to
     * compare exact values.
     */
    public static final int activity_new_msg_camera_button = 2131165455;
    public static final int activity_new_msg_camera_iv_voice = 2131165385;
    public static final int activity_new_msg_camera_pb_voice = 2131165386;
    public static final int activity_new_msg_camera_tv_voice = 2131165384;
    public static final int activity_new_msg_content_edittext = 2131165379;
    public static final int activity_new_msg_content_tv_txtcount = 2131165380;
    public static final int activity_new_msg_ll_btns = 2131165381;
    public static final int activity_new_msg_photo_container = 2131165387;
    public static final int activity_new_msg_photos_count_textview = 2131165389;
    public static final int activity_new_msg_photos_horizontallistview = 2131165388;
    public static final int activity_new_msg_preson_button = 2131165383;
    public static final int activity_new_msg_preson_count_textview = 2131165382;
    public static final int activity_new_msg_record_button = 2131165453;
    public static final int activity_new_msg_record_textview = 2131165454;
    public static final int activity_new_msg_send_button = 2131165397;
    public static final int activity_new_msg_video_container = 2131165390;
    public static final int activity_new_msg_video_pb_downloadprogress = 2131165393;
    public static final int activity_new_msg_video_picture_delete_button = 2131165394;
    public static final int activity_new_msg_video_picture_imageview = 2131165391;
    public static final int activity_new_msg_video_picture_play_button = 2131165395;
    public static final int activity_new_msg_video_textview = 2131165396;
    public static final int activity_new_msg_video_tv_downloadstatus = 2131165392;
    public static final int activity_new_notify_allowed = 2131165472;
    public static final int activity_new_notify_backbutton = 2131165470;
    public static final int activity_new_notify_class_button = 2131165459;
    public static final int activity_new_notify_class_textview = 2131165460;
    public static final int activity_new_notify_content_btn_pic = 2131165467;
    public static final int activity_new_notify_content_container = 2131165463;
    public static final int activity_new_notify_content_edittext = 2131165464;
    public static final int activity_new_notify_content_iv_pic = 2131165466;
    public static final int activity_new_notify_endtime = 2131165471;
    public static final int activity_new_notify_img_container = 2131165465;
    public static final int activity_new_notify_ll_class = 2131165458;
    public static final int activity_new_notify_main_container = 2131165457;
    public static final int activity_new_notify_sent_button = 2131165468;
    public static final int activity_new_notify_title_container = 2131165461;
    public static final int activity_new_notify_title_edittext = 2131165462;
    public static final int activity_new_school_work_insert_pic = 2131165474;
    public static final int activity_new_school_work_pic = 2131165473;
    public static final int activity_parents_message_class_list_viewpager = 2131165263;
    public static final int activity_parents_message_class_name_viewpager = 2131165260;
    /**
     * This field holds 2131165488, far from the other activity_parents_message_* values, which lie
     * between 2131165259 and 2131165263.
     */
    public static final int activity_parents_message_progressview = 2131165488;
    public static final int activity_parents_message_to_left_button = 2131165259;
    public static final int activity_parents_message_to_right_button = 2131165261;
    public static final int activity_view_event_eventWebView = 2131165577;
    public static final int activity_view_event_progress = 2131165578;
    public static final int activity_view_photos_back_button = 2131165580;
    public static final int activity_view_photos_crop_button = 2131165585;
    public static final int activity_view_photos_delete_button = 2131165583;
    public static final int activity_view_photos_edit_button = 2131165584;
    public static final int activity_view_photos_editer = 2131165582;
    public static final int activity_view_photos_photos_viewpager = 2131165581;
    public static final int alertdialog_item_tv_day = 2131165287;
    public static final int alertdialog_item_tv_tag = 2131165288;
    /**
     * ampm_hitspace and ampm_label, at 2131165803 and 2131165804, belong to a consecutive run from
     * 2131165797 to 2131165807. In value order the run is center_view, hour_space, separator,
     * hours, minutes_space, minutes, ampm_hitspace, ampm_label, time_picker_dialog, time_picker
     * and done_button. These names are spread far apart in the sorted list.
     */
    public static final int ampm_hitspace = 2131165803;
    public static final int ampm_label = 2131165804;
    public static final int animator = 2131165204;
    public static final int attendance_detail_btn_appopen = 2131165236;
    public static final int attendance_detail_btn_signin = 2131165228;
    public static final int attendance_detail_btn_signout = 2131165230;
    public static final int attendance_detail_pb = 2131165235;
    /**
     * The numbered attendance_detail_tv* fields are not contiguous. tv1 to tv3 hold 2131165225 to
     * 2131165227, then btn_signin takes 2131165228, tv4 takes 2131165229 and btn_signout takes
     * 2131165230. tv5 to tv8 then continue from 2131165231 to 2131165234.
     */
    public static final int attendance_detail_tv1 = 2131165225;
    public static final int attendance_detail_tv2 = 2131165226;
    public static final int attendance_detail_tv3 = 2131165227;
    public static final int attendance_detail_tv4 = 2131165229;
    public static final int attendance_detail_tv5 = 2131165231;
    public static final int attendance_detail_tv6 = 2131165232;
    public static final int attendance_detail_tv7 = 2131165233;
    public static final int attendance_detail_tv8 = 2131165234;
    public static final int attendance_manage_btn_left = 2131165657;
    public static final int attendance_manage_btn_right = 2131165655;
    public static final int attendance_manage_ll_achart = 2131165668;
    public static final int attendance_manage_ll_signin = 2131165662;
    public static final int attendance_manage_ll_signout = 2131165665;
    public static final int attendance_manage_ll_total = 2131165659;
    public static final int attendance_manage_pb_signin = 2131165663;
    public static final int attendance_manage_pb_signout = 2131165666;
    public static final int attendance_manage_pb_total = 2131165660;
    public static final int attendance_manage_rl_top = 2131165652;
    public static final int attendance_manage_rl_top2 = 2131165654;
    public static final int attendance_manage_tv_date = 2131165656;
    public static final int attendance_manage_tv_detail = 2131165653;
    public static final int attendance_manage_tv_signin = 2131165664;
    public static final int attendance_manage_tv_signout = 2131165667;
    public static final int attendance_manage_tv_total = 2131165661;
    public static final int attendance_manage_view_white = 2131165658;
    /**
     * This field and baby_home_meida_item_roundRectImageView1 use their names as written. Anything
     * that refers to them must match these exact identifiers.
     */
    public static final int baby_home_meida_item_play_button = 2131165587;
    public static final int baby_home_meida_item_roundRectImageView1 = 2131165586;
    public static final int baby_signin_class_item_class_gridview = 2131165588;
    public static final int baby_signin_statistics_detail_gv = 2131165286;
    public static final int baby_signin_statistics_detail_tv_title = 2131165285;
    public static final int baby_signin_statistics_fl_prompt = 2131165283;
    public static final int baby_signin_statistics_item_iv_avatar = 2131165294;
    public static final int baby_signin_statistics_item_pb = 2131165290;
    public static final int baby_signin_statistics_item_pb_root = 2131165289;
    public static final int baby_signin_statistics_item_tv_name = 2131165292;
    public static final int baby_signin_statistics_item_tv_status = 2131165293;
    public static final int baby_signin_statistics_item_tv_sum = 2131165291;
    public static final int babyhome_item_ll_voice = 2131165707;
    public static final int babyhome_item_tv_voice = 2131165708;
    public static final int babynews_item_btn_send = 2131165852;
    public static final int babynews_item_cb = 2131165505;
    public static final int babynews_item_et_comment = 2131165851;
    public static final int babynews_item_fl_photo = 2131165514;
    public static final int babynews_item_fl_voice = 2131165517;
    public static final int babynews_item_ib_voice = 2131165521;
    public static final int babynews_item_ib_voicebkg = 2131165518;
    public static final int babynews_item_iv_photo = 2131165515;
    public static final int babynews_item_iv_pic = 2131165506;
    public static final int babynews_item_iv_videotag = 2131165516;
    public static final int babynews_item_ll_comment = 2131165850;
    public static final int babynews_item_ll_pic = 2131165504;
    public static final int babynews_item_ll_right = 2131165507;
    public static final int babynews_item_ll_voice = 2131165519;
    public static final int babynews_item_pb_voice = 2131165522;
    public static final int babynews_item_tv_count = 2131165523;
    public static final int babynews_item_tv_datetime = 2131165512;
    public static final int babynews_item_tv_desc = 2131165513;
    public static final int babynews_item_tv_flowerlist = 2131165849;
    public static final int babynews_item_tv_teaname = 2131165511;
    public static final int babynews_item_tv_voicetime = 2131165520;
    public static final int babynews_tv_num = 2131165502;
    /**
     * This field belongs to a consecutive run from horizontal (2131165184) through FILL
     * (2131165196). In value order the run is horizontal, vertical, disabled, pullFromStart,
     * pullFromEnd, both, manualOnly, pullDownFromTop, pullUpFromBottom, rotate, flip, STROKE and
     * FILL.
     */
    public static final int both = 2131165189;
    public static final int bottom = 2131165218;
    public static final int btn_activity_scan_photos_close = 2131165491;
    public static final int btn_activity_scan_photos_save = 2131165492;
    public static final int button_save = 2131165303;
    public static final int cameraphoto_item_iv = 2131165863;
    public static final int center_view = 2131165797;
    public static final int child_state_item_kind_textView1 = 2131165589;
    public static final int child_state_item_state_textView1 = 2131165590;
    public static final int classlist_fl_rootbottom = 2131165258;
    public static final int classlist_rl = 2131165257;
    public static final int close_button = 2131165950;
    public static final int common_bkg_root = 2131165960;
    public static final int common_imageview_iv = 2131165629;
    public static final int common_recording_ib = 2131165634;
    public static final int common_recording_tv_count = 2131165633;
    public static final int common_recording_tv_text = 2131165639;
    public static final int common_view_lv = 2131165632;
    public static final int common_view_webview = 2131165640;
    /**
     * The date_picker_* fields share a run with done and day_picker_selected_date_layout. done
     * holds 2131165197, date_picker_header 2131165198 and day_picker_selected_date_layout
     * 2131165199. month_and_day, month, day and year then follow at 2131165200 to 2131165203.
     */
    public static final int date_picker_day = 2131165202;
    public static final int date_picker_header = 2131165198;
    public static final int date_picker_month = 2131165201;
    public static final int date_picker_month_and_day = 2131165200;
    public static final int date_picker_year = 2131165203;
    public static final int day_comment_btn_save = 2131165359;
    public static final int day_comment_btn_send = 2131165360;
    public static final int day_comment_et_content = 2131165358;
    /**
     * day_comment_fcf1 through day_comment_fcf6 hold consecutive values 2131165352 to 2131165357,
     * rising in the same order as their digits.
     */
    public static final int day_comment_fcf1 = 2131165352;
    public static final int day_comment_fcf2 = 2131165353;
    public static final int day_comment_fcf3 = 2131165354;
    public static final int day_comment_fcf4 = 2131165355;
    public static final int day_comment_fcf5 = 2131165356;
    public static final int day_comment_fcf6 = 2131165357;
    public static final int day_comment_fl_prompt = 2131165346;
    public static final int day_comment_hlv = 2131165347;
    public static final int day_comment_item_iv = 2131165361;
    public static final int day_comment_item_tv = 2131165362;
    public static final int day_comment_sv = 2131165351;
    public static final int day_comment_tv_nosend = 2131165350;
    public static final int day_comment_tv_send = 2131165349;
    public static final int day_comment_tv_total = 2131165348;
    public static final int day_picker_selected_date_layout = 2131165199;
    public static final int daycomment_drafts_header_iv_cb = 2131165673;
    public static final int daycomment_drafts_header_root = 2131165672;
    public static final int daycomment_drafts_header_tv = 2131165674;
    public static final int daycomment_drafts_item_cb = 2131165676;
    public static final int daycomment_drafts_item_root = 2131165675;
    public static final int daycomment_drafts_item_tv_content = 2131165678;
    public static final int daycomment_drafts_item_tv_date = 2131165679;
    public static final int daycomment_drafts_item_tv_name = 2131165677;
    public static final int daycomment_drafts_lv = 2131165669;
    public static final int daycomment_drafts_tv_all = 2131165670;
    public static final int daycomment_drafts_tv_send = 2131165671;
    public static final int daycomment_first_fl = 2131165367;
    public static final int daycomment_first_rb1 = 2131165364;
    public static final int daycomment_first_rb2 = 2131165365;
    public static final int daycomment_first_rg = 2131165363;
    public static final int daycomment_first_rg_show = 2131165366;
    public static final int daycomment_history_item_iv_avatar = 2131165680;
    public static final int daycomment_history_item_tv_date = 2131165682;
    public static final int daycomment_history_item_tv_name = 2131165681;
    public static final int daycomment_list_item_tv_content = 2131165370;
    public static final int daycomment_list_item_tv_date = 2131165369;
    public static final int daycomment_list_item_tv_msg = 2131165371;
    public static final int daycomment_list_lv = 2131165368;
    public static final int disabled = 2131165186;
    public static final int discard = 2131165643;
    public static final int done = 2131165197;
    public static final int done_button = 2131165807;
    public static final int drafts_btn_delete = 2131165374;
    public static final int drafts_btn_send = 2131165373;
    public static final int drafts_cb_all = 2131165372;
    public static final int drafts_lv = 2131165375;
    public static final int drafts_tv_prompt = 2131165376;
    public static final int drop_down_list_footer_button = 2131165646;
    public static final int drop_down_list_footer_progress_bar = 2131165645;
    public static final int drop_down_list_header_default_text = 2131165650;
    public static final int drop_down_list_header_default_text_layout = 2131165648;
    public static final int drop_down_list_header_image = 2131165649;
    public static final int drop_down_list_header_progress_bar = 2131165647;
    public static final int drop_down_list_header_second_text = 2131165651;
    public static final int editText1 = 2131165644;
    public static final int event_toast_tv = 2131165756;
    public static final int first_page_tv_title = 2131165714;
    public static final int fl_inner = 2131165770;
    public static final int fl_prompt = 2131165424;
    public static final int flip = 2131165194;
    public static final int fragment_dynamic_manage_bottom = 2131165691;
    public static final int fragment_dynamic_manage_btn = 2131165692;
    public static final int fragment_dynamic_manage_fl = 2131165688;
    public static final int fragment_dynamic_manage_listview = 2131165689;
    public static final int fragment_dynamic_manage_rb1 = 2131165684;
    public static final int fragment_dynamic_manage_rb2 = 2131165685;
    public static final int fragment_dynamic_manage_rg = 2131165683;
    public static final int fragment_dynamic_manage_tv_cb = 2131165687;
    public static final int fragment_dynamic_manage_view_cb = 2131165686;
    public static final int fragment_homework_fl_prompt = 2131165400;
    public static final int fragment_list_listview = 2131165401;
    public static final int fragment_list_listview_fl_prompt = 2131165718;
    public static final int fragment_list_progress_view = 2131165690;
    public static final int fragment_list_rl_top = 2131165712;
    public static final int fragment_list_vp = 2131165713;
    public static final int gallery = 2131165744;
    public static final int gpuimage = 2131165300;
    public static final int gridview = 2131165206;
    public static final int home_pageitem_iv = 2131165716;
    public static final int home_pageitem_tv_title = 2131165717;
    public static final int horizontal = 2131165184;
    public static final int hour_space = 2131165798;
    public static final int hours = 2131165800;
    public static final int iconCloud = 2131165809;
    public static final int iconDev = 2131165808;
    public static final int id_text = 2131165214;
    /**
     * The im_item_* fields form three consecutive runs. The im_item_left_* names hold 2131165591
     * to 2131165602, and the im_item_right_* names hold 2131165603 to 2131165615. The names
     * without left or right hold 2131165616 to 2131165628, and this field is the last of them.
     */
    public static final int im_item_fl_status = 2131165628;
    public static final int im_item_iv = 2131165617;
    public static final int im_item_iv_status = 2131165626;
    public static final int im_item_iv_voice = 2131165624;
    public static final int im_item_left_iv = 2131165592;
    public static final int im_item_left_iv_status = 2131165601;
    public static final int im_item_left_iv_voice = 2131165599;
    public static final int im_item_left_ll_content = 2131165594;
    public static final int im_item_left_ll_voice = 2131165597;
    public static final int im_item_left_pb_status = 2131165602;
    public static final int im_item_left_rl = 2131165591;
    public static final int im_item_left_rl_content = 2131165593;
    public static final int im_item_left_tv_content = 2131165596;
    public static final int im_item_left_tv_name = 2131165595;
    public static final int im_item_left_tv_time = 2131165600;
    public static final int im_item_left_tv_voice = 2131165598;
    public static final int im_item_ll_content = 2131165619;
    public static final int im_item_ll_voice = 2131165622;
    public static final int im_item_pb_status = 2131165627;
    public static final int im_item_right_fl_status = 2131165606;
    public static final int im_item_right_iv = 2131165604;
    public static final int im_item_right_iv_status = 2131165608;
    public static final int im_item_right_iv_voice = 2131165614;
    public static final int im_item_right_ll_content = 2131165609;
    public static final int im_item_right_ll_voice = 2131165612;
    public static final int im_item_right_pb_status = 2131165607;
    public static final int im_item_right_rl = 2131165603;
    public static final int im_item_right_rl_content = 2131165605;
    public static final int im_item_right_tv_content = 2131165611;
    public static final int im_item_right_tv_name = 2131165610;
    public static final int im_item_right_tv_time = 2131165615;
    public static final int im_item_right_tv_voice = 2131165613;
    public static final int im_item_rl = 2131165616;
    public static final int im_item_rl_content = 2131165618;
    public static final int im_item_tv_content = 2131165621;
    public static final int im_item_tv_name = 2131165620;
    public static final int im_item_tv_time = 2131165625;
    public static final int im_item_tv_voice = 2131165623;
    public static final int image = 2131165641;
    public static final int imageView1 = 2131165429;
    public static final int imageswitcher_back = 2131165746;
    public static final int imageswitcher_delete = 2131165747;
    public static final int imageswitcher_top_rl = 2131165745;
    public static final int imageswitecher = 2131165743;
    public static final int ims_img = 2131165719;
    public static final int indicator = 2131165715;
    public static final int item = 2131165921;
    public static final int iv_activity_baby_dynamic_list_item_icon = 2131165239;
    public static final int iv_activity_baby_dynamic_list_item_img = 2131165243;
    public static final int iv_activity_baby_dynamic_list_item_like = 2131165253;
    public static final int iv_activity_baby_dynamic_list_item_music = 2131165246;
    public static final int iv_activity_scan_photos_item_pic = 2131165497;
    public static final int iv_activity_scan_photos_music = 2131165495;
    public static final int iv_common_view_nav_back = 2131165635;
    public static final int iv_common_view_nav_photos = 2131165637;
    public static final int kebiao_ib_left = 2131165409;
    public static final int kebiao_ib_right = 2131165411;
    public static final int kebiao_select_top = 2131165408;
    public static final int kebiao_tv_week = 2131165410;
    public static final int leave_a_message_btn_change = 2131165320;
    public static final int leave_a_message_btn_send = 2131165319;
    public static final int leave_a_message_btn_voice = 2131165322;
    public static final int leave_a_message_et = 2131165321;
    public static final int leave_a_message_iv_del = 2131165326;
    public static final int leave_a_message_iv_voice = 2131165324;
    public static final int leave_a_message_list_item_content = 2131165722;
    public static final int leave_a_message_list_item_img = 2131165720;
    public static final int leave_a_message_list_item_rl = 2131165721;
    public static final int leave_a_message_list_item_time = 2131165723;
    public static final int leave_a_message_prompt = 2131165317;
    public static final int leave_a_message_rl = 2131165318;
    public static final int leave_a_message_rl_voice = 2131165323;
    public static final int leave_a_message_tv_voice = 2131165325;
    public static final int list_classs_notify_item_comment = 2131165915;
    public static final int list_classs_notify_item_content = 2131165911;
    public static final int list_classs_notify_item_editor = 2131165909;
    public static final int list_classs_notify_item_from = 2131165912;
    public static final int list_classs_notify_item_teachername = 2131165913;
    public static final int list_classs_notify_item_time = 2131165914;
    public static final int list_classs_notify_item_title = 2131165910;
    public static final int list_header_iv_header = 2131165922;
    public static final int list_header_pb_header = 2131165923;
    public static final int list_header_tv_name = 2131165924;
    public static final int list_home_work_item = 2131165731;
    public static final int list_home_work_item_comment = 2131165738;
    public static final int list_home_work_item_content = 2131165734;
    public static final int list_home_work_item_from = 2131165735;
    public static final int list_home_work_item_pic = 2131165732;
    public static final int list_home_work_item_teachername = 2131165736;
    public static final int list_home_work_item_time = 2131165737;
    public static final int list_home_work_item_title = 2131165733;
    public static final int list_node = 2131165815;
    public static final int list_notify_item = 2131165724;
    public static final int list_notify_item_comment = 2131165730;
    public static final int list_notify_item_content = 2131165726;
    public static final int list_notify_item_from = 2131165727;
    public static final int list_notify_item_teachername = 2131165728;
    public static final int list_notify_item_time = 2131165729;
    public static final int list_notify_item_title = 2131165725;
    public static final int list_view_footer_loading = 2131165739;
    public static final int list_view_footer_notice = 2131165740;
    public static final int list_view_footer_notice_textview = 2131165741;
    public static final int ll_activity_baby_dynamic_list_item_door = 2131165251;
    public static final int ll_activity_baby_dynamic_list_item_like = 2131165248;
    public static final int ll_activity_baby_dynamic_list_item_musicparent = 2131165244;
    public static final int ll_activity_scan_photos_musicparent = 2131165493;
    public static final int ll_common_view_progressbar = 2131165638;
    public static final int ll_icon = 2131165238;
    public static final int llayout_playview = 2131165767;
    public static final int llayout_progress = 2131165768;
    public static final int looksignin_fl = 2131165422;
    public static final int looksignin_gv = 2131165423;
    public static final int looksignin_header_tv_title = 2131165426;
    public static final int main_imageswitcher_fl = 2131165742;
    public static final int manualOnly = 2131165190;
    public static final int message_history_content_list = 2131165237;
    public static final int message_history_main_rl = 2131165748;
    public static final int minutes = 2131165802;
    public static final int minutes_space = 2131165801;
    public static final int month_text_view = 2131165205;
    public static final int msg_history_listitem_content = 2131165753;
    public static final int msg_history_listitem_date = 2131165755;
    public static final int msg_history_listitem_left = 2131165750;
    public static final int msg_history_listitem_name = 2131165752;
    public static final int msg_history_listitem_photo = 2131165751;
    public static final int msg_history_listitem_tag = 2131165754;
    public static final int msg_history_listitem_top = 2131165749;
    public static final int my_progress = 2131165949;
    public static final int myy_imageView = 2131165948;
    public static final int myy_pic_view = 2131165947;
    public static final int new_data_toast_message = 2131165940;
    public static final int new_msg_btn_selectvideo = 2131165456;
    public static final int new_msg_default_rl = 2131165436;
    public static final int new_msg_top_rl = 2131165469;
    public static final int news_center_content = 2131165402;
    public static final int none = 2131165215;
    public static final int nursery_manage_fl_center = 2131165475;
    public static final int nursery_manage_rb1 = 2131165477;
    public static final int nursery_manage_rb2 = 2131165478;
    public static final int nursery_manage_rb3 = 2131165481;
    public static final int nursery_manage_rg = 2131165476;
    public static final int nursery_manage_tv_dynamic = 2131165482;
    public static final int nursery_manage_tv_dynamiccount = 2131165483;
    public static final int nursery_manage_tv_messagecount = 2131165480;
    public static final int nursery_manage_tv_notify = 2131165479;
    public static final int nursery_notifi_fl_center = 2131165484;
    public static final int opinion_et_text = 2131165486;
    public static final int opinion_title = 2131165485;
    public static final int pass_new_edit1 = 2131165763;
    public static final int pass_new_edit2 = 2131165765;
    public static final int pass_new_txt1 = 2131165762;
    public static final int pass_new_txt2 = 2131165764;
    public static final int pass_old_edit = 2131165761;
    public static final int pass_old_txt = 2131165760;
    public static final int password_rl = 2131165757;
    public static final int password_submit = 2131165487;
    public static final int password_top_rl = 2131165758;
    public static final int pb_activity_baby_dynamic_list_item_progress = 2131165247;
    public static final int pb_activity_scan_photos_item_progress = 2131165498;
    public static final int pb_activity_scan_photos_progress = 2131165496;
    public static final int pbar_tree = 2131165813;
    public static final int play_ll_bkg = 2131165766;
    public static final int progressBar1 = 2131165579;
    public static final int prompt_fl_root = 2131165958;
    public static final int prompt_tv = 2131165959;
    /**
     * pullDownFromTop (2131165191) and pullUpFromBottom (2131165192) sit in the same low run as
     * pullFromStart (2131165187) and pullFromEnd (2131165188), although their names sort apart.
     */
    public static final int pullDownFromTop = 2131165191;
    public static final int pullFromEnd = 2131165188;
    public static final int pullFromStart = 2131165187;
    public static final int pullUpFromBottom = 2131165192;
    public static final int pull_ll_top = 2131165773;
    public static final int pull_to_refresh_head = 2131165939;
    public static final int pull_to_refresh_image = 2131165771;
    public static final int pull_to_refresh_progress = 2131165772;
    public static final int pull_to_refresh_sub_text = 2131165775;
    public static final int pull_to_refresh_text = 2131165774;
    public static final int pull_to_update_listview_arrows_image = 2131165778;
    public static final int pull_to_update_listview_note = 2131165776;
    public static final int pull_to_update_listview_progress = 2131165777;
    public static final int record_voice_recording = 2131165780;
    public static final int record_voice_time = 2131165779;
    public static final int rl_activity_baby_dynamic_list_item_bkg = 2131165242;
    public static final int rl_activity_scan_photos_nav = 2131165490;
    public static final int rotate = 2131165193;
    public static final int roundRectImageView1 = 2131165908;
    public static final int save = 2131165642;
    public static final int scrollView1 = 2131165378;
    public static final int scrollView2 = 2131165328;
    public static final int scrollview = 2131165208;
    public static final int seekBar = 2131165301;
    public static final int selectpicture_gv = 2131165499;
    public static final int selectpicture_item_iv_flag = 2131165503;
    public static final int selectpicture_item_iv_img = 2131165500;
    public static final int selectpicture_item_tv = 2131165501;
    public static final int sendbabynews_item_btn_del = 2131165509;
    public static final int sendbabynews_item_btn_send = 2131165510;
    public static final int sendbabynews_item_tv_status = 2131165508;
    public static final int separator = 2131165799;
    public static final int setting_aboutus = 2131165796;
    public static final int setting_clearcache = 2131165790;
    public static final int setting_drafts = 2131165785;
    public static final int setting_fl_icon = 2131165782;
    public static final int setting_iv_icon = 2131165784;
    public static final int setting_ll_icon = 2131165783;
    public static final int setting_ll_title = 2131165781;
    public static final int setting_password = 2131165789;
    public static final int setting_sendmsg = 2131165787;
    public static final int setting_suggest = 2131165794;
    public static final int setting_tv_msgcounts = 2131165786;
    public static final int setting_tv_sendmsgcounts = 2131165788;
    public static final int setting_update = 2131165793;
    public static final int setting_voice = 2131165792;
    public static final int setting_voice_text = 2131165791;
    public static final int setting_weibo = 2131165795;
    public static final int splash_item_iv = 2131165525;
    public static final int splash_vp = 2131165524;
    public static final int surfaceViewContainer = 2131165307;
    /**
     * The tag_* fields hold 2131165209 to 2131165213 in the order first, second, three, four,
     * five. Sorted by name, the same fields read first, five, four, second, three.
     */
    public static final int tag_first = 2131165209;
    public static final int tag_five = 2131165213;
    public static final int tag_four = 2131165212;
    public static final int tag_second = 2131165210;
    public static final int tag_three = 2131165211;
    public static final int teacher_contact_checked = 2131165535;
    public static final int teacher_contact_edit_search = 2131165542;
    public static final int teacher_contact_fl_avatar = 2131165531;
    public static final int teacher_contact_fl_prompt = 2131165545;
    public static final int teacher_contact_header_checked = 2131165528;
    public static final int teacher_contact_header_root = 2131165526;
    public static final int teacher_contact_header_tv_title = 2131165527;
    public static final int teacher_contact_hlv_iv_avatar = 2131165529;
    public static final int teacher_contact_iv_avatar = 2131165532;
    public static final int teacher_contact_iv_call = 2131165540;
    public static final int teacher_contact_iv_home = 2131165538;
    public static final int teacher_contact_iv_sms = 2131165539;
    public static final int teacher_contact_root = 2131165530;
    public static final int teacher_contact_tv_name = 2131165533;
    public static final int teacher_contact_tv_type = 2131165534;
    public static final int teacher_contact_view_btns = 2131165537;
    public static final int teacher_contact_view_checked = 2131165544;
    public static final int teacher_contact_view_search = 2131165543;
    public static final int teacher_contact_view_show = 2131165536;
    public static final int teacher_contacts_fl = 2131165541;
    public static final int teacher_contacts_hlv = 2131165548;
    public static final int teacher_contacts_iv_ok = 2131165549;
    public static final int teacher_contacts_ll_bottom = 2131165547;
    public static final int teacher_contacts_lv = 2131165546;
    public static final int teacher_contacts_tv_ok = 2131165550;
    public static final int teacher_home_fl_prompt = 2131165551;
    /**
     * The teacher_home_item_iv_img* values skip one number. img1 to img3 hold 2131165559 to
     * 2131165561, and 2131165562 belongs to teacher_home_item_ll_img2. img4 to img6 then hold
     * 2131165563 to 2131165565.
     */
    public static final int teacher_home_item_iv_img1 = 2131165559;
    public static final int teacher_home_item_iv_img2 = 2131165560;
    public static final int teacher_home_item_iv_img3 = 2131165561;
    public static final int teacher_home_item_iv_img4 = 2131165563;
    public static final int teacher_home_item_iv_img5 = 2131165564;
    public static final int teacher_home_item_iv_img6 = 2131165565;
    public static final int teacher_home_item_ll_img1 = 2131165558;
    public static final int teacher_home_item_ll_img2 = 2131165562;
    /**
     * teacher_home_item_tv1 through tv5 hold consecutive values 2131165553 to 2131165557, just
     * below ll_img1 at 2131165558.
     */
    public static final int teacher_home_item_tv1 = 2131165553;
    public static final int teacher_home_item_tv2 = 2131165554;
    public static final int teacher_home_item_tv3 = 2131165555;
    public static final int teacher_home_item_tv4 = 2131165556;
    public static final int teacher_home_item_tv5 = 2131165557;
    public static final int teacher_home_lv = 2131165552;
    /**
     * teacher_info_edit_fl_prompt (2131165566), et1 to et5 (2131165567 to 2131165571) and btn_send
     * (2131165572) form one consecutive run.
     */
    public static final int teacher_info_edit_btn_send = 2131165572;
    public static final int teacher_info_edit_et1 = 2131165567;
    public static final int teacher_info_edit_et2 = 2131165568;
    public static final int teacher_info_edit_et3 = 2131165569;
    public static final int teacher_info_edit_et4 = 2131165570;
    public static final int teacher_info_edit_et5 = 2131165571;
    public static final int teacher_info_edit_fl_prompt = 2131165566;
    public static final int text = 2131165810;
    public static final int textView1 = 2131165441;
    public static final int text_tips = 2131165814;
    public static final int time_picker = 2131165806;
    public static final int time_picker_dialog = 2131165805;
    public static final int tips_loading_msg = 2131165957;
    public static final int tips_loading_pb = 2131165956;
    public static final int top = 2131165219;
    public static final int tree_fl_rect = 2131165811;
    public static final int tree_layout_rect = 2131165812;
    public static final int triangle = 2131165216;
    public static final int tv_activity_baby_dynamic_list_item_datetime = 2131165249;
    public static final int tv_activity_baby_dynamic_list_item_desc = 2131165241;
    public static final int tv_activity_baby_dynamic_list_item_door = 2131165252;
    public static final int tv_activity_baby_dynamic_list_item_like = 2131165254;
    public static final int tv_activity_baby_dynamic_list_item_musictime = 2131165245;
    public static final int tv_activity_baby_dynamic_list_item_name = 2131165240;
    public static final int tv_activity_baby_dynamic_list_item_picnum = 2131165250;
    public static final int tv_activity_scan_photos_musictime = 2131165494;
    public static final int tv_common_view_nav_title = 2131165636;
    public static final int tv_prompt = 2131165425;
    /**
     * The umeng_common_* fields hold the consecutive values 2131165816 through 2131165825. In
     * value order they are app, appIcon, progress_text, notification_controller,
     * rich_notification_continue, rich_notification_cancel, notification, title, description and
     * progress_bar.
     */
    public static final int umeng_common_app = 2131165816;
    public static final int umeng_common_appIcon = 2131165817;
    public static final int umeng_common_description = 2131165824;
    public static final int umeng_common_notification = 2131165822;
    public static final int umeng_common_notification_controller = 2131165819;
    public static final int umeng_common_progress_bar = 2131165825;
    public static final int umeng_common_progress_text = 2131165818;
    public static final int umeng_common_rich_notification_cancel = 2131165821;
    public static final int umeng_common_rich_notification_continue = 2131165820;
    public static final int umeng_common_title = 2131165823;
    public static final int underline = 2131165217;
    public static final int update_progress = 2131165769;
    public static final int vertical = 2131165185;
    public static final int videoplayer_btn_play = 2131165575;
    public static final int videoplayer_btn_prompt = 2131165574;
    public static final int videoplayer_pb = 2131165576;
    public static final int videoplayer_vv = 2131165573;
    public static final int view1 = 2131165398;
    public static final int view_baby_home_item = 2131165693;
    public static final int view_baby_home_item_head = 2131165835;
    public static final int view_baby_home_item_head_fenshu_textview = 2131165837;
    public static final int view_baby_home_item_head_head_imageview = 2131165836;
    public static final int view_baby_home_item_head_name_textview = 2131165838;
    public static final int view_baby_home_item_head_tv_school = 2131165839;
    public static final int view_baby_sign_in_baby_item_head_imageview = 2131165826;
    public static final int view_baby_sign_in_baby_item_iv_bkg = 2131165830;
    public static final int view_baby_sign_in_baby_item_name_call = 2131165832;
    public static final int view_baby_sign_in_baby_item_name_textview = 2131165828;
    public static final int view_baby_sign_in_baby_item_select_view = 2131165829;
    public static final int view_baby_sign_in_baby_item_state_imageview = 2131165827;
    public static final int view_baby_sign_in_baby_item_state_imageview_left = 2131165833;
    public static final int view_baby_sign_in_baby_item_state_imageview_right = 2131165834;
    public static final int view_baby_sign_in_baby_item_state_unread = 2131165831;
    public static final int view_babyhome_item_dianping = 2131165848;
    public static final int view_babyhome_item_from = 2131165710;
    public static final int view_babyhome_item_iv_del = 2131165858;
    public static final int view_babyhome_item_iv_edit = 2131165857;
    public static final int view_babyhome_item_iv_flower = 2131165846;
    public static final int view_babyhome_item_iv_send = 2131165859;
    public static final int view_babyhome_item_iv_teapic = 2131165840;
    public static final int view_babyhome_item_ll_bottomBtns = 2131165856;
    public static final int view_babyhome_item_ll_flower = 2131165845;
    public static final int view_babyhome_item_ll_show = 2131165854;
    public static final int view_babyhome_item_media_count = 2131165711;
    /**
     * view_babyhome_item_pictur_0 through _8 hold consecutive values starting at 2131165698. The
     * suffix n therefore matches 2131165698 + n; for example, _3 is 2131165701 and _8 is
     * 2131165706.
     */
    public static final int view_babyhome_item_pictur_0 = 2131165698;
    public static final int view_babyhome_item_pictur_1 = 2131165699;
    public static final int view_babyhome_item_pictur_2 = 2131165700;
    public static final int view_babyhome_item_pictur_3 = 2131165701;
    public static final int view_babyhome_item_pictur_4 = 2131165702;
    public static final int view_babyhome_item_pictur_5 = 2131165703;
    public static final int view_babyhome_item_pictur_6 = 2131165704;
    public static final int view_babyhome_item_pictur_7 = 2131165705;
    public static final int view_babyhome_item_pictur_8 = 2131165706;
    public static final int view_babyhome_item_time = 2131165709;
    public static final int view_babyhome_item_title = 2131165694;
    public static final int view_babyhome_item_tv_flower = 2131165847;
    public static final int view_babyhome_item_tv_teaname = 2131165841;
    public static final int view_babyhome_item_tv_time = 2131165842;
    public static final int view_babyhome_item_video_pb_downloadprogress = 2131165844;
    public static final int view_babyhome_item_video_playbutton = 2131165697;
    public static final int view_babyhome_item_video_thub = 2131165696;
    public static final int view_babyhome_item_video_tv_downloadstatus = 2131165843;
    public static final int view_babyhome_item_video_view = 2131165695;
    public static final int view_babyhome_item_view_cb = 2131165853;
    public static final int view_babyhome_item_view_line = 2131165855;
    public static final int view_class_footer_add_button = 2131165864;
    public static final int view_class_item = 2131165865;
    public static final int view_class_item_cancle_button = 2131165870;
    public static final int view_class_item_content_edittext = 2131165869;
    public static final int view_class_item_content_textview = 2131165877;
    public static final int view_class_item_cut_button = 2131165875;
    public static final int view_class_item_edit_button = 2131165876;
    public static final int view_class_item_edit_buttons = 2131165874;
    public static final int view_class_item_edit_view = 2131165866;
    public static final int view_class_item_nomal_view = 2131165872;
    public static final int view_class_item_save_button = 2131165871;
    public static final int view_class_item_time_a_or_p = 2131165868;
    public static final int view_class_item_time_edittext = 2131165867;
    public static final int view_class_item_time_textview = 2131165873;
    public static final int view_class_layout_babys_bottom = 2131165880;
    public static final int view_class_layout_babys_gridview = 2131165878;
    public static final int view_class_layout_babys_gvbottom = 2131165879;
    public static final int view_class_layout_babys_lv = 2131165295;
    public static final int view_class_layout_error_view = 2131165297;
    public static final int view_class_layout_progress_error_message = 2131165298;
    public static final int view_class_layout_progress_reload_button = 2131165299;
    public static final int view_class_layout_progress_view = 2131165296;
    public static final int view_class_listview_header_item_title = 2131165881;
    public static final int view_class_listview_item_call = 2131165885;
    public static final int view_class_listview_item_progress = 2131165887;
    public static final int view_class_listview_item_select_checkbox = 2131165886;
    public static final int view_dialog_ll_top = 2131165889;
    public static final int view_dialog_rl_root = 2131165888;
    public static final int view_dialog_tv_content = 2131165891;
    public static final int view_dialog_tv_detail = 2131165892;
    public static final int view_dialog_tv_left = 2131165893;
    public static final int view_dialog_tv_right = 2131165894;
    public static final int view_dialog_tv_title = 2131165890;
    public static final int view_drafts_item_content = 2131165896;
    public static final int view_drafts_item_delete_button = 2131165906;
    public static final int view_drafts_item_edit_button = 2131165905;
    public static final int view_drafts_item_image = 2131165899;
    public static final int view_drafts_item_media_item = 2131165897;
    public static final int view_drafts_item_pic_or_video_item = 2131165898;
    public static final int view_drafts_item_play_button = 2131165900;
    public static final int view_drafts_item_root = 2131165895;
    public static final int view_drafts_item_sent_button = 2131165907;
    public static final int view_drafts_item_state = 2131165904;
    public static final int view_drafts_item_voice_icon = 2131165903;
    public static final int view_drafts_item_voice_item = 2131165901;
    public static final int view_drafts_item_voice_text = 2131165902;
    public static final int view_event_item_apply = 2131165918;
    public static final int view_event_item_apply_babys = 2131165920;
    public static final int view_event_item_apply_count = 2131165919;
    public static final int view_event_item_event_time = 2131165917;
    public static final int view_event_item_time_s = 2131165916;
    public static final int view_like_iv_icon = 2131165630;
    public static final int view_like_tv_text = 2131165631;
    public static final int view_listdialog_item_tv_status = 2131165927;
    public static final int view_listdialog_item_tv_text = 2131165928;
    public static final int view_listdialog_ll_bottomBtns = 2131165862;
    public static final int view_listdialog_ll_top = 2131165925;
    public static final int view_listdialog_rl_root = 2131165860;
    public static final int view_listdialog_tv_content = 2131165926;
    public static final int view_listdialog_tv_title = 2131165861;
    /**
     * view_menu_1 through view_menu_6 are not contiguous: 2131165929, 2131165932, 2131165934,
     * 2131165936, 2131165937 and 2131165938. The gaps hold view_menu_icon (2131165930),
     * view_menu_text (2131165931), view_menu_tv_msgcounts2 (2131165933) and view_menu_tv_msgcounts
     * (2131165935).
     */
    public static final int view_menu_1 = 2131165929;
    public static final int view_menu_2 = 2131165932;
    public static final int view_menu_3 = 2131165934;
    public static final int view_menu_4 = 2131165936;
    public static final int view_menu_5 = 2131165937;
    public static final int view_menu_6 = 2131165938;
    public static final int view_menu_icon = 2131165930;
    public static final int view_menu_text = 2131165931;
    public static final int view_menu_tv_msgcounts = 2131165935;
    public static final int view_menu_tv_msgcounts2 = 2131165933;
    public static final int view_parents_message_listview_item_head_imageview = 2131165882;
    public static final int view_parents_message_listview_item_message_textview = 2131165943;
    public static final int view_parents_message_listview_item_name_textview = 2131165883;
    public static final int view_parents_message_listview_item_riping = 2131165884;
    public static final int view_parents_message_listview_item_teim_textview = 2131165942;
    public static final int view_parents_message_listview_item_unread_count_textview = 2131165941;
    public static final int view_photos_imageview = 2131165944;
    public static final int view_photos_imageview_progressbar = 2131165945;
    public static final int view_pic_popwindow = 2131165946;
    public static final int view_pop_iv_need = 2131165951;
    public static final int view_pop_iv_noneed = 2131165954;
    public static final int view_pop_tv_need = 2131165952;
    public static final int view_pop_tv_noneed = 2131165955;
    public static final int view_pop_view_line = 2131165953;
    public static final int view_title_bar_left_button = 2131165265;
    public static final int view_title_bar_right_button = 2131165759;
    public static final int view_title_bar_title_textview = 2131165266;
    public static final int view_title_root = 2131165264;
    public static final int view_week_item_button = 2131165961;
    public static final int vp_activity_scan_photos = 2131165489;
    /**
     * The web_view_* fields hold 2131165962 to 2131165966 in the order pb, fl, wb, fl_prompt,
     * tv_prompt. welcome_rl and welcome_logo follow directly at 2131165967 and 2131165968.
     */
    public static final int web_view_fl = 2131165963;
    public static final int web_view_fl_prompt = 2131165965;
    public static final int web_view_pb = 2131165962;
    public static final int web_view_tv_prompt = 2131165966;
    public static final int web_view_wb = 2131165964;
    public static final int webview = 2131165207;
    public static final int welcome_logo = 2131165968;
    public static final int welcome_rl = 2131165967;
    /**
     * The xlistview footer fields hold 2131165969 to 2131165971 in the order content, progressbar,
     * hint_textview.
     */
    public static final int xlistview_footer_content = 2131165969;
    public static final int xlistview_footer_hint_textview = 2131165971;
    public static final int xlistview_footer_progressbar = 2131165970;
    /**
     * The xlistview header fields continue that run from 2131165972 to 2131165977 in the order
     * content, text, hint_textview, time, arrow, progressbar.
     */
    public static final int xlistview_header_arrow = 2131165976;
    public static final int xlistview_header_content = 2131165972;
    public static final int xlistview_header_hint_textview = 2131165974;
    public static final int xlistview_header_progressbar = 2131165977;
    public static final int xlistview_header_text = 2131165973;
    public static final int xlistview_header_time = 2131165975;
}
