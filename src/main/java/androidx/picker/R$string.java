/*
 * Holds ids for string resources, one public static int each, resolved with Context.getString or
 * Resources.getString; formatted strings take their arguments as extra parameters. Names sort
 * alphabetically and values rise with them. The fields are not final, so they cannot be switch
 * case labels.
 */
package androidx.picker;

public final class R$string {
    public static int accs_remove = 2131820581;
    /**
     * roboto_regular is declared here as a string, so it resolves to text through getString, not
     * to a font through getFont.
     */
    public static int roboto_regular = 2131821095;
    public static int search_no_results_found = 2131821104;
    public static int select_layout_unchecked_selected_app = 2131821108;
    public static int sesl_date_picker_day = 2131821129;
    public static int sesl_date_picker_decrement_month = 2131821130;
    public static int sesl_date_picker_increment_month = 2131821131;
    public static int sesl_date_picker_month = 2131821132;
    public static int sesl_date_picker_switch_to_calendar_description = 2131821133;
    public static int sesl_date_picker_switch_to_month_day_year_view_description = 2131821134;
    public static int sesl_date_picker_switch_to_wheel_description = 2131821135;
    public static int sesl_date_picker_week_select_content_description = 2131821136;
    public static int sesl_date_picker_year = 2131821137;
    public static int sesl_number_picker_invalid_value_entered = 2131821154;
    public static int sesl_picker_cancel = 2131821155;
    public static int sesl_picker_done = 2131821156;
    public static int sesl_sleep_duration = 2131821171;
    /**
     * The duration family here and the goal-duration family below each have four ids, one for each
     * pairing of hours or one_hour with minutes or one_minute.
     */
    public static int sesl_sleep_duration_in_hours_minutes = 2131821172;
    public static int sesl_sleep_duration_in_hours_one_minute = 2131821173;
    public static int sesl_sleep_duration_in_one_hour_minutes = 2131821174;
    public static int sesl_sleep_duration_one_hour_one_minute = 2131821175;
    public static int sesl_sleep_goal_duration_in_hours_minutes = 2131821176;
    public static int sesl_sleep_goal_duration_in_hours_one_minute = 2131821177;
    public static int sesl_sleep_goal_duration_in_one_hour_minutes = 2131821178;
    public static int sesl_sleep_goal_duration_one_hour_one_minute = 2131821179;
    /**
     * The numeric ids sort as 0, 12, 18, 6 by character order, so their values do not rise with
     * the number in the name.
     */
    public static int sesl_sleep_picker_numeric_0 = 2131821180;
    public static int sesl_sleep_picker_numeric_12 = 2131821181;
    public static int sesl_sleep_picker_numeric_18 = 2131821182;
    public static int sesl_sleep_picker_numeric_6 = 2131821183;
    public static int sesl_time_picker_hour = 2131821189;
    public static int sesl_time_picker_minute = 2131821190;
    public static int sesl_time_picker_set_title = 2131821191;
    public static int strategy_all_select_strategy = 2131821258;
    public static int strategy_app_item_strategy = 2131821259;
    public static int strategy_limited_select_strategy = 2131821260;
    public static int strategy_single_select_strategy = 2131821261;
    public static int title_all_apps = 2131821282;
    public static int title_apps = 2131821283;
    public static int title_categories = 2131821284;
    public static int title_selected_apps = 2131821285;
}
