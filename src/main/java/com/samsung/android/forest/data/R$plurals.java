/*
 * Holds the integer resource identifier of a single quantity-dependent plurals string.
 */
package com.samsung.android.forest.data;

public final class R$plurals {
    public static int promovence_weekly_report_noti_goal_set_header_few = 2131689484;
}
