/*
 * Pairs settings search targets with key strings held in keyName. No lookup helper exists, so code
 * that has a key string must compare keyName across entries to find the target.
 */
package com.samsung.android.forest.domain.type

enum class SettingsSearchKeyType(val keyName: String) {
    /**
     * Every keyName in this enum starts with key_wellbeing_.
     */
    WELLBEING_MAIN_SCREEN_KEY("key_wellbeing_main"),

    WELLBEING_WEEKLY_REPORT_KEY("key_wellbeing_weekly_report"),

    WELLBEING_FOCUS_MODE_SCREEN_KEY("key_wellbeing_focus_mode"),
    WELLBEING_PARENTAL_SCREEN_KEY("key_wellbeing_parental"),
    WELLBEING_APP_TIMER_SCREEN_KEY("key_wellbeing_app_timer"),
    WELLBEING_WIND_DOWN_SCREEN_KEY("key_wellbeing_wind_down"),
    WELLBEING_GOAL_SCREEN_KEY("key_wellbeing_goal"),
    WELLBEING_RESTRICTION_SCREEN_KEY("key_wellbeing_restriction"),
    WELLBEING_VOLUME_MONITOR_SCREEN_KEY("key_wellbeing_volume_monitor"),

    WELLBEING_DRIVING_SCREEN_KEY("key_wellbeing_driving"),
    WELLBEING_WALKING_SCREEN_KEY("key_wellbeing_walking"),
}
