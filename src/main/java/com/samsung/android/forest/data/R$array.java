/*
 * Holds integer resource identifiers for the arrays of weekly report notification text, split into
 * goal-set and normal sets with header and body entries and a tablet body.
 */
package com.samsung.android.forest.data;

public final class R$array {
    public static int promovence_weekly_report_noti_goal_set_body = 2130903044;
    public static int promovence_weekly_report_noti_goal_set_header = 2130903045;
    public static int weekly_report_noti_normal_set_body = 2130903047;
    public static int weekly_report_noti_normal_set_body_tablet = 2130903048;
    public static int weekly_report_noti_normal_set_header = 2130903049;
}
