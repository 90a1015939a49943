/*
 * Holds one int id per layout resource, which code hands to Android layout inflation, for example
 * LayoutInflater.inflate or Activity.setContentView, instead of naming the layout file. The class
 * is only a table of static fields: nothing is computed and no field refers to another. Every
 * field is public, static and not final, so any code can reassign it at runtime, and the values
 * are not inlined into the code that reads them.
 */
package com.samsung.android.forest;

/**
 * No instance is needed; callers read the fields through the class, as in R$layout.empty_view.
 * Because the fields are not final they are not constant expressions, so they cannot serve as case
 * labels in a switch statement, and an if/else chain is needed instead.
 */
public final class R$layout {
    /**
     * The values rise strictly from the top of this class to the bottom, so all 145 ids here are
     * distinct; two equal values would make two names inflate the same layout.
     */
    public static int action_view_multiple_selection = 2131492872;
    public static int activity_all_summary_list = 2131492873;
    public static int activity_app_timer_suspend = 2131492874;
    public static int activity_app_timer_widget_select = 2131492875;
    public static int activity_dw_widget_setting = 2131492876;
    public static int activity_open_source = 2131492877;
    public static int activity_password_backup = 2131492878;
    public static int activity_password_settings = 2131492879;
    public static int activity_privacy_notice = 2131492880;
    public static int activity_restriction = 2131492881;
    public static int activity_test_menu = 2131492882;
    public static int activity_test_server = 2131492883;
    public static int activity_testmenu_voluemonitor = 2131492884;
    public static int all_summary_list_item = 2131492885;
    public static int app_detail_app_timer_layout = 2131492886;
    public static int app_detail_notification_footer_layout = 2131492887;
    public static int app_timer_color_list_item = 2131492888;
    public static int app_timer_icon_list_item = 2131492889;
    public static int app_timer_icon_picker_dialog = 2131492890;
    public static int app_timer_list_item = 2131492891;
    public static int app_usage_item = 2131492892;
    public static int bottom_empty_view = 2131492893;
    /**
     * Ids are not contiguous: from bottom_empty_view to chart_date_range_selector the value jumps
     * by 201, so code must not derive one layout id from another by adding an offset.
     */
    public static int chart_date_range_selector = 2131493094;
    public static int chart_description_item = 2131493095;
    public static int chart_marker = 2131493096;
    public static int custom_spinner_dropdown_item = 2131493188;
    public static int custom_spinner_item = 2131493189;
    public static int dashboard_footer_no_apps = 2131493190;
    public static int date_tab_focus_view = 2131493191;
    public static int date_tab_item_view = 2131493192;
    public static int day_buttons_layout = 2131493193;
    public static int dw_app_compat_activity = 2131493206;
    public static int dw_warning_card_view = 2131493207;
    public static int empty_view = 2131493208;
    public static int exclude_app_header = 2131493209;
    /**
     * exclude_app_header is 2131493209 and this one is 2131493211, a step of 2, and another step
     * of 2 follows before footer_view_more, so even neighbouring names need not differ by 1.
     */
    public static int expanded_app_bar_layout = 2131493211;
    public static int footer_view_more = 2131493213;
    public static int footer_view_more_layout = 2131493214;
    public static int fragment_about_page = 2131493215;
    public static int fragment_all_summary_list = 2131493216;
    public static int fragment_app_detail_main = 2131493217;
    public static int fragment_app_picker = 2131493218;
    public static int fragment_app_timer_list = 2131493219;
    public static int fragment_app_timer_set = 2131493220;
    public static int fragment_app_timer_set_alarm = 2131493221;
    public static int fragment_dashboard_main = 2131493222;
    public static int fragment_driving_app_confirm = 2131493223;
    public static int fragment_goal = 2131493224;
    /**
     * fragment_goal and fragment_goal_land are two separate ids, so a caller that wants one or the
     * other picks between them by field; nothing in this class selects either.
     */
    public static int fragment_goal_land = 2131493225;
    public static int fragment_home_app_timer = 2131493226;
    public static int fragment_home_comfort_care = 2131493227;
    public static int fragment_home_content = 2131493228;
    public static int fragment_home_goal = 2131493229;
    public static int fragment_home_header = 2131493230;
    public static int fragment_home_insight = 2131493231;
    public static int fragment_home_link = 2131493232;
    public static int fragment_home_parent = 2131493233;
    public static int fragment_home_restriction = 2131493234;
    public static int fragment_home_screen_time = 2131493235;
    public static int fragment_list_footer_layout = 2131493236;
    public static int fragment_monitor = 2131493237;
    public static int fragment_monitor_header = 2131493238;
    public static int fragment_password_backup = 2131493239;
    public static int fragment_password_input = 2131493240;
    public static int fragment_summary = 2131493241;
    public static int fragment_volume_monitor = 2131493242;
    public static int fragment_volume_monitor_setting = 2131493243;
    public static int fragment_volume_monitor_setting_header = 2131493244;
    public static int fragment_weekly_report = 2131493245;
    /**
     * Another jump: from fragment_weekly_report at 2131493245 to goal_calendar_header at
     * 2131493798 the value rises by 553.
     */
    public static int goal_calendar_header = 2131493798;
    public static int goal_calendar_item = 2131493799;
    public static int goal_chart_color_inform_layout = 2131493800;
    public static int goal_chart_layout = 2131493801;
    public static int goal_info_layout = 2131493802;
    public static int h_m_layout = 2131493803;
    public static int header_device_sync_status = 2131493804;
    public static int home_app_container = 2131493805;
    public static int home_app_timer_list_item = 2131493806;
    public static int home_app_timer_suggest_item = 2131493807;
    public static int home_card_title_container = 2131493808;
    public static int home_category_list_item = 2131493809;
    public static int home_comfort_care_layout = 2131493810;
    public static int home_no_list_item = 2131493811;
    public static int home_sub_header = 2131493812;
    public static int home_sub_header_no_item = 2131493813;
    public static int list_footer_layout = 2131493820;
    public static int monitor_app_list_item = 2131493840;
    public static int no_result_layout = 2131493873;
    public static int preference_app_timer = 2131493916;
    public static int preference_background_shape = 2131493917;
    public static int preference_opacity_seekbar = 2131493925;
    public static int progress_layout = 2131493928;
    public static int responsive_padding_layout = 2131494017;
    public static int responsive_padding_with_scroll_view = 2131494018;
    public static int schedule_day_dot_layout = 2131494497;
    public static int selectable_list_item = 2131494498;
    public static int selectable_title = 2131494499;
    public static int set_timer_list_footer_layout = 2131494597;
    public static int timer_add_schedule_item = 2131494609;
    public static int timer_list_item = 2131494610;
    public static int timer_new_schedule_item = 2131494611;
    public static int timer_repeat_day_layout = 2131494612;
    public static int timer_schedule_item = 2131494613;
    public static int timer_schedule_item_layout = 2131494614;
    public static int timer_schedule_on_off_switch = 2131494615;
    public static int usage_summary_layout = 2131494616;
    public static int volume_monitor_info_dialog = 2131494617;
    public static int volume_monitor_setting_textview = 2131494618;
    public static int weekly_report_app_list_item = 2131494619;
    public static int weekly_report_balancing_graph_view = 2131494620;
    public static int weekly_report_balancing_screen_time_view = 2131494621;
    public static int weekly_report_common_view_container_item = 2131494622;
    public static int weekly_report_most_used_app_list_item = 2131494623;
    public static int weekly_report_most_used_apps_view = 2131494624;
    public static int weekly_report_peak_time_chart_item = 2131494625;
    public static int weekly_report_peak_time_view = 2131494626;
    public static int weekly_report_screen_time_view = 2131494627;
    public static int weekly_report_unusual_pattern_view = 2131494628;
    public static int widget_background_shape_item_view = 2131494629;
    /**
     * The eight widget_initial_layout ids split into two sets of four size variants, large,
     * medium, small and wide_small, one set for app_timer and one for screen_time; there is no
     * field for any other size, so a lookup by size can only land on one of these.
     */
    public static int widget_initial_layout_app_timer_large = 2131494630;
    public static int widget_initial_layout_app_timer_medium = 2131494631;
    public static int widget_initial_layout_app_timer_small = 2131494632;
    public static int widget_initial_layout_app_timer_wide_small = 2131494633;
    public static int widget_initial_layout_screen_time_large = 2131494634;
    public static int widget_initial_layout_screen_time_medium = 2131494635;
    public static int widget_initial_layout_screen_time_small = 2131494636;
    public static int widget_initial_layout_screen_time_wide_small = 2131494637;
    /**
     * The widget_preview ids do not follow that same four-by-two pattern: app_timer adds small
     * variants ending in 3rd_party and mono plus two screen_time_layout entries, and screen_time
     * adds bar, bar_small and text forms, so a size lookup written for the initial layouts cannot
     * be reused here unchanged.
     */
    public static int widget_preview_app_timer_large_layout = 2131494638;
    public static int widget_preview_app_timer_medium_layout = 2131494639;
    public static int widget_preview_app_timer_screen_time_layout = 2131494640;
    public static int widget_preview_app_timer_screen_time_layout_left = 2131494641;
    public static int widget_preview_app_timer_small_layout = 2131494642;
    public static int widget_preview_app_timer_small_layout_3rd_party = 2131494643;
    public static int widget_preview_app_timer_small_mono_layout = 2131494644;
    public static int widget_preview_app_timer_wide_small_layout = 2131494645;
    public static int widget_preview_screen_time_bar_layout = 2131494646;
    public static int widget_preview_screen_time_bar_small_layout = 2131494647;
    public static int widget_preview_screen_time_large_layout = 2131494648;
    public static int widget_preview_screen_time_medium_layout = 2131494649;
    public static int widget_preview_screen_time_small_layout = 2131494650;
    public static int widget_preview_screen_time_small_layout_3rd_party = 2131494651;
    public static int widget_preview_screen_time_small_mono_layout = 2131494652;
    public static int widget_preview_screen_time_text_layout = 2131494653;
    public static int widget_preview_screen_time_wide_small_layout = 2131494654;
    /**
     * Highest value in the class at 2131494655. Nothing in the class depends on field order, so a
     * field can be added anywhere, but its value has to differ from all 145 here.
     */
    public static int widget_setting_preview_layout = 2131494655;
}
