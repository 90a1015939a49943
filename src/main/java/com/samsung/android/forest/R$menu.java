/*
 * Holds one public static int id per menu resource, handed to Android menu inflation such as
 * MenuInflater.inflate; the twelve values run consecutively from 2131623936 to 2131623947 with no
 * repeats.
 */
package com.samsung.android.forest;

public final class R$menu {
    public static int about_app_info = 2131623936;
    public static int menu_app_timer = 2131623937;
    public static int menu_app_timer_set = 2131623938;
    public static int menu_delete_timer = 2131623939;
    public static int menu_driving_monitor = 2131623940;
    public static int menu_home = 2131623941;
    public static int menu_popup_delete = 2131623942;
    public static int menu_set_pin = 2131623943;
    public static int menu_start = 2131623944;
    public static int menu_volume_monitor = 2131623945;
    public static int menu_weekly_report = 2131623946;
    public static int menu_widget_setting = 2131623947;
}
