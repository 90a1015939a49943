/*
 * Holds ids for four plurals resources, read with Resources.getQuantityString, which picks the
 * text form from the count passed in.
 */
package androidx.picker;

public final class R$plurals {
    public static int sesl_sleep_duration_in_hour_plurals = 2131689486;
    public static int sesl_sleep_duration_in_min_plurals = 2131689487;
    public static int sesl_sleep_goal_duration_in_hour_plurals = 2131689488;
    public static int sesl_sleep_goal_duration_in_min_plurals = 2131689489;
}
