/*
 * Maps string resource names to int identifiers, one public static field per name, so other code
 * can pass a field such as R$string.app_name to Android resource lookups like Resources.getString
 * or TextView.setText(int) instead of holding the text itself. There are no methods or logic; the
 * JVM runs every initializer once, when the class is first initialized, and each later read
 * returns that number. The fields are not final, so each read is a runtime static-field access
 * rather than a constant copied into the caller. Every value shares the high bytes 0x7f11, and
 * only the low 16 bits tell the entries apart.
 */
package com.samsung.android.forest;

/**
 * Being final, the class cannot be subclassed, and since every member is static an instance would
 * carry nothing. Because the fields lack the final modifier, they are not compile-time constants
 * and cannot be used as case labels in a switch statement. Code that branches on one of these IDs
 * has to compare with if and else instead. The values are strictly increasing from the first field
 * to the last, so no two fields share an ID.
 */
public final class R$string {
    /**
     * This is the smallest value in the class: 0x7f11001b, whose low 16 bits, 0x001b, are 27 in
     * decimal. Each field below holds a larger number than the one above it, up to 0x7f11036a for
     * the last field.
     */
    public static int about_page_app_info = 0x7f11001b;
    public static int about_page_badge_string = 0x7f11001c;
    public static int about_page_latest_version_installed = 0x7f11001d;
    public static int about_page_network_connection_is_not_stable = 0x7f11001e;
    public static int about_page_new_version_available = 0x7f11001f;
    public static int about_page_no_network_connection = 0x7f110020;
    public static int about_page_open_source_licences = 0x7f110021;
    public static int about_page_retry = 0x7f110022;
    public static int about_page_update = 0x7f110023;
    /**
     * After this field's 0x7f110024 the next value is 0x7f110027, a step of 3, not 1. The IDs are
     * not consecutive across the class, so no code may derive a neighbouring string's ID by adding
     * 1 to a field.
     */
    public static int about_page_version_name = 0x7f110024;
    public static int add = 0x7f110027;
    public static int app_and_game_age_ratings = 0x7f110029;
    public static int app_bar_chart_am_label = 0x7f11002a;
    public static int app_bar_chart_h_label = 0x7f11002b;
    public static int app_bar_chart_pm_label = 0x7f11002c;
    public static int app_barchart_type_time = 0x7f11002d;
    public static int app_detail_footer_app_timer = 0x7f11002e;
    public static int app_detail_footer_notification_settings = 0x7f11002f;
    public static int app_detail_text_daily = 0x7f110030;
    public static int app_detail_text_weekly = 0x7f110031;
    /**
     * The field holds only the numeric ID, not the text. For example, 0x7f110032 is 2130706432 +
     * 1114112 + 50 = 2131820594, so concatenating "" + R$string.app_name yields "2131820594". The
     * text has to be fetched through a Context or Resources lookup such as
     * getString(R$string.app_name).
     */
    public static int app_name = 0x7f110032;
    public static int app_name_with_minor_mode = 0x7f110033;
    public static int app_paused_dialog_body = 0x7f110034;
    public static int app_paused_dialog_detail_button = 0x7f110035;
    public static int app_paused_dialog_title = 0x7f110036;
    public static int app_timer_add = 0x7f110037;
    public static int app_timer_add_more_time_button_text = 0x7f110038;
    public static int app_timer_add_more_time_dialog_title = 0x7f110039;
    public static int app_timer_alert_none = 0x7f11003a;
    /**
     * The one-minute and many-minutes pickers are two separate IDs, 0x7f11003b and 0x7f11003c.
     * Nothing in this class chooses between them by count, so whichever code shows the value picks
     * the field.
     */
    public static int app_timer_alert_picker_minute = 0x7f11003b;
    public static int app_timer_alert_picker_minutes = 0x7f11003c;
    public static int app_timer_alert_setting_title = 0x7f11003d;
    public static int app_timer_confirm_dialog_body = 0x7f11003e;
    public static int app_timer_delete = 0x7f11003f;
    public static int app_timer_delete_title = 0x7f110040;
    /**
     * The three desc_extend_time fields here and the three extend_time fields further down are
     * distinct IDs with no link between them in this class. Code that pairs a label with its
     * description must keep its own mapping, such as parallel arrays or a map keyed by the
     * extension choice.
     */
    public static int app_timer_desc_extend_time_10_min = 0x7f110041;
    public static int app_timer_desc_extend_time_1_hour = 0x7f110042;
    public static int app_timer_desc_extend_time_30_min = 0x7f110043;
    public static int app_timer_description_message = 0x7f110044;
    public static int app_timer_description_message_include_secure = 0x7f110045;
    public static int app_timer_edit_icon = 0x7f110046;
    public static int app_timer_extend_time_10_min = 0x7f110047;
    public static int app_timer_extend_time_1_hour = 0x7f110048;
    public static int app_timer_extend_time_30_min = 0x7f110049;
    /**
     * Among the extend_time fields only this no_limit one has no desc_extend_time counterpart. A
     * table that pairs each option with a description therefore needs its own entry, or a
     * fallback, for this option.
     */
    public static int app_timer_extend_time_no_limit = 0x7f11004a;
    public static int app_timer_home_view_list = 0x7f11004b;
    public static int app_timer_name = 0x7f11004c;
    public static int app_timer_no_limit = 0x7f11004d;
    public static int app_timer_picker_custom_button = 0x7f11004e;
    public static int app_timer_picker_date_title = 0x7f11004f;
    public static int app_timer_replace_app_messages = 0x7f110050;
    public static int app_timer_replace_category_messages = 0x7f110051;
    public static int app_timer_replace_positive = 0x7f110052;
    public static int app_timer_replace_timer_messages = 0x7f110053;
    public static int app_timer_replace_title = 0x7f110054;
    public static int app_timer_schedule_add = 0x7f110055;
    public static int app_timer_schedule_delete_title = 0x7f110056;
    public static int app_timer_schedule_everyday = 0x7f110057;
    public static int app_timer_search_apps = 0x7f110058;
    public static int app_timer_select_all = 0x7f110059;
    public static int app_timer_select_apps = 0x7f11005a;
    public static int app_timer_select_item = 0x7f11005b;
    public static int app_timer_selected_count = 0x7f11005c;
    public static int app_timer_selected_items_default = 0x7f11005d;
    public static int app_timer_set_timer = 0x7f11005e;
    public static int app_timer_suspend_activity_descr = 0x7f11005f;
    public static int app_timer_suspend_activity_descr_external = 0x7f110060;
    public static int app_timer_suspend_activity_title = 0x7f110061;
    public static int app_timer_suspend_close_button_text = 0x7f110062;
    public static int app_timer_total_time_slash = 0x7f110063;
    /**
     * The app_timer_tts fields run without a gap from 0x7f110064 to 0x7f110083, which is 32 IDs
     * for 32 fields. Their order follows the names (animal_face, blue, cat_face, and so on), not
     * any grouping by icon or colour. A picker that lists them in its own order needs an explicit
     * array.
     */
    public static int app_timer_tts_animal_face = 0x7f110064;
    public static int app_timer_tts_blue = 0x7f110065;
    public static int app_timer_tts_cat_face = 0x7f110066;
    public static int app_timer_tts_child_face = 0x7f110067;
    public static int app_timer_tts_diamond = 0x7f110068;
    public static int app_timer_tts_dog_face = 0x7f110069;
    public static int app_timer_tts_edit_icon = 0x7f11006a;
    public static int app_timer_tts_game_controller = 0x7f11006b;
    public static int app_timer_tts_green = 0x7f11006c;
    public static int app_timer_tts_heart = 0x7f11006d;
    public static int app_timer_tts_heart_ecg = 0x7f11006e;
    public static int app_timer_tts_hourglass = 0x7f11006f;
    public static int app_timer_tts_leaf = 0x7f110070;
    public static int app_timer_tts_message_bubble = 0x7f110071;
    public static int app_timer_tts_music = 0x7f110072;
    public static int app_timer_tts_navigation_pin = 0x7f110073;
    public static int app_timer_tts_newspaper = 0x7f110074;
    public static int app_timer_tts_office_building = 0x7f110075;
    public static int app_timer_tts_open_book = 0x7f110076;
    public static int app_timer_tts_orange = 0x7f110077;
    public static int app_timer_tts_paw_print = 0x7f110078;
    public static int app_timer_tts_person = 0x7f110079;
    public static int app_timer_tts_photography = 0x7f11007a;
    public static int app_timer_tts_pink = 0x7f11007b;
    public static int app_timer_tts_play = 0x7f11007c;
    public static int app_timer_tts_purple = 0x7f11007d;
    public static int app_timer_tts_salmon_pink = 0x7f11007e;
    public static int app_timer_tts_school_building = 0x7f11007f;
    public static int app_timer_tts_shopping_cart = 0x7f110080;
    public static int app_timer_tts_smiley_face = 0x7f110081;
    public static int app_timer_tts_star = 0x7f110082;
    public static int app_timer_tts_turquoise = 0x7f110083;
    /**
     * app_timer_warning_popup_dismiss_button closes the app_timer run at 0x7f110084.
     * app_total_screen_time follows at 0x7f110085 because "app_ti" sorts before "app_to" ('i'
     * comes before 'o').
     */
    public static int app_timer_warning_popup_dismiss_button = 0x7f110084;
    public static int app_total_screen_time = 0x7f110085;
    /**
     * avg jumps from the previous 0x7f110085 to 0x7f110089, another gap of 4. This shows again
     * that adjacent fields need not hold adjacent numbers.
     */
    public static int avg = 0x7f110089;
    public static int button_continue = 0x7f110090;
    public static int cancel = 0x7f110098;
    /**
     * The twelve category fields are contiguous, 0x7f110099 through 0x7f1100a4. category_undefined
     * sits second to last only because "undefined" sorts before "video". Its place here implies
     * nothing about being a default or fallback; code that needs a catch-all category must choose
     * it explicitly.
     */
    public static int category_accessibility = 0x7f110099;
    public static int category_audio = 0x7f11009a;
    public static int category_books_and_info = 0x7f11009b;
    public static int category_games = 0x7f11009c;
    public static int category_health_and_fitness = 0x7f11009d;
    public static int category_image = 0x7f11009e;
    public static int category_maps_and_travel = 0x7f11009f;
    public static int category_productivity_and_finance = 0x7f1100a0;
    public static int category_shopping_and_food = 0x7f1100a1;
    public static int category_social = 0x7f1100a2;
    public static int category_undefined = 0x7f1100a3;
    public static int category_video = 0x7f1100a4;
    /**
     * chart_date_range_selector_today at 0x7f1100aa comes after category_video at 0x7f1100a4, a
     * step of 6. Ordering by name ("cat" before "cha") is what places the category block above the
     * chart and china fields.
     */
    public static int chart_date_range_selector_today = 0x7f1100aa;
    public static int chart_talkback = 0x7f1100ab;
    public static int china_model_dialog_background_button_allow = 0x7f1100ac;
    public static int china_model_dialog_background_button_deny = 0x7f1100ad;
    public static int china_model_dialog_data_description = 0x7f1100ae;
    public static int clear_data_dlg_text = 0x7f1100af;
    public static int clear_dlg_ok = 0x7f1100b0;
    public static int comfort_care = 0x7f1100b4;
    /**
     * The six confirm_pin fields hold distinct IDs from 0x7f1100c7 to 0x7f1100cc. Choosing which
     * message to show, whether the general guide, an error, the failed or reset message, or the
     * with_pc variants, is left entirely to the caller.
     */
    public static int confirm_pin_error_message = 0x7f1100c7;
    public static int confirm_pin_failed_error_message2 = 0x7f1100c8;
    public static int confirm_pin_failed_reset_message = 0x7f1100c9;
    public static int confirm_pin_guide_message = 0x7f1100ca;
    public static int confirm_pin_with_pc_error_message = 0x7f1100cb;
    public static int confirm_pin_with_pc_general_message = 0x7f1100cc;
    public static int content_restrictions = 0x7f1100cd;
    public static int could_not_find_any_available_networks = 0x7f1100cf;
    public static int count_string = 0x7f1100d0;
    public static int customization_service_activities_description = 0x7f1100d1;
    public static int customization_service_description = 0x7f1100d2;
    public static int customization_service_detail_description = 0x7f1100d3;
    public static int customization_service_sleep_description = 0x7f1100d4;
    public static int dashboard_activity_title = 0x7f1100d5;
    public static int dashboard_category_name_screen_time = 0x7f1100d6;
    public static int dashboard_footer_no_notification = 0x7f1100d7;
    public static int dashboard_footer_no_used_text = 0x7f1100d8;
    public static int dashboard_footer_toggle_view_all = 0x7f1100d9;
    public static int dashboard_per_day = 0x7f1100da;
    public static int dashboard_timezone_changed_text = 0x7f1100db;
    public static int dialog_button1_usage_data = 0x7f1100de;
    public static int dialog_button2_usage_data = 0x7f1100df;
    public static int dialog_message_bind_notification_off = 0x7f1100e0;
    public static int dialog_message_bind_notification_on = 0x7f1100e1;
    public static int dialog_message_usage_data_off = 0x7f1100e2;
    public static int dialog_message_usage_data_on = 0x7f1100e3;
    public static int dialog_title_bind_notification_off = 0x7f1100e4;
    public static int dialog_title_bind_notification_on = 0x7f1100e5;
    public static int dialog_title_usage_data_off = 0x7f1100e6;
    public static int dialog_title_usage_data_on = 0x7f1100e7;
    public static int disabled_description = 0x7f1100e8;
    public static int disabled_weekly_report = 0x7f1100e9;
    public static int dlg_cancel = 0x7f1100ea;
    public static int done = 0x7f1100eb;
    /**
     * The driving fields span 0x7f1100f0 to 0x7f1100fa. The pair ending in _phone and _tablet
     * below are separate IDs, so the caller has to decide which device form applies and read the
     * matching field.
     */
    public static int driving_app_confirm_description = 0x7f1100f0;
    public static int driving_choose_excluded_apps = 0x7f1100f1;
    public static int driving_customization_service_description = 0x7f1100f2;
    public static int driving_customization_service_header = 0x7f1100f3;
    /**
     * The phone and tablet first-use descriptions differ by exactly 1 (0x7f1100f4 and 0x7f1100f5).
     * Even so, code should name the field it wants rather than add 1 to the phone ID, since that
     * adjacency only reflects their names sorting next to each other.
     */
    public static int driving_home_ftu_description_phone = 0x7f1100f4;
    public static int driving_home_ftu_description_tablet = 0x7f1100f5;
    public static int driving_monitor = 0x7f1100f6;
    public static int driving_monitor_header_description = 0x7f1100f7;
    public static int driving_out_of_total_time = 0x7f1100f8;
    public static int driving_time = 0x7f1100f9;
    public static int driving_top_3_most_used_apps = 0x7f1100fa;
    public static int family_link = 0x7f110102;
    public static int feature_disable_description_phone = 0x7f110104;
    public static int feature_disable_description_tablet = 0x7f110105;
    public static int focus_delete = 0x7f110106;
    public static int galaxy_store = 0x7f110107;
    /**
     * The field name keeps its mixed case, defaultSenderId, because each field carries exactly the
     * resource entry's name. Renaming the field here alone would break any lookup that refers to
     * it by this name.
     */
    public static int gcm_defaultSenderId = 0x7f110108;
    /**
     * "go_to_settings" (0x7f11010c) sorts before every "goal_" field (from 0x7f11010d) because '_'
     * (0x5F) is less than 'a' (0x61). That is why it sits between gcm_defaultSenderId and the goal
     * block.
     */
    public static int go_to_settings = 0x7f11010c;
    public static int goal_aiming_main_screen_time_text = 0x7f11010d;
    public static int goal_button_description = 0x7f11010e;
    public static int goal_common_menu_set_goal = 0x7f11010f;
    public static int goal_goal = 0x7f110110;
    public static int goal_home_set_goal_description = 0x7f110111;
    public static int goal_journey_dialog_content = 0x7f110112;
    public static int goal_journey_dialog_title = 0x7f110113;
    public static int goal_journey_goal_status_overused = 0x7f110114;
    public static int goal_journey_goal_status_remaining = 0x7f110115;
    public static int goal_journey_title = 0x7f110116;
    public static int goal_screen_timer = 0x7f110117;
    public static int goal_status_text_over = 0x7f110118;
    public static int goal_status_text_remaining = 0x7f110119;
    public static int goal_today = 0x7f11011a;
    public static int goal_used_time = 0x7f11011b;
    public static int goal_weekly_result_goal_met = 0x7f11011c;
    public static int goal_weekly_result_goal_not_met = 0x7f11011d;
    public static int goal_weekly_result_no_goal = 0x7f11011e;
    /**
     * The google_ fields, like gcm_defaultSenderId and project_id, hold only int resource IDs such
     * as 0x7f11011f. The strings they point to are not stored in this class and must be read at
     * runtime through Resources.getString.
     */
    public static int google_api_key = 0x7f11011f;
    public static int google_app_id = 0x7f110120;
    public static int google_crash_reporting_api_key = 0x7f110121;
    public static int google_storage_bucket = 0x7f110122;
    public static int home_app_timer_suggest = 0x7f110124;
    public static int home_fragment_usage_data_description = 0x7f110125;
    public static int home_subheader_focus = 0x7f110126;
    public static int home_subheader_most_used_apps3 = 0x7f110127;
    public static int home_subheader_most_used_category3 = 0x7f110128;
    /**
     * The three hour-related fields (hour_abbreviation_string, hour_min_abbreviation_string and
     * hour_unit) are consecutive from 0x7f110129 to 0x7f11012b. min_abbreviation_string and
     * min_unit lie far below at 0x7f1101b8 and 0x7f1101b9. Formatting code that mixes hours and
     * minutes therefore reads fields from two separate regions of the list.
     */
    public static int hour_abbreviation_string = 0x7f110129;
    public static int hour_min_abbreviation_string = 0x7f11012a;
    public static int hour_unit = 0x7f11012b;
    public static int input_max_message = 0x7f11012f;
    public static int insight_add_app_icon_description = 0x7f110130;
    public static int insight_add_app_icon_title = 0x7f110131;
    public static int insight_checking = 0x7f110132;
    public static int insight_default_1_description = 0x7f110133;
    public static int insight_default_1_title = 0x7f110134;
    public static int insight_default_2_description = 0x7f110135;
    public static int insight_default_2_title = 0x7f110136;
    /**
     * Each insight entry with a device variant appears as _phone and _tablet pairs:
     * driving_over_10min here and walking_over_30min below. Each title exists only once, so a
     * caller picks the description by device but shares the title.
     */
    public static int insight_driving_over_10min_description_phone = 0x7f110137;
    public static int insight_driving_over_10min_description_tablet = 0x7f110138;
    public static int insight_driving_over_10min_title = 0x7f110139;
    public static int insight_go_to_app_timer_btn_text = 0x7f11013a;
    public static int insight_go_to_dashboard_btn_text = 0x7f11013b;
    public static int insight_go_to_driving_btn_text = 0x7f11013c;
    public static int insight_go_to_goal_btn_text = 0x7f11013d;
    public static int insight_go_to_setting_btn_text = 0x7f11013e;
    public static int insight_go_to_volume_btn_text = 0x7f11013f;
    public static int insight_go_to_walking_btn_text = 0x7f110140;
    public static int insight_goal_50percent_fail_description = 0x7f110141;
    public static int insight_goal_50percent_fail_title = 0x7f110142;
    public static int insight_goal_remain_under_10min_description = 0x7f110143;
    public static int insight_goal_remain_under_10min_title = 0x7f110144;
    public static int insight_goal_suggestion_title = 0x7f110145;
    public static int insight_timer_remain_under_10min_description = 0x7f110146;
    public static int insight_timer_remain_under_10min_title = 0x7f110147;
    public static int insight_timer_suggestion_description_category = 0x7f110148;
    public static int insight_timer_suggestion_description_pkg = 0x7f110149;
    public static int insight_timer_suggestion_title_category = 0x7f11014a;
    public static int insight_timer_suggestion_title_pkg = 0x7f11014b;
    public static int insight_usage_description = 0x7f11014c;
    public static int insight_usage_title = 0x7f11014d;
    public static int insight_volume_loud_description = 0x7f11014e;
    public static int insight_volume_loud_title = 0x7f11014f;
    public static int insight_walking_over_30min_description_phone = 0x7f110150;
    public static int insight_walking_over_30min_description_tablet = 0x7f110151;
    public static int insight_walking_over_30min_title = 0x7f110152;
    public static int invalid_character = 0x7f110153;
    /**
     * The step from invalid_character (0x7f110153) to main_menu_app_timers (0x7f11019e) is 75.
     * Code must not assume the IDs fill a dense range when sizing arrays indexed by ID.
     */
    public static int main_menu_app_timers = 0x7f11019e;
    public static int main_menu_volume_monitor = 0x7f11019f;
    public static int main_menu_wind_down = 0x7f1101a0;
    public static int menu_search_title = 0x7f1101b7;
    public static int min_abbreviation_string = 0x7f1101b8;
    public static int min_unit = 0x7f1101b9;
    /**
     * minormode_app_name and minormode_description are adjacent, at 0x7f1101ba and 0x7f1101bb.
     * Like the parental fields further down, they are plain IDs, and deciding which app name to
     * show is left to the calling code.
     */
    public static int minormode_app_name = 0x7f1101ba;
    public static int minormode_description = 0x7f1101bb;
    public static int more_option_settings = 0x7f1101bc;
    public static int more_option_switch_to_other_device = 0x7f1101bd;
    public static int more_option_switch_to_personal = 0x7f1101be;
    public static int more_option_switch_to_secure_folder = 0x7f1101bf;
    public static int more_option_switch_to_work = 0x7f1101c0;
    /**
     * The step from more_option_switch_to_work (0x7f1101c0) to no_result_found_description
     * (0x7f110200) is 64. That is one of the widest steps in the list.
     */
    public static int no_result_found_description = 0x7f110200;
    public static int not_now = 0x7f110201;
    public static int not_selected_description = 0x7f110203;
    public static int notification_channel_warning = 0x7f110205;
    public static int notification_count_unit = 0x7f110206;
    public static int overdue = 0x7f110207;
    public static int parental_app_name = 0x7f110208;
    public static int parental_description = 0x7f110209;
    public static int parental_wellbeing_app_abb_name = 0x7f11020a;
    public static int parental_wellbeing_app_name = 0x7f11020b;
    public static int peak = 0x7f110211;
    public static int project_id = 0x7f110213;
    /**
     * The four promovence_weekly_report_menu fields are consecutive from 0x7f110214 to 0x7f110217.
     * The title field under the same prefix then jumps to 0x7f110221, so the whole prefix does not
     * form one contiguous block.
     */
    public static int promovence_weekly_report_menu_block_noti = 0x7f110214;
    public static int promovence_weekly_report_menu_block_noti_toast_msg = 0x7f110215;
    public static int promovence_weekly_report_menu_receive_noti = 0x7f110216;
    public static int promovence_weekly_report_menu_receive_noti_toast_msg = 0x7f110217;
    public static int promovence_weekly_report_title = 0x7f110221;
    /**
     * The not_selected state description (0x7f110222) comes before the selected one (0x7f110223)
     * because 'n' sorts before 's'. Code that indexes by a boolean has to map true and false to
     * the right field explicitly.
     */
    public static int radio_btn_state_description_not_selected = 0x7f110222;
    public static int radio_btn_state_description_selected = 0x7f110223;
    public static int relative_link_title = 0x7f110226;
    public static int role_description_check_box = 0x7f110228;
    public static int samsung_internet = 0x7f110229;
    public static int save = 0x7f11022a;
    public static int screen_time_while_driving = 0x7f11022b;
    public static int screen_time_while_walking = 0x7f11022c;
    public static int screen_time_widget_header = 0x7f11022d;
    public static int search_for_categories = 0x7f11022e;
    public static int selected_description = 0x7f110236;
    /**
     * The step from selected_description (0x7f110236) to set_pin_complete_message (0x7f110289) is
     * 83, the largest in the class. It shows that the low 16 bits cannot serve as a compact array
     * index.
     */
    public static int set_pin_complete_message = 0x7f110289;
    public static int set_pin_confirm_message = 0x7f11028a;
    /**
     * Every field starting with "setting_search_keyword_" (0x7f11028b to 0x7f110291) comes before
     * settings_about_digital_wellbeing (0x7f110292). The reason is that "setting_" and "settings"
     * first differ at '_' (0x5F) versus 's' (0x73). Anyone searching the list by prefix should
     * check both spellings.
     */
    public static int setting_search_keyword_app_timer = 0x7f11028b;
    public static int setting_search_keyword_dnd = 0x7f11028c;
    public static int setting_search_keyword_gray_scale = 0x7f11028d;
    public static int setting_search_keyword_parental_control = 0x7f11028e;
    public static int setting_search_keyword_volume_monitor = 0x7f11028f;
    public static int setting_search_keyword_wellbeing_app = 0x7f110290;
    public static int setting_search_keyword_wind_down = 0x7f110291;
    public static int settings_about_digital_wellbeing = 0x7f110292;
    public static int settings_by_continuing = 0x7f110293;
    public static int settings_change_pin_title = 0x7f110294;
    public static int settings_confirm_pin_forget_password = 0x7f110295;
    public static int settings_confirm_pin_title = 0x7f110296;
    public static int settings_contact_us = 0x7f110297;
    public static int settings_customization_service = 0x7f110298;
    public static int settings_excluded_apps = 0x7f110299;
    public static int settings_excluded_apps_description = 0x7f11029a;
    public static int settings_excluded_apps_none = 0x7f11029b;
    public static int settings_mde_child_account = 0x7f11029c;
    public static int settings_mde_description_phone = 0x7f11029d;
    public static int settings_mde_description_tablet = 0x7f11029e;
    public static int settings_notifications = 0x7f11029f;
    public static int settings_off = 0x7f1102a0;
    public static int settings_on = 0x7f1102a1;
    public static int settings_privacy_notice = 0x7f1102a2;
    public static int settings_save_app_data_to_cloud = 0x7f1102a3;
    public static int settings_search_top_level_key = 0x7f1102a4;
    public static int settings_security_answer_hint = 0x7f1102a5;
    /**
     * The five security questions are consecutive, 0x7f1102a6 through 0x7f1102aa. A caller that
     * picks the nth question should index an explicit array of these five fields rather than add n
     * to settings_security_question_00. That arithmetic would silently yield another string's ID
     * if a name sorting between them ever received a value.
     */
    public static int settings_security_question_00 = 0x7f1102a6;
    public static int settings_security_question_01 = 0x7f1102a7;
    public static int settings_security_question_02 = 0x7f1102a8;
    public static int settings_security_question_03 = 0x7f1102a9;
    public static int settings_security_question_04 = 0x7f1102aa;
    public static int settings_security_question_description = 0x7f1102ab;
    public static int settings_security_question_hint = 0x7f1102ac;
    public static int settings_security_question_title = 0x7f1102ad;
    public static int settings_security_verify = 0x7f1102ae;
    public static int settings_security_verify_description = 0x7f1102af;
    public static int settings_security_verify_incorrect_answer = 0x7f1102b0;
    public static int settings_security_verify_title = 0x7f1102b1;
    public static int settings_set_pin_description = 0x7f1102b2;
    public static int settings_set_pin_description_content_restriction = 0x7f1102b3;
    public static int settings_set_pin_title = 0x7f1102b4;
    public static int settings_show_icon_on_apps_screen = 0x7f1102b5;
    public static int settings_show_icon_on_home_screen = 0x7f1102b6;
    /**
     * settings_stop_saving, settings_stop_saving_app_data_description and
     * settings_stop_saving_app_data_to_cloud are three consecutive IDs, 0x7f1102b7 to 0x7f1102b9.
     * The shorter name sorts first because a prefix sorts before any longer string that extends
     * it.
     */
    public static int settings_stop_saving = 0x7f1102b7;
    public static int settings_stop_saving_app_data_description = 0x7f1102b8;
    public static int settings_stop_saving_app_data_to_cloud = 0x7f1102b9;
    public static int settings_subtitle_privacy = 0x7f1102ba;
    public static int settings_title = 0x7f1102bb;
    public static int settings_title_clear_data = 0x7f1102bc;
    public static int settings_title_manage_storage = 0x7f1102bd;
    public static int settings_title_version = 0x7f1102be;
    public static int settings_unused = 0x7f1102bf;
    public static int settings_usage_data_access = 0x7f1102c0;
    public static int settings_wind_down_enable_dialog_ok = 0x7f1102c1;
    public static int start = 0x7f1102c5;
    public static int summary_divider_text_comma = 0x7f1102cf;
    public static int summary_total_this_week = 0x7f1102d0;
    public static int summary_view_type_apps = 0x7f1102d1;
    public static int summary_view_type_category = 0x7f1102d2;
    /**
     * The test_ fields span 0x7f1102d6 to 0x7f1102dd and are ordinary entries like the rest.
     * Nothing in this class marks them apart from the other IDs or limits where they can be read.
     */
    public static int test_menu_title = 0x7f1102d6;
    public static int test_volumemonitor_clear = 0x7f1102d7;
    public static int test_volumemonitor_create_dummy = 0x7f1102d8;
    public static int test_volumemonitor_no_existed_provider = 0x7f1102d9;
    public static int test_volumemonitor_send = 0x7f1102da;
    public static int test_volumemonitor_show = 0x7f1102db;
    public static int test_volumemonitor_summary = 0x7f1102dc;
    public static int test_volumemonitor_title = 0x7f1102dd;
    public static int this_device = 0x7f1102de;
    public static int time_left = 0x7f1102df;
    public static int time_slash = 0x7f1102e0;
    public static int tip = 0x7f1102e1;
    public static int total_screen_time = 0x7f1102e8;
    public static int total_screen_time_today = 0x7f1102e9;
    public static int turn_on = 0x7f1102ea;
    public static int turn_on_automatic_date_and_time = 0x7f1102eb;
    public static int turn_on_automatic_date_and_time_message = 0x7f1102ec;
    /**
     * The update_component_meta fields hold resource IDs from 0x7f1102ed to 0x7f1102f2, not the
     * key names themselves. Code that needs the key text must resolve each ID through
     * Resources.getString before comparing it with anything.
     */
    public static int update_component_meta_key_disable_in_china = 0x7f1102ed;
    public static int update_component_meta_key_disable_in_parental = 0x7f1102ee;
    public static int update_component_meta_key_disable_inactive_widget = 0x7f1102ef;
    public static int update_component_meta_key_widget = 0x7f1102f0;
    public static int update_component_meta_key_widget_parental = 0x7f1102f1;
    public static int update_component_meta_name = 0x7f1102f2;
    public static int volume_monitor_average = 0x7f1102f5;
    public static int volume_monitor_bluetooth_settings = 0x7f1102f6;
    public static int volume_monitor_bluetooth_settings_tip = 0x7f1102f7;
    public static int volume_monitor_compared = 0x7f1102f8;
    public static int volume_monitor_db_string = 0x7f1102f9;
    public static int volume_monitor_dialog_head_description = 0x7f1102fa;
    public static int volume_monitor_dialog_loud_description = 0x7f1102fb;
    public static int volume_monitor_dialog_loud_description_80 = 0x7f1102fc;
    public static int volume_monitor_dialog_loud_description_stage2 = 0x7f1102fd;
    public static int volume_monitor_dialog_normal_description = 0x7f1102fe;
    public static int volume_monitor_dialog_volume = 0x7f1102ff;
    public static int volume_monitor_dialog_volume_levels_description = 0x7f110300;
    /**
     * The volume-level sub-descriptions come in three variants, _phone, _stage2 and _tablet, at
     * 0x7f110301 to 0x7f110303. They sort in that order by name, so the middle ID is not the
     * tablet one.
     */
    public static int volume_monitor_dialog_volume_levels_sub_description_phone = 0x7f110301;
    public static int volume_monitor_dialog_volume_levels_sub_description_stage2 = 0x7f110302;
    public static int volume_monitor_dialog_volume_levels_sub_description_tablet = 0x7f110303;
    public static int volume_monitor_ear_safety = 0x7f110304;
    public static int volume_monitor_ear_safety_sub = 0x7f110305;
    public static int volume_monitor_header_description = 0x7f110306;
    public static int volume_monitor_home_ftu_description = 0x7f110307;
    public static int volume_monitor_home_loud = 0x7f110308;
    public static int volume_monitor_home_loud_time_description = 0x7f110309;
    public static int volume_monitor_home_nodata = 0x7f11030a;
    public static int volume_monitor_home_ok = 0x7f11030b;
    public static int volume_monitor_home_title = 0x7f11030c;
    public static int volume_monitor_home_total_time_description = 0x7f11030d;
    public static int volume_monitor_listening_time = 0x7f11030e;
    public static int volume_monitor_marker_db_string = 0x7f11030f;
    public static int volume_monitor_menu_use_turn_on_summary = 0x7f110310;
    public static int volume_monitor_menu_use_turn_on_title = 0x7f110311;
    public static int volume_monitor_no_audio_data = 0x7f110312;
    public static int volume_monitor_notification_loud_description = 0x7f110313;
    public static int volume_monitor_out_of_total_time = 0x7f110314;
    public static int walking_customization_service_description = 0x7f110315;
    public static int walking_home_ftu_description_phone = 0x7f110316;
    public static int walking_home_ftu_description_tablet = 0x7f110317;
    public static int walking_monitor = 0x7f110318;
    public static int walking_monitor_header_description = 0x7f110319;
    public static int walking_out_of_total_time = 0x7f11031a;
    public static int walking_time = 0x7f11031b;
    public static int web_content = 0x7f11031c;
    /**
     * week_number (0x7f11031d) sorts before every weekly_report field (from 0x7f110322) because
     * '_' is less than 'l'. It therefore sits apart from the block its name resembles.
     */
    public static int week_number = 0x7f11031d;
    public static int weekly_report_average_screen_time = 0x7f110322;
    public static int weekly_report_balancing_less_use_phone_description = 0x7f110323;
    public static int weekly_report_balancing_less_use_tablet_description = 0x7f110324;
    public static int weekly_report_balancing_more_use_phone_description = 0x7f110325;
    public static int weekly_report_balancing_more_use_tablet_description = 0x7f110326;
    public static int weekly_report_balancing_no_data_description = 0x7f110327;
    public static int weekly_report_balancing_same_use_phone_description = 0x7f110328;
    public static int weekly_report_balancing_same_use_tablet_description = 0x7f110329;
    public static int weekly_report_balancing_sleep_not_record = 0x7f11032a;
    public static int weekly_report_balancing_sleep_rule = 0x7f11032b;
    public static int weekly_report_balancing_text_off = 0x7f11032c;
    public static int weekly_report_balancing_text_on = 0x7f11032d;
    public static int weekly_report_chart_daily_screen_time_description = 0x7f11032e;
    public static int weekly_report_chart_monthly_screen_time_description = 0x7f11032f;
    public static int weekly_report_goal_achieved = 0x7f110332;
    public static int weekly_report_header_date = 0x7f110333;
    public static int weekly_report_peak_time_1st_rank_description = 0x7f11033e;
    public static int weekly_report_peak_time_2nd_rank_description = 0x7f11033f;
    /**
     * The four chart_range fields run 1 to 4 at 0x7f110340 through 0x7f110343, with range_1
     * lowest. Their numeric suffixes sort the same as their digits only because each is a single
     * digit.
     */
    public static int weekly_report_peak_time_chart_range_1 = 0x7f110340;
    public static int weekly_report_peak_time_chart_range_2 = 0x7f110341;
    public static int weekly_report_peak_time_chart_range_3 = 0x7f110342;
    public static int weekly_report_peak_time_chart_range_4 = 0x7f110343;
    public static int weekly_report_peak_time_time_label = 0x7f110344;
    public static int weekly_report_peak_time_time_tab_page = 0x7f110345;
    public static int weekly_report_subheader_balancing_time = 0x7f110346;
    public static int weekly_report_subheader_peak_time = 0x7f110347;
    public static int weekly_report_subheader_screen_time = 0x7f110348;
    public static int weekly_report_subheader_unusual_pattern = 0x7f110349;
    public static int weekly_report_unusual_pattern_compare_time = 0x7f11034a;
    public static int widget_app_timer_preview_left = 0x7f11034b;
    public static int widget_app_timer_welcome_page_title_get_started = 0x7f11034c;
    public static int widget_app_timer_welcome_page_title_start = 0x7f11034d;
    public static int widget_child_mode = 0x7f11034e;
    public static int widget_message_permission_needed = 0x7f11034f;
    public static int widget_message_tap_to_allow = 0x7f110350;
    public static int widget_message_tap_to_enable = 0x7f110351;
    public static int widget_preview_app_name_gallery = 0x7f110352;
    public static int widget_preview_app_name_internet = 0x7f110353;
    public static int widget_preview_app_name_message = 0x7f110354;
    public static int widget_preview_app_timer_screen_limit = 0x7f110355;
    public static int widget_preview_screen_used_time_hour = 0x7f110356;
    public static int widget_preview_screen_used_time_min = 0x7f110357;
    public static int widget_preview_used_time_hour = 0x7f110358;
    public static int widget_preview_used_time_min = 0x7f110359;
    public static int widget_refresh_button_tts = 0x7f11035a;
    /**
     * The suffixes 1h_15m, 20m and 52m are just parts of the field names. The fields sort as text
     * ("1" before "2" before "5"), giving 0x7f11035b, 0x7f11035c and 0x7f11035d, and the names
     * carry no numeric value the code can use.
     */
    public static int widget_screen_time_usage_1h_15m = 0x7f11035b;
    public static int widget_screen_time_usage_20m = 0x7f11035c;
    public static int widget_screen_time_usage_52m = 0x7f11035d;
    public static int widget_select_app_timer = 0x7f11035e;
    public static int widget_select_app_timer_abb = 0x7f11035f;
    public static int widget_setting = 0x7f110360;
    public static int widget_setting_transparency_text = 0x7f110361;
    public static int widget_settings_background_shape = 0x7f110362;
    public static int widget_settings_color = 0x7f110363;
    public static int widget_settings_confirm_dialog_body = 0x7f110364;
    public static int widget_settings_confirm_dialog_discard = 0x7f110365;
    public static int widget_settings_dark = 0x7f110366;
    public static int widget_settings_light = 0x7f110367;
    /**
     * The night-mode setting has a general field and a _tablet one, 0x7f110368 and 0x7f110369.
     * Here the non-tablet field has no _phone suffix, unlike the pairs elsewhere, so a caller that
     * forms field names from a device suffix cannot handle this pair uniformly.
     */
    public static int widget_settings_match_with_night_mode = 0x7f110368;
    public static int widget_settings_match_with_night_mode_tablet = 0x7f110369;
    /**
     * This last field holds the largest value, 0x7f11036a, whose low bits are 874. The 474 fields
     * between 0x7f11001b and here therefore leave many numbers in that range unused by any field.
     */
    public static int widget_settings_opacity_seek_bar = 0x7f11036a;
}
