/*
 * Holds one id per XML resource, which code can open with Resources.getXml to get an
 * XmlResourceParser, or pass to any Android API that takes an XML resource id, such as preference
 * inflation.
 */
package com.samsung.android.forest;

public final class R$xml {
    public static int app_timer_searchable = 2132017152;
    public static int glance_widget_app_timer_info = 2132017153;
    public static int glance_widget_screen_time_info = 2132017154;
    public static int manage_storage_option = 2132017155;
    public static int meta_067_digital_wellbeing = 2132017156;
    public static int setting_extra_option = 2132017157;
    public static int setting_option = 2132017158;
    public static int testmenu_option = 2132017159;
    public static int volume_monitor_setting_option = 2132017160;
    public static int widget_app_timer_info = 2132017161;
    public static int widget_screen_time_info = 2132017162;
}
