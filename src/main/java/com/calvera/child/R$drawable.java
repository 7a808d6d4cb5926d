/*
 * Maps drawable names to the integer IDs that Android APIs such as setImageResource or
 * Resources.getDrawable use to find each image or XML drawable in the app's resource table. The
 * class holds only public static final int constants, with no methods and no mutable state, so
 * there is no call order to keep and nothing to set up at run time. The values run without a gap
 * from 2130837504 to 2130838072, one per field, 569 fields in all, and no two fields share a
 * value. Each number uses Android's resource ID layout: package byte, type byte, then a 16-bit
 * entry index.
 */
package com.calvera.child;

/**
 * Declared final and given no instance members, so nothing is gained by subclassing it or creating
 * an instance. Every field is a compile-time constant, so the Java compiler copies the number
 * itself into each class that names it. If a value here changes and those classes are not
 * recompiled, they keep passing the old number. Android would then resolve that old number to a
 * different drawable or to none.
 */
public final class R$drawable {

	/**
	 * First ID in the run. 2130837504 is 0x7F020000. The top byte 0x7F is the application package,
	 * the next byte 0x02 is the resource type, and the low 16 bits give entry index 0. Each later
	 * field is one more than the one before, so a field's index is its value minus 2130837504.
	 */
	public static final int add_icon = 2130837504;
	/**
	 * Worked example of that rule: 2130837505 - 2130837504 = 1, so this is 0x7F020001. The package
	 * and type bytes stay the same; only the low 16-bit index moves.
	 */
	public static final int avatar_default_big = 2130837505;
	public static final int baby_home_head_background = 2130837506;
	public static final int baby_home_item_blue = 2130837507;
	public static final int baby_home_item_green = 2130837508;
	public static final int baby_home_item_orange = 2130837509;
	public static final int baby_logout = 2130837510;
	public static final int baby_logout_new = 2130837511;
	public static final int baby_select = 2130837512;
	public static final int baby_sign = 2130837513;
	public static final int baby_sign_new = 2130837514;
	public static final int babyhome_avatar_bkg = 2130837515;
	public static final int babyhome_signin_blue = 2130837516;
	public static final int babyhome_signin_orange = 2130837517;
	public static final int back = 2130837518;
	public static final int back_btn = 2130837519;
	public static final int back_h = 2130837520;
	public static final int back_icon = 2130837521;
	public static final int background_start = 2130837522;
	public static final int bkg_add_shows = 2130837523;
	public static final int bkg_add_shows_pressed = 2130837524;
	public static final int bkg_baby_signin_statistics = 2130837525;
	public static final int bkg_blue_normal = 2130837526;
	public static final int bkg_blue_pressed = 2130837527;
	public static final int bkg_gray_point = 2130837528;
	public static final int bkg_hope = 2130837529;
	public static final int bkg_nodata = 2130837530;
	public static final int bkg_teacher_top = 2130837531;
	public static final int bkg_whit_c = 2130837532;
	public static final int bkg_whit_c1 = 2130837533;
	public static final int bkg_whit_c_press = 2130837534;
	public static final int bkg_xiala = 2130837535;
	public static final int bkg_xiala_pressed = 2130837536;
	public static final int blue_point_end = 2130837537;
	public static final int bluearrow = 2130837538;
	public static final int btn_add = 2130837539;
	public static final int btn_ban = 2130837540;
	public static final int btn_bkg_blue = 2130837541;
	public static final int btn_bkg_blue_pressed = 2130837542;
	public static final int btn_call2_normal = 2130837543;
	public static final int btn_call2_press = 2130837544;
	public static final int btn_call_normal = 2130837545;
	public static final int btn_call_press = 2130837546;
	public static final int btn_check_off = 2130837547;
	public static final int btn_check_on = 2130837548;
	public static final int btn_cutout_normal = 2130837549;
	public static final int btn_cutout_press = 2130837550;
	public static final int btn_daycomment_date = 2130837551;
	public static final int btn_daycomment_drafts_right = 2130837552;
	public static final int btn_daycomment_drafts_right_pressed = 2130837553;
	public static final int btn_daycomment_love = 2130837554;
	public static final int btn_daycomment_next = 2130837555;
	public static final int btn_daycomment_tea = 2130837556;
	public static final int btn_daycomment_text = 2130837557;
	public static final int btn_del_normal = 2130837558;
	public static final int btn_del_press = 2130837559;
	public static final int btn_down = 2130837560;
	public static final int btn_drafts = 2130837561;
	public static final int btn_dui = 2130837562;
	public static final int btn_dynamic_manage_del = 2130837563;
	public static final int btn_dynamic_manage_del_pressed = 2130837564;
	public static final int btn_dynamic_manage_edit = 2130837565;
	public static final int btn_dynamic_manage_edit_pressed = 2130837566;
	public static final int btn_dynamic_manage_right = 2130837567;
	public static final int btn_dynamic_manage_right_pressed = 2130837568;
	public static final int btn_dynamic_manage_send = 2130837569;
	public static final int btn_dynamic_manage_send_pressed = 2130837570;
	public static final int btn_dynamic_need = 2130837571;
	public static final int btn_dynamic_need_pressed = 2130837572;
	public static final int btn_dynamic_send = 2130837573;
	public static final int btn_dynamic_send_pressed = 2130837574;
	public static final int btn_i = 2130837575;
	public static final int btn_left_green = 2130837576;
	public static final int btn_left_green_pressed = 2130837577;
	public static final int btn_lower = 2130837578;
	public static final int btn_next_camera_normal = 2130837579;
	public static final int btn_next_camera_press = 2130837580;
	public static final int btn_right_green = 2130837581;
	public static final int btn_right_green_pressed = 2130837582;
	public static final int btn_riping = 2130837583;
	public static final int btn_rotation_l_normal = 2130837584;
	public static final int btn_rotation_l_press = 2130837585;
	public static final int btn_rotation_normal = 2130837586;
	public static final int btn_rotation_press = 2130837587;
	public static final int btn_rotation_r_normal = 2130837588;
	public static final int btn_rotation_r_press = 2130837589;
	public static final int btn_save_normal = 2130837590;
	public static final int btn_save_press = 2130837591;
	public static final int btn_search = 2130837592;
	public static final int btn_select_localpic = 2130837593;
	public static final int btn_select_localpic_press = 2130837594;
	public static final int btn_select_localvideo = 2130837595;
	public static final int btn_select_localvideo_press = 2130837596;
	public static final int btn_selectvideo = 2130837597;
	public static final int btn_selectvideo_pressed = 2130837598;
	public static final int btn_setting = 2130837599;
	public static final int btn_sigin_normal = 2130837600;
	public static final int btn_sigin_pressed = 2130837601;
	public static final int btn_signout_normal = 2130837602;
	public static final int btn_signout_pressed = 2130837603;
	public static final int btn_sort_abc = 2130837604;
	public static final int btn_sort_size = 2130837605;
	public static final int btn_switch_camera = 2130837606;
	public static final int btn_switch_video = 2130837607;
	public static final int btn_up = 2130837608;
	public static final int btn_x = 2130837609;
	public static final int bule_point_middle = 2130837610;
	public static final int button_background_style4 = 2130837611;
	public static final int button_background_style4_default = 2130837612;
	public static final int button_background_style4_pressed = 2130837613;
	public static final int button_background_style5_default = 2130837614;
	public static final int button_background_style5_pressed = 2130837615;
	public static final int button_background_style6_default = 2130837616;
	public static final int button_background_style6_pressed = 2130837617;
	public static final int button_background_style_1 = 2130837618;
	public static final int button_background_style_3 = 2130837619;
	public static final int button_background_style_5 = 2130837620;
	public static final int button_background_style_6 = 2130837621;
	public static final int button_background_style_blue = 2130837622;
	public static final int button_background_style_green = 2130837623;
	public static final int button_background_style_orange = 2130837624;
	public static final int button_style_1_default = 2130837625;
	public static final int button_style_1_pressed = 2130837626;
	public static final int button_style_2_default = 2130837627;
	public static final int button_style_2_pressed = 2130837628;
	public static final int button_style_3_default = 2130837629;
	public static final int button_style_3_pressed = 2130837630;
	/**
	 * Index worked out from the difference: 2130837631 - 2130837504 = 127, which is 0x7F, so the
	 * full ID is 0x7F02007F. Here 0x7F shows up twice, once as the package byte and once in the
	 * index, and only its position tells the two apart.
	 */
	public static final int call = 2130837631;
	public static final int call_pressed = 2130837632;
	public static final int camera_btn = 2130837633;
	public static final int camera_crop_height = 2130837634;
	public static final int camera_crop_width = 2130837635;
	public static final int camera_default = 2130837636;
	public static final int camera_pressed = 2130837637;
	public static final int camera_zoom_seek_bar_thumb = 2130837638;
	public static final int caogaoxiang_button = 2130837639;
	public static final int caogaoxiang_default = 2130837640;
	public static final int caogaoxiang_pressed = 2130837641;
	public static final int center_event_button = 2130837642;
	public static final int center_home_button = 2130837643;
	public static final int center_news_button = 2130837644;
	public static final int center_news_selector = 2130837645;
	public static final int center_notify_button = 2130837646;
	public static final int change_voice_normal = 2130837647;
	public static final int change_voice_press = 2130837648;
	public static final int change_word_normal = 2130837649;
	public static final int change_word_press = 2130837650;
	public static final int check_box_style_1 = 2130837651;
	public static final int checkbox_style_1_checked = 2130837652;
	public static final int checkbox_style_1_default = 2130837653;
	public static final int checkbox_yellow_checked = 2130837654;
	public static final int checkbox_yellow_normal = 2130837655;
	public static final int child_state_background = 2130837656;
	public static final int class_all_bg = 2130837657;
	public static final int close_btn = 2130837658;
	public static final int close_icon = 2130837659;
	public static final int close_icon_pressed = 2130837660;
	public static final int cloud = 2130837661;
	public static final int cmaera_next_bg = 2130837662;
	public static final int corner_bg = 2130837663;
	public static final int corner_bg_white = 2130837664;
	public static final int corner_btn_stroke = 2130837665;
	public static final int cut_icon = 2130837666;
	public static final int default_ptr_flip = 2130837667;
	public static final int default_ptr_rotate = 2130837668;
	public static final int delete_btn = 2130837669;
	public static final int delete_btn_default = 2130837670;
	public static final int delete_btn_pressed = 2130837671;
	public static final int devicebtn = 2130837672;
	public static final int dinner_state1 = 2130837673;
	public static final int dinner_state2 = 2130837674;
	public static final int dinner_state3 = 2130837675;
	public static final int drafts_btn_normal = 2130837676;
	public static final int drafts_btn_press = 2130837677;
	public static final int drop_down_list_arrow = 2130837678;
	public static final int edit_bkg = 2130837679;
	public static final int edit_bkg_press = 2130837680;
	public static final int edit_btn = 2130837681;
	public static final int edit_btn_default = 2130837682;
	public static final int edit_btn_pressed = 2130837683;
	public static final int edit_icon = 2130837684;
	public static final int edit_icon_style2 = 2130837685;
	public static final int edit_text_background_style5 = 2130837686;
	public static final int edit_text_blue_point = 2130837687;
	public static final int edit_text_event_background = 2130837688;
	public static final int edit_text_green_point = 2130837689;
	public static final int edit_text_orange_point = 2130837690;
	public static final int edit_text_styl_1 = 2130837691;
	public static final int edittext_background_style2 = 2130837692;
	public static final int edittext_del = 2130837693;
	public static final int edittext_del_nor = 2130837694;
	public static final int edittext_del_pressed = 2130837695;
	public static final int eidt_text_background_style4 = 2130837696;
	public static final int event_item_background = 2130837697;
	public static final int event_send_button_default = 2130837698;
	public static final int event_send_button_pressed = 2130837699;
	public static final int evnet_button = 2130837700;
	public static final int flash_auto = 2130837701;
	public static final int flash_off = 2130837702;
	public static final int flash_on = 2130837703;
	public static final int getimgerr = 2130837704;
	public static final int green_bkg = 2130837705;
	public static final int green_point_middle = 2130837706;
	public static final int green_point_start = 2130837707;
	public static final int head_background_style2 = 2130837708;
	public static final int header_bg = 2130837709;
	public static final int home = 2130837710;
	public static final int homepage = 2130837711;
	public static final int homepage_pressed = 2130837712;
	public static final int icon_like = 2130837713;
	public static final int icon_refresh_normal = 2130837714;
	public static final int icon_refresh_press = 2130837715;
	public static final int icon_unlike = 2130837716;
	public static final int im_left_bkg2 = 2130837717;
	public static final int im_right_bkg2 = 2130837718;
	public static final int image_fail = 2130837719;
	public static final int imageswitcher_btn = 2130837720;
	public static final int imageswitcher_top_bg = 2130837721;
	public static final int imageswitcher_top_btn = 2130837722;
	public static final int imageswitcher_top_btn_pressed = 2130837723;
	public static final int img_about = 2130837724;
	public static final int img_checkupdate = 2130837725;
	public static final int img_clearcache = 2130837726;
	public static final int img_music = 2130837727;
	public static final int img_opinion = 2130837728;
	public static final int img_pwd = 2130837729;
	public static final int img_weibo = 2130837730;
	public static final int indicator_arrow = 2130837731;
	public static final int indicator_autocrop = 2130837732;
	public static final int indicator_bg_bottom = 2130837733;
	public static final int indicator_bg_top = 2130837734;
	public static final int input_bkg = 2130837735;
	public static final int insert_pic_icon = 2130837736;
	public static final int jingwu2 = 2130837737;
	public static final int jingwu3 = 2130837738;
	public static final int kebiao_background = 2130837739;
	public static final int leave_a_message_btn_selector = 2130837740;
	public static final int leftbtn = 2130837741;
	public static final int line_background = 2130837742;
	public static final int list_bag = 2130837743;
	public static final int list_item_background = 2130837744;
	public static final int listicon_disable = 2130837745;
	public static final int listicon_normal = 2130837746;
	public static final int listview_checkall_btn = 2130837747;
	public static final int loadding = 2130837748;
	public static final int loading_bg = 2130837749;
	public static final int logo = 2130837750;
	public static final int logo_w = 2130837751;
	public static final int logoin = 2130837752;
	public static final int logout = 2130837753;
	public static final int main_class_list_divider = 2130837754;
	public static final int main_menu_background = 2130837755;
	public static final int main_menu_line = 2130837756;
	public static final int main_menu_msg_tip_bg = 2130837757;
	public static final int main_setting = 2130837758;
	public static final int main_setting_btn = 2130837759;
	/**
	 * Here the index reaches 256 (2130837760 - 2130837504), so the ID is 0x7F020100. The carry
	 * goes into the upper byte of the 16-bit index, not into the type byte. Masking the ID with
	 * 0xFFFF therefore gives 256, and shifting it right by 16 still gives 0x7F02.
	 */
	public static final int main_setting_pressed = 2130837760;
	public static final int menu1 = 2130837761;
	public static final int menu10 = 2130837762;
	public static final int menu11 = 2130837763;
	public static final int menu12 = 2130837764;
	public static final int menu13 = 2130837765;
	public static final int menu14 = 2130837766;
	public static final int menu2 = 2130837767;
	public static final int menu3 = 2130837768;
	public static final int menu4 = 2130837769;
	public static final int menu5 = 2130837770;
	public static final int menu6 = 2130837771;
	public static final int menu7 = 2130837772;
	public static final int menu8 = 2130837773;
	public static final int menu9 = 2130837774;
	public static final int menu_blue2_selector = 2130837775;
	public static final int menu_blue3_selector = 2130837776;
	public static final int menu_blue4_selector = 2130837777;
	public static final int menu_blue_selector = 2130837778;
	public static final int menu_color_blue2_normal = 2130837779;
	public static final int menu_color_blue2_press = 2130837780;
	public static final int menu_color_blue3_normal = 2130837781;
	public static final int menu_color_blue3_pressed = 2130837782;
	public static final int menu_color_blue4_normal = 2130837783;
	public static final int menu_color_blue4_pressed = 2130837784;
	public static final int menu_color_blue_default = 2130837785;
	public static final int menu_color_blue_pressed = 2130837786;
	public static final int menu_color_green_default = 2130837787;
	public static final int menu_color_green_default2 = 2130837788;
	public static final int menu_color_green_pressed = 2130837789;
	public static final int menu_color_green_pressed2 = 2130837790;
	public static final int menu_color_orange2_normal = 2130837791;
	public static final int menu_color_orange2_pressed = 2130837792;
	public static final int menu_color_orange_default = 2130837793;
	public static final int menu_color_orange_pressed = 2130837794;
	public static final int menu_color_purple_normal = 2130837795;
	public static final int menu_color_purple_pressed = 2130837796;
	public static final int menu_color_red3_normal = 2130837797;
	/**
	 * Each value is positive. The largest here, 2130838072, is below Integer.MAX_VALUE
	 * (2147483647), because the package byte 0x7F leaves the sign bit clear. A signed comparison
	 * such as id > 0 therefore holds for every field.
	 */
	public static final int menu_color_red3_pressed = 2130837798;
	public static final int menu_color_red4_normal = 2130837799;
	public static final int menu_color_red4_pressed = 2130837800;
	public static final int menu_color_red_default1 = 2130837801;
	public static final int menu_color_red_default2 = 2130837802;
	public static final int menu_color_red_pressed1 = 2130837803;
	public static final int menu_color_red_pressed2 = 2130837804;
	public static final int menu_green_selector = 2130837805;
	public static final int menu_green_selector2 = 2130837806;
	public static final int menu_orange2_selector = 2130837807;
	public static final int menu_orange_selector = 2130837808;
	public static final int menu_purple_selector = 2130837809;
	public static final int menu_red_selector1 = 2130837810;
	public static final int menu_red_selector2 = 2130837811;
	public static final int menu_red_selector3 = 2130837812;
	public static final int menu_red_selector4 = 2130837813;
	public static final int message = 2130837814;
	public static final int message_bkg = 2130837815;
	public static final int message_bkg_2 = 2130837816;
	public static final int message_history_list_bg = 2130837817;
	public static final int message_history_list_bottom = 2130837818;
	public static final int message_history_list_top = 2130837819;
	public static final int message_pressed = 2130837820;
	public static final int message_read = 2130837821;
	public static final int mood_state1 = 2130837822;
	public static final int mood_state2 = 2130837823;
	public static final int mood_state3 = 2130837824;
	public static final int msg_fail_normal = 2130837825;
	public static final int msg_fail_press = 2130837826;
	public static final int msg_photo_background = 2130837827;
	public static final int msg_photo_item = 2130837828;
	public static final int msg_sendfrom_done_bg_nor = 2130837829;
	public static final int n0_childactioncellbkg = 2130837830;
	public static final int n0_messagefail = 2130837831;
	public static final int n0_messagesuccess = 2130837832;
	public static final int n0_noreadbtn = 2130837833;
	public static final int n0_setcellbkg = 2130837834;
	public static final int n0_welcome = 2130837835;
	public static final int n_voice1 = 2130837836;
	public static final int n_voice3 = 2130837837;
	public static final int nav_bkg = 2130837838;
	public static final int navblack = 2130837839;
	public static final int new_data_toast = 2130837840;
	public static final int news_event_default = 2130837841;
	public static final int news_event_select = 2130837842;
	public static final int news_home_default = 2130837843;
	public static final int news_home_select = 2130837844;
	public static final int news_news_default = 2130837845;
	public static final int news_news_select = 2130837846;
	public static final int news_notify_default = 2130837847;
	public static final int news_notify_select = 2130837848;
	public static final int news_select_button = 2130837849;
	public static final int notsave = 2130837850;
	public static final int orange_bkg = 2130837851;
	public static final int orange_middle_point = 2130837852;
	public static final int p1 = 2130837853;
	public static final int p2 = 2130837854;
	public static final int page_indicator_bg = 2130837855;
	public static final int page_indicator_focused = 2130837856;
	public static final int page_indicator_unfocused = 2130837857;
	public static final int pause = 2130837858;
	public static final int person_btn = 2130837859;
	public static final int person_select_button = 2130837860;
	public static final int person_select_default = 2130837861;
	public static final int person_select_pressed = 2130837862;
	public static final int phone = 2130837863;
	public static final int phone_btn = 2130837864;
	public static final int phone_pressed = 2130837865;
	public static final int play = 2130837866;
	public static final int play_btn = 2130837867;
	public static final int play_icon = 2130837868;
	public static final int play_icon_pressed = 2130837869;
	public static final int playbackground = 2130837870;
	public static final int point_res = 2130837871;
	public static final int point_tag = 2130837872;
	public static final int point_textture = 2130837873;
	public static final int point_textture_src = 2130837874;
	public static final int pop_bkg_blue = 2130837875;
	public static final int progress_medium_white = 2130837876;
	public static final int qiandao_button = 2130837877;
	public static final int qiandao_default = 2130837878;
	public static final int qiandao_pressed = 2130837879;
	public static final int qiantui_button = 2130837880;
	public static final int qiantui_default = 2130837881;
	public static final int qiantui_pressed = 2130837882;
	public static final int record1 = 2130837883;
	public static final int record2 = 2130837884;
	public static final int record_btn = 2130837885;
	public static final int record_default = 2130837886;
	public static final int record_pressed = 2130837887;
	public static final int recording_1 = 2130837888;
	public static final int recording_2 = 2130837889;
	public static final int recording_3 = 2130837890;
	public static final int refresh_msg_btn = 2130837891;
	public static final int rightbtn = 2130837892;
	public static final int seeting_btn = 2130837893;
	public static final int selector_bkg_blue = 2130837894;
	public static final int selector_bkg_item = 2130837895;
	public static final int selector_bkg_plus = 2130837896;
	public static final int selector_bkg_whit = 2130837897;
	/**
	 * Each field is a distinct compile-time constant, so several of them can be used as case
	 * labels in one switch without a duplicate-label error. If two fields ever held the same
	 * number, such a switch would stop compiling.
	 */
	public static final int selector_bkg_white_to_yellow = 2130837898;
	public static final int selector_bkg_whitetodark = 2130837899;
	public static final int selector_btn_bkg_blue = 2130837900;
	public static final int selector_btn_call = 2130837901;
	public static final int selector_btn_call2 = 2130837902;
	public static final int selector_btn_cutout = 2130837903;
	public static final int selector_btn_del = 2130837904;
	public static final int selector_btn_dynamic_manage_right = 2130837905;
	public static final int selector_btn_dynamic_need = 2130837906;
	public static final int selector_btn_dynamic_send = 2130837907;
	public static final int selector_btn_edit = 2130837908;
	public static final int selector_btn_left_green = 2130837909;
	public static final int selector_btn_next_camera = 2130837910;
	public static final int selector_btn_right_green = 2130837911;
	public static final int selector_btn_rotation_l = 2130837912;
	public static final int selector_btn_rotation_r = 2130837913;
	public static final int selector_btn_save = 2130837914;
	public static final int selector_btn_select_localvideo = 2130837915;
	public static final int selector_btn_send2 = 2130837916;
	public static final int selector_btn_signin = 2130837917;
	public static final int selector_btn_signout = 2130837918;
	public static final int selector_btn_xiala = 2130837919;
	public static final int selector_call = 2130837920;
	public static final int selector_change_voice = 2130837921;
	public static final int selector_change_word = 2130837922;
	public static final int selector_chebox_yellow = 2130837923;
	public static final int selector_color_orange = 2130837924;
	public static final int selector_common_gridview = 2130837925;
	public static final int selector_daycomment_drafts_right = 2130837926;
	public static final int selector_dynamic_manage_del = 2130837927;
	public static final int selector_dynamic_manage_edit = 2130837928;
	public static final int selector_dynamic_manage_send = 2130837929;
	public static final int selector_message = 2130837930;
	public static final int selector_msg_btn = 2130837931;
	public static final int selector_msg_fail = 2130837932;
	public static final int selector_nursery_manage_bottom = 2130837933;
	public static final int selector_progressbar_blue_green = 2130837934;
	public static final int selector_progressbar_blue_orange = 2130837935;
	public static final int selector_progressbar_color = 2130837936;
	public static final int selector_select_localvideo = 2130837937;
	public static final int selector_send_camera = 2130837938;
	public static final int selector_send_change = 2130837939;
	public static final int selector_send_changecamera = 2130837940;
	public static final int selector_send_changevideo = 2130837941;
	public static final int selector_send_home = 2130837942;
	public static final int selector_send_next = 2130837943;
	public static final int selector_send_photos = 2130837944;
	public static final int selector_send_video = 2130837945;
	public static final int selector_send_videoing = 2130837946;
	public static final int selector_text = 2130837947;
	public static final int selector_text_btn_bkg = 2130837948;
	public static final int selector_text_white_to_blue = 2130837949;
	public static final int selector_txt_darktowhite = 2130837950;
	public static final int selector_txt_greento = 2130837951;
	public static final int selector_txt_whitetoblack = 2130837952;
	public static final int send = 2130837953;
	public static final int send2 = 2130837954;
	public static final int send2_press = 2130837955;
	public static final int send_btn = 2130837956;
	public static final int send_camera_normal = 2130837957;
	public static final int send_camera_press = 2130837958;
	public static final int send_chang_normal = 2130837959;
	public static final int send_chang_press = 2130837960;
	public static final int send_changecamera_normal = 2130837961;
	public static final int send_changecamera_press = 2130837962;
	public static final int send_changevideo_normal = 2130837963;
	public static final int send_changevideo_press = 2130837964;
	public static final int send_h = 2130837965;
	public static final int send_home_normal = 2130837966;
	public static final int send_home_press = 2130837967;
	public static final int send_next_normal = 2130837968;
	public static final int send_next_press = 2130837969;
	public static final int send_photos_normal = 2130837970;
	public static final int send_photos_press = 2130837971;
	public static final int send_video_ing = 2130837972;
	public static final int send_video_ing_press = 2130837973;
	public static final int send_video_normal = 2130837974;
	public static final int send_video_press = 2130837975;
	public static final int sent_btn = 2130837976;
	public static final int sent_btn_click = 2130837977;
	public static final int seselector_homepage = 2130837978;
	public static final int set_img1 = 2130837979;
	public static final int set_img2 = 2130837980;
	public static final int set_img3 = 2130837981;
	public static final int set_img4 = 2130837982;
	public static final int set_img5 = 2130837983;
	public static final int set_img6 = 2130837984;
	public static final int set_img7 = 2130837985;
	public static final int setting = 2130837986;
	public static final int setting_arrow = 2130837987;
	public static final int setting_button_background_default = 2130837988;
	public static final int setting_button_background_pressed = 2130837989;
	public static final int setting_item_background = 2130837990;
	public static final int setting_items_background = 2130837991;
	public static final int shadow = 2130837992;
	public static final int shadow_down = 2130837993;
	public static final int shape_bkg_gray_item = 2130837994;
	public static final int shape_bkg_white = 2130837995;
	public static final int shape_color_white = 2130837996;
	public static final int shit_state1 = 2130837997;
	public static final int shit_state2 = 2130837998;
	public static final int shit_state3 = 2130837999;
	/**
	 * 2130838000 is index 496 (0x1F0), giving 0x7F0201F0. The round decimal comes from the running
	 * sequence, not from any separate meaning, and the value follows the same one-step rule as its
	 * neighbours.
	 */
	public static final int sign_icon = 2130838000;
	public static final int sign_in = 2130838001;
	public static final int sign_off = 2130838002;
	public static final int sleep_state1 = 2130838003;
	public static final int sleep_state2 = 2130838004;
	public static final int sleep_state3 = 2130838005;
	public static final int sloganeer = 2130838006;
	public static final int state_item_background = 2130838007;
	public static final int switch_off_normal = 2130838008;
	public static final int switch_on_normal = 2130838009;
	public static final int tab_bar_background = 2130838010;
	public static final int teacher_head_image_background = 2130838011;
	public static final int test_listen1 = 2130838012;
	public static final int test_listen2 = 2130838013;
	public static final int test_listen3 = 2130838014;
	public static final int test_listen4 = 2130838015;
	public static final int text_btn_bkg = 2130838016;
	public static final int text_btn_bkg_s = 2130838017;
	public static final int textture_style_1 = 2130838018;
	public static final int textture_style_1_src = 2130838019;
	public static final int textview_background = 2130838020;
	public static final int textviewbackground_dark = 2130838021;
	public static final int time_icon = 2130838022;
	public static final int tips_bg = 2130838023;
	public static final int title_background_style3 = 2130838024;
	public static final int title_bar_style2 = 2130838025;
	public static final int title_bar_style_1_background = 2130838026;
	public static final int titlebar_background_style2 = 2130838027;
	public static final int titlebar_backgroundstyle_2 = 2130838028;
	public static final int toast_letter_bg = 2130838029;
	public static final int toast_round_corner = 2130838030;
	public static final int transparent_background = 2130838031;
	public static final int tw_state1 = 2130838032;
	public static final int tw_state2 = 2130838033;
	public static final int tw_state3 = 2130838034;
	public static final int umeng_common_gradient_green = 2130838035;
	public static final int umeng_common_gradient_orange = 2130838036;
	public static final int umeng_common_gradient_red = 2130838037;
	/**
	 * None of these fields is 0; the smallest is 0x7F020000. So 0, which Android treats as no
	 * resource, can still mean that no drawable is chosen without clashing with any field here.
	 */
	public static final int unknow_icon = 2130838038;
	public static final int unread_notie_icon = 2130838039;
	public static final int video_background = 2130838040;
	public static final int video_default = 2130838041;
	public static final int voice1 = 2130838042;
	public static final int voice2 = 2130838043;
	public static final int voice3 = 2130838044;
	public static final int voice_de_btn = 2130838045;
	public static final int voice_icon = 2130838046;
	public static final int vpi__tab_indicator = 2130838047;
	public static final int vpi__tab_selected_focused_holo = 2130838048;
	public static final int vpi__tab_selected_holo = 2130838049;
	public static final int vpi__tab_selected_pressed_holo = 2130838050;
	public static final int vpi__tab_unselected_focused_holo = 2130838051;
	public static final int vpi__tab_unselected_holo = 2130838052;
	public static final int vpi__tab_unselected_pressed_holo = 2130838053;
	public static final int water_state1 = 2130838054;
	public static final int water_state2 = 2130838055;
	public static final int water_state3 = 2130838056;
	public static final int week_background = 2130838057;
	public static final int week_background_selected = 2130838058;
	public static final int week_item_background = 2130838059;
	public static final int week_item_style_1 = 2130838060;
	public static final int week_item_style_2 = 2130838061;
	public static final int week_item_style_3 = 2130838062;
	public static final int week_line_background = 2130838063;
	public static final int whit_bkg = 2130838064;
	public static final int x9 = 2130838065;
	public static final int xiangzhi = 2130838066;
	public static final int xiangzhi2 = 2130838067;
	public static final int xlistview_arrow = 2130838068;
	public static final int yindao1 = 2130838069;
	public static final int yindao2 = 2130838070;
	public static final int yindao3 = 2130838071;
	/**
	 * This name comes after the alphabetical run but still takes the next number, 2130838072. That
	 * is index 568 (0x238), or 0x7F020238 in full. So the order of IDs follows each field's place
	 * in this list, not its name, and the index count of 569 matches the number of fields.
	 */
	public static final int gray_1 = 2130838072;
}
