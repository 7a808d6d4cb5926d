/*
 * Maps each style resource name to its int id, 0x7f0c plus an entry index, for use wherever the
 * platform takes a style or theme id. Names are in character-code order, uppercase first, while
 * indices follow a different order: AppBaseTheme is 0x13 though listed second.
 */
package com.calvera.child;

public final class R$style {
    /**
     * Index 0x0000, the lowest style id; the highest is Widget_IconPageIndicator at 0x1e.
     */
    public static final int AnimationFade=0x7f0c0000;
    public static final int AppBaseTheme=0x7f0c0013;
    public static final int AppTheme=0x7f0c0014;
    public static final int CenterNewsBtnStyle=0x7f0c0004;
    public static final int MMListCatalog=0x7f0c0005;
    public static final int MyCheckBox=0x7f0c0001;
    public static final int MyCheckBox2=0x7f0c0002;
    public static final int TextAppearance_TabPageIndicator=0x7f0c001d;
    public static final int Theme_PageIndicatorDefaults=0x7f0c001a;
    public static final int Widget=0x7f0c001b;
    public static final int Widget_IconPageIndicator=0x7f0c001e;
    public static final int Widget_TabPageIndicator=0x7f0c001c;
    /**
     * ampm_label (0x16) follows Widget_TabPageIndicator because every lowercase letter has a
     * higher code than any uppercase one.
     */
    public static final int ampm_label=0x7f0c0016;
    public static final int day_of_week_label_condensed=0x7f0c0017;
    public static final int dialog=0x7f0c0003;
    public static final int done_button_light=0x7f0c0019;
    public static final int drop_down_list_footer_font_style=0x7f0c000e;
    public static final int drop_down_list_footer_progress_bar_style=0x7f0c000b;
    public static final int drop_down_list_header_font_style=0x7f0c000c;
    public static final int drop_down_list_header_progress_bar_style=0x7f0c000a;
    public static final int drop_down_list_header_second_font_style=0x7f0c000d;
    public static final int my_progressBar_vertical=0x7f0c0006;
    public static final int new_event_title=0x7f0c0007;
    public static final int popwindow_anim=0x7f0c0008;
    public static final int text_black_shadow=0x7f0c0011;
    public static final int text_black_shadow1=0x7f0c0010;
    public static final int text_black_shadow2=0x7f0c0012;
    public static final int text_blue_shadow=0x7f0c000f;
    public static final int text_white_shadow=0x7f0c0009;
    public static final int time_label=0x7f0c0015;
    public static final int time_label_thin=0x7f0c0018;
}
