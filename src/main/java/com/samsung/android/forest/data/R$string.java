/*
 * Holds integer resource identifiers for this module's strings: the app-paused dialog, hour and
 * minute abbreviations, monitor labels, a warning notification channel name, the promovence and
 * normal weekly report notifications, and the weekly brief messages. Each field is a public static
 * int. Several weekly report entries come in pairs, with a second identifier ending in _tablet.
 */
package com.samsung.android.forest.data;

public final class R$string {
    public static int app_paused_dialog_body = 2131820596;
    public static int app_paused_dialog_detail_button = 2131820597;
    public static int app_paused_dialog_title = 2131820598;
    public static int driving_monitor = 2131820790;

    /**
     * The three abbreviation strings here are separate identifiers: one for hours alone, one for
     * hours with minutes, and one for minutes alone.
     */
    public static int hour_abbreviation_string = 2131820841;

    public static int hour_min_abbreviation_string = 2131820842;

    public static int main_menu_volume_monitor = 2131820959;

    public static int min_abbreviation_string = 2131820984;

    public static int notification_channel_warning = 2131821061;
    public static int promovence_weekly_report_noti_goal_not_set_body = 2131821080;
    public static int promovence_weekly_report_noti_goal_not_set_header = 2131821081;
    /**
     * The goal-set body has four separate entries, suffixed 0, 1, 2_to_6 and every. The goal-set
     * header below has only three, with no 2_to_6 entry, so header and body variants do not pair
     * one to one.
     */
    public static int promovence_weekly_report_noti_goal_set_body_0 = 2131821082;
    public static int promovence_weekly_report_noti_goal_set_body_1 = 2131821083;
    public static int promovence_weekly_report_noti_goal_set_body_2_to_6 = 2131821084;
    public static int promovence_weekly_report_noti_goal_set_body_every = 2131821085;
    public static int promovence_weekly_report_noti_goal_set_header_0 = 2131821086;
    public static int promovence_weekly_report_noti_goal_set_header_1 = 2131821087;
    public static int promovence_weekly_report_noti_goal_set_header_every = 2131821088;
    public static int promovence_weekly_report_title = 2131821089;
    public static int walking_monitor = 2131821336;
    public static int weekly_ai_brief_driving_message = 2131821342;
    public static int weekly_ai_brief_usage_message = 2131821343;
    public static int weekly_ai_brief_volume_message = 2131821344;
    public static int weekly_ai_brief_walking_message = 2131821345;
    /**
     * Each entry ending in _tablet is its own identifier next to the entry without the suffix, so
     * changing one text leaves its counterpart as it was.
     */
    public static int weekly_report_driving_mode_noti_body = 2131821360;
    public static int weekly_report_driving_mode_noti_body_tablet = 2131821361;
    public static int weekly_report_noti_less_than_last_week = 2131821364;
    public static int weekly_report_noti_less_than_last_week_tablet = 2131821365;
    public static int weekly_report_noti_more_than_last_week = 2131821366;
    public static int weekly_report_noti_more_than_last_week_tablet = 2131821367;
    public static int weekly_report_noti_normal_body1 = 2131821368;
    public static int weekly_report_noti_normal_body2 = 2131821369;
    public static int weekly_report_noti_normal_body2_tablet = 2131821370;
    public static int weekly_report_noti_normal_body3 = 2131821371;
    public static int weekly_report_noti_normal_header1 = 2131821372;
    public static int weekly_report_noti_normal_header2 = 2131821373;
}
