/*
 * Holds one id per plural string resource, passed together with a count to
 * Resources.getQuantityString so Android chooses the wording that fits that quantity.
 */
package com.samsung.android.forest;

public final class R$plurals {
    public static int app_timer_alert_before = 2131689472;
    public static int app_timer_alert_min = 2131689473;
    public static int app_timer_custom_time_hour = 2131689474;
    public static int app_timer_custom_time_minute = 2131689475;
    public static int app_timer_delete_dialog_message = 2131689476;
    public static int app_timer_warning_time = 2131689477;
    public static int confirm_pin_failed_error_message = 2131689478;
    public static int dashboard_suffix_app_open = 2131689479;
    public static int dashboard_suffix_notification = 2131689480;
    public static int dashboard_suffix_unlocks = 2131689481;
    public static int insight_goal_suggestion_description = 2131689482;
    /**
     * The sequence skips here: 2131689482 is followed by 2131689485 and then 2131689490, so these
     * ids cannot be walked through by adding 1.
     */
    public static int promovence_weekly_report_result = 2131689485;
    public static int set_pin_guide_message = 2131689490;
    public static int volume_monitor_dialog_usetime = 2131689491;
    public static int volume_monitor_dialog_usetime_stage2 = 2131689492;
}
