/*
 * Pairs each in-app settings menu entry with a key string held in keyName. No reverse lookup is
 * defined here, so code that has only a key string must find the entry by comparing keyName across
 * entries. Entries match by their string only, so two entries sharing a keyName would be
 * indistinguishable.
 */
package com.samsung.android.forest.domain.type

enum class InAppSettingsMenuKeyType(val keyName: String) {
    SETTINGS_MAIN_KEY("key_main_setting"),
    SETTINGS_PREFERENCE_KEY("key_preference"),
    SETTINGS_ABOUT_KEY("key_about_wellbeing"),
    SETTINGS_EXCLUDED_APPS_KEY("key_excluded_apps"),
    SETTINGS_SHOW_NOTIFICATION_KEY("key_show_notification"),
    SETTINGS_USAGE_KEY("key_access_usage_data"),
    SETTINGS_CONTACT_US_KEY("key_contact_us"),
    SETTINGS_CUSTOMIZATION_KEY("key_customization_service"),
    SETTINGS_SHOW_ICON_KEY("key_show_icon_on_apps_screen"),
    /**
     * This entry and the two after it drop the _KEY suffix from their names, but each keyName
     * still uses the key_ prefix.
     */
    SETTINGS_CATEGORY_MDE("key_category_mde"),
    SETTINGS_SAVE_APP_DATA_TO_CLOUD("key_save_app_data_to_cloud"),
    SETTINGS_PRIVACY_NOTICE("key_privacy_notice"),
    SETTINGS_TEST_MENU_KEY("key_test_menu"),
    SETTINGS_CATEGORY_PIN_KEY("key_category_pin"),
    SETTINGS_SET_PC_PIN_KEY("key_set_pc_pin"),
    SETTINGS_SET_PIN_KEY("key_set_pin"),
    SETTINGS_CHANGE_PIN_KEY("key_change_pin"),
    SETTINGS_PIN_CODE_KEY("key_pin_code"),
}
