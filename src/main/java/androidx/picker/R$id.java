/*
 * Holds view id values of the kind set with android:id and looked up with findViewById, one public
 * static int per name; the names are in alphabetical order and the values rise with them. An id is
 * unique only as a number, not as a view: several views can carry the same id, and a lookup
 * returns just one match from the hierarchy it searches, or null when no view carries it. The
 * fields are not final, so they cannot be switch case labels, and code that branches on a view's
 * id needs if-else comparisons.
 */
package androidx.picker;

public final class R$id {
    public static int app_picker_state_view_container = 2131296390;
    /**
     * Short generic names such as auto, land, port, on, off, round, solid and transparent share
     * this one id space with the view names. Each is a single int, so the same name used in
     * different places resolves to the same value.
     */
    public static int auto = 2131296412;
    public static int basic_guideline = 2131296429;
    /**
     * Left and right variants come in four families: bedtime_am_pm, bedtime_center_am_pm,
     * wakeuptime_am_pm and wakeuptime_center_am_pm. Each side is its own id with its own value.
     */
    public static int bedtime_am_pm_left = 2131296430;
    public static int bedtime_am_pm_right = 2131296431;
    public static int bedtime_center_am_pm_left = 2131296432;
    public static int bedtime_center_am_pm_right = 2131296433;
    public static int check_widget = 2131296507;
    public static int circular_seekbar = 2131296614;
    public static int circular_seekbar_id = 2131296615;
    public static int datepicker_input = 2131296682;
    public static int defaultMode = 2131296699;
    public static int dummy_view = 2131296739;
    public static int extra_label = 2131296770;
    public static int frame = 2131296805;
    public static int group_title_view = 2131296854;
    public static int header_only_under_bg = 2131296861;
    public static int icon = 2131296910;
    public static int icon_frame = 2131296911;
    public static int icon_layout = 2131296913;
    public static int image_button = 2131296923;
    public static int item = 2131296943;
    public static int label = 2131296953;
    public static int land = 2131296956;
    public static int left_frame = 2131296961;
    public static int main_view_title = 2131296991;
    public static int message = 2131297032;
    public static int multiPaneMode = 2131297086;
    public static int no_results_found = 2131297107;
    /**
     * numberpicker_input and datepicker_input are independent ids despite their matching suffixes.
     * A lookup by one never returns a view that carries only the other.
     */
    public static int numberpicker_input = 2131297118;
    public static int off = 2131297119;
    public static int on = 2131297120;
    public static int phoneMode = 2131297156;
    public static int port = 2131297166;
    public static int radio_widget = 2131297210;
    public static int remove_icon = 2131297216;
    public static int root_app_picker_container = 2131297234;
    public static int round = 2131297236;
    public static int selected_app_picker_header = 2131297281;
    public static int selected_app_picker_view = 2131297282;
    public static int selected_view_bg = 2131297286;
    public static int selected_view_title = 2131297287;
    public static int separator = 2131297299;
    /**
     * sesl_datePicker sorts before the sesl_date_picker_ names because in character order a
     * capital P comes before an underscore. Its value, 2131297308, is therefore one less than
     * sesl_date_picker_between_header_and_weekend. Likewise, sesl_datetimepicker_ follows the
     * whole sesl_date_picker_ run because an underscore comes before t.
     */
    public static int sesl_datePicker = 2131297308;
    public static int sesl_date_picker_between_header_and_weekend = 2131297309;
    public static int sesl_date_picker_between_weekend_and_calender = 2131297310;
    public static int sesl_date_picker_calendar = 2131297311;
    public static int sesl_date_picker_calendar_header = 2131297312;
    public static int sesl_date_picker_calendar_header_layout = 2131297313;
    public static int sesl_date_picker_calendar_header_next_button = 2131297314;
    public static int sesl_date_picker_calendar_header_prev_button = 2131297315;
    public static int sesl_date_picker_calendar_header_spinner = 2131297316;
    public static int sesl_date_picker_calendar_header_text = 2131297317;
    public static int sesl_date_picker_calendar_header_text_spinner_layout = 2131297318;
    public static int sesl_date_picker_calendar_view = 2131297319;
    public static int sesl_date_picker_day_of_the_week = 2131297320;
    public static int sesl_date_picker_layout = 2131297321;
    public static int sesl_date_picker_pickers = 2131297322;
    public static int sesl_date_picker_spinner_day = 2131297323;
    public static int sesl_date_picker_spinner_day_padding = 2131297324;
    public static int sesl_date_picker_spinner_month = 2131297325;
    public static int sesl_date_picker_spinner_view = 2131297326;
    public static int sesl_date_picker_spinner_year = 2131297327;
    public static int sesl_date_picker_spinner_year_padding = 2131297328;
    public static int sesl_date_picker_view_animator = 2131297329;
    public static int sesl_datetimepicker_padding_left = 2131297330;
    public static int sesl_datetimepicker_padding_right = 2131297331;
    public static int sesl_spinning_date_picker_margin_view_center = 2131297339;
    public static int sesl_spinning_date_picker_spinner_view = 2131297340;
    public static int sesl_spinning_date_picker_view = 2131297341;
    public static int sesl_spinning_date_picker_view_animator = 2131297342;
    public static int sesl_spinning_date_time_picker_empty_view_left = 2131297343;
    public static int sesl_spinning_date_time_picker_layout = 2131297344;
    public static int sesl_spinning_date_time_picker_margin_view_left = 2131297345;
    public static int sesl_timepicker_ampm = 2131297352;
    public static int sesl_timepicker_ampm_picker_margin = 2131297353;
    public static int sesl_timepicker_divider = 2131297354;
    public static int sesl_timepicker_hour = 2131297355;
    public static int sesl_timepicker_hour_minute_layout = 2131297356;
    public static int sesl_timepicker_layout = 2131297357;
    public static int sesl_timepicker_minute = 2131297358;
    public static int sesl_timepicker_padding_left = 2131297359;
    public static int sesl_timepicker_padding_right = 2131297360;
    public static int shimmerFrameLayout = 2131297366;
    /**
     * sleepTimePicker, 2131297379, sorts ahead of the sleep_ names for the same reason: a capital
     * T comes before an underscore. From it through sleep_visual_edit_outer_circle_container, the
     * 28 values run without a break to 2131297406.
     */
    public static int sleepTimePicker = 2131297379;
    public static int sleep_bottom_center_duration_wakeupimage = 2131297380;
    public static int sleep_bottom_center_duration_wakeupimage_right = 2131297381;
    public static int sleep_bottom_center_duration_wakeuptime = 2131297382;
    public static int sleep_center_duration_bedtime = 2131297383;
    public static int sleep_center_duration_container = 2131297384;
    public static int sleep_center_duration_wakeuptime = 2131297385;
    public static int sleep_center_icon_bedtime = 2131297386;
    public static int sleep_center_icon_bedtime_right = 2131297387;
    public static int sleep_center_icon_wakeuptime = 2131297388;
    public static int sleep_center_icon_wakeuptime_right = 2131297389;
    public static int sleep_duration_text_id = 2131297390;
    public static int sleep_goal_text_id = 2131297391;
    public static int sleep_record_bottom_wakeup_time_layout = 2131297392;
    public static int sleep_record_center_bedtime = 2131297393;
    public static int sleep_record_center_wakeuptime = 2131297394;
    /**
     * Sorting is by characters, not numbers, so the clock ids come out as 0, 12, 18, 6, because
     * the strings 12 and 18 start with 1, which precedes 6. Their values follow that order, from
     * 2131297395 for _0 up to 2131297398 for _6, so a value does not track the hour in its name.
     */
    public static int sleep_record_clock_time_0 = 2131297395;
    public static int sleep_record_clock_time_12 = 2131297396;
    public static int sleep_record_clock_time_18 = 2131297397;
    public static int sleep_record_clock_time_6 = 2131297398;
    public static int sleep_record_top_bed_time_layout = 2131297399;
    public static int sleep_time_picker_bottom_layout = 2131297400;
    public static int sleep_time_picker_layout = 2131297401;
    public static int sleep_top_center_duration_bedimage = 2131297402;
    public static int sleep_top_center_duration_bedimage_right = 2131297403;
    public static int sleep_top_center_duration_bedtime = 2131297404;
    public static int sleep_visual_edit_inner_circle_container = 2131297405;
    public static int sleep_visual_edit_outer_circle_container = 2131297406;
    public static int solid = 2131297414;
    public static int sub_icon = 2131297444;
    public static int summary = 2131297456;
    public static int switch_divider_widget = 2131297470;
    public static int switch_widget = 2131297474;
    public static int timePicker = 2131297514;
    public static int title = 2131297525;
    public static int title_frame = 2131297527;
    public static int transparent = 2131297556;
    public static int wakeuptime_am_pm_left = 2131297612;
    public static int wakeuptime_am_pm_right = 2131297613;
    public static int wakeuptime_center_am_pm_left = 2131297614;
    public static int wakeuptime_center_am_pm_right = 2131297615;
    public static int widget_frame = 2131297673;
}
