/*
 * Holds integer resource identifiers for strings named for no-data, usage-data and
 * notification-binding dialogs and a home-screen description.
 */
package com.samsung.android.forest.util;

/**
 * The fields are static but not final, so they are not compile-time constants: callers read the
 * current value at run time instead of having it inlined.
 */
public final class R$string {
    public static int activity_no_data_button = 2131820582;
    public static int dialog_button1_usage_data = 2131820766;
    public static int dialog_button2_usage_data = 2131820767;
    public static int dialog_message_bind_notification_off = 2131820768;
    public static int dialog_message_bind_notification_on = 2131820769;
    public static int dialog_message_usage_data_off = 2131820770;
    public static int dialog_message_usage_data_on = 2131820771;
    public static int dialog_title_bind_notification_off = 2131820772;
    public static int dialog_title_bind_notification_on = 2131820773;
    public static int dialog_title_usage_data_off = 2131820774;
    public static int dialog_title_usage_data_on = 2131820775;
    public static int home_fragment_usage_data_description = 2131820837;
}
