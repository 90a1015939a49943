/*
 * Declares every key of the settings store as a constant of a per-feature enum implementing
 * PkgInfo, the key type PersistenceDataSource reads, writes and observes by. Each enum keeps the
 * row name, value type, default text and private flag in constructor fields and hands them out
 * through the same six overrides; between enums only the string from getTitle differs. A caller
 * picks a constant, and its getCategory fixes the type argument that loadValue, read, observe and
 * getFlow must then be called with.
 */
package app.persistence

import preference.Category

/*
 * The keys of the `persistence` table, one enum per feature. Every entry gives its row name, its
 * value type, its default (as stored text) and whether its value is private: private values are
 * masked in the log and left out of dumps.
 */

/** Feature switches and test-mode flags. */
enum class FeatureKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * Every default in this enum is the text of a Boolean false, so each of these flags reads as
     * false until it is written.
     */
    MDE_ENABLED("mde_enabled", Category.BOOLEAN, "false"),
    PARENTAL_TEST("parental_test", Category.BOOLEAN, "false"),
    CHILD_ACCOUNT("child_account", Category.BOOLEAN, "false"),
    /**
     * Constant and row names differ here: getName gives ENABLED, getId gives test_mode_enabled and
     * getTitle gives feature.
     */
    ENABLED("test_mode_enabled", Category.BOOLEAN, "false");

    /**
     * Row names alone repeat across the enums (is_local_changed appears in three of them), so only
     * together with getTitle do they tell such keys apart.
     */
    override fun getId() = key
    /**
     * getName is the Kotlin constant name, not the row name, so renaming a constant changes what
     * getName returns while getId and the stored row stay the same.
     */
    override fun getName() = name
    override fun getTitle() = "feature"
    override fun getCategory() = type
    /**
     * isEnabled returns the private flag of the entry, not whether a feature is on; in this enum
     * it is false for each entry, as none passes a fourth argument.
     */
    override fun isEnabled() = private
    /**
     * The default is stored text and must parse as the type from getCategory, such as false for a
     * BOOLEAN or 0 for a LONG.
     */
    override fun getDefaultValue() = default
}

/** Account and server settings of multi-device sync and consent. */
enum class AccountKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * Defaults to false, so it reads as not registered until written.
     */
    IS_REGISTERED("is_registered", Category.BOOLEAN, "false"),
    /**
     * A LONG that reads back as 0L while its row is unwritten.
     */
    FULL_SYNC_TIMESTAMP("full_sync_timestamp", Category.LONG, "0"),
    DWB_API("dwb_api", Category.STRING, "https://api.backend.example"),
    CONSENT_API("consent_api", Category.STRING, "https://api.privacy.example"),
    CLIENT_ID("client_id", Category.STRING, "PROD_CLIENT_ID_PLACEHOLDER"),
    APP_KEY("app_key", Category.STRING, ""),
    /**
     * From here the entries that pass true as the fourth argument are private; SA_CLIENT_ID and
     * SA_COUNTRY_CODE below pass nothing and are not.
     */
    ACCESS_TOKEN("access_token", Category.STRING, "", true),
    USER_ID("user_id", Category.STRING, "", true),
    DEVICE_ID("device_id", Category.STRING, "", true),
    SA_ID("sa_id", Category.STRING, "", true),
    SA_TOKEN("sa_token", Category.STRING, "", true),
    SA_CLIENT_ID("sa_client_id", Category.STRING, ""),
    /**
     * SA_CLIENT_SECRET is private while SA_CLIENT_ID above is not, so only the secret is masked in
     * the log and left out of dumps.
     */
    SA_CLIENT_SECRET("sa_client_secret", Category.STRING, "", true),
    SA_DEVICE_ID("sa_device_id", Category.STRING, "", true),
    SA_COUNTRY_CODE("sa_country_code", Category.STRING, ""),
    /**
     * A different key from FeatureKey.CHILD_ACCOUNT: the two have different row names and
     * different features, so they are stored and read separately.
     */
    IS_CHILD_ACCOUNT("is_child_account", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    /**
     * Every AccountKey entry goes under the account feature.
     */
    override fun getTitle() = "account"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** User settings: PIN and its backup, locale, the category-service token, usage permission. */
enum class UsagePermissionType(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * SPC_TOKEN, PIN and the backup question and answer are the private entries of this enum;
     * LOCALE and USAGE_PERMISSION_ALLOWED are not.
     */
    SPC_TOKEN("spc_token", Category.STRING, "", true),
    PIN("pin", Category.STRING, "", true),
    BACKUP_PIN_QUESTION("backup_pin_question", Category.STRING, "", true),
    BACKUP_PIN_ANSWER("backup_pin_answer", Category.STRING, "", true),
    LOCALE("locale", Category.STRING, ""),
    /**
     * An INT whose default -1 comes back while the row is unwritten, apart from any value of 0 or
     * more stored later.
     */
    USAGE_PERMISSION_ALLOWED("usage_permission_allowed", Category.INT, "-1");

    override fun getId() = key
    override fun getName() = name
    /**
     * The feature of every entry here is user_setting, whatever the enum's own name.
     */
    override fun getTitle() = "user_setting"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** App settings: weekly report notification, internal features, insight card position. */
enum class SettingKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * Unlike most BOOLEAN keys this one defaults to true, so the weekly report notification reads
     * as on until false is written.
     */
    SHOULD_WE_NOTIFY_WEEKLY_REPORT("should_we_notify_weekly_report", Category.BOOLEAN, "true"),
    WHEN_WEEKLY_REPORT_NOTI_SENT("when_weekly_report_noti_sent", Category.LONG, "0"),
    ENABLED_DWB_FEATURE("enabled_dwb_feature", Category.BOOLEAN, "false"),
    /**
     * An INT that reads as 0 while unwritten.
     */
    INSIGHT_INDEX("insight_index", Category.INT, "0");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "setting"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Backup and restore of excluded apps and widget settings. */
enum class RestoreKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * bnr_candidate_data is also the row name of AppTimerKey.BNR_CANDIDATE_DATA; the two differ
     * only by getTitle, restore here and apptimer there.
     */
    BNR_CANDIDATE_DATA("bnr_candidate_data", Category.STRING, ""),
    EXTERNAL_EVENT_RECEIVED("external_event_received", Category.STRING, ""),
    BNR_WIDGET_SETTING_CANDIDATE_DATA("bnr_widget_setting_candidate_data", Category.STRING, ""),
    /**
     * The completion flag is a BOOLEAN defaulting to false and the restore time below a LONG
     * defaulting to 0.
     */
    BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED("bnr_widget_setting_candidate_data_completed", Category.BOOLEAN, "false"),
    BNR_WIDGET_SETTING_CANDIDATE_DATA_RESTORE_TIME("bnr_widget_setting_candidate_data_restore_time", Category.LONG, "0"),
    BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED("bnr_widget_id_changed_event_notified", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "restore"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Restore of app timers and their widgets, and the data-connection consent. */
enum class PersistenceKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    RESTORE_MAP("restore_map", Category.STRING, ""),
    TRANSFORMED_BNR_CANDIDATE_DATA("transformed_bnr_candidate_data", Category.STRING, ""),
    /**
     * Though their defaults spell false, IS_WIDGET_RESTORED and APP_TIMER_RESTORED are STRING
     * keys, so they come back as text and must be read with String as the type argument, not
     * Boolean.
     */
    IS_WIDGET_RESTORED("is_widget_restored", Category.STRING, "false"),
    APP_TIMER_RESTORED("app_timer_restored", Category.STRING, "false"),
    /**
     * A LONG read as 0L while unwritten.
     */
    RESTORED_TIME("restored_time", Category.LONG, "0"),
    IS_DATA_ALLOWED("is_data_allowed", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    /**
     * Every entry of this enum goes under the common feature.
     */
    override fun getTitle() = "common"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** App timers: sync state and backup and restore. */
enum class AppTimerKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * A LONG read as 0L while unwritten.
     */
    LAST_TIMER_INIT("last_timer_init", Category.LONG, "0"),
    IS_LOCAL_TIMER_CHANGED("is_local_timer_changed", Category.BOOLEAN, "false"),
    BNR_CANDIDATE_DATA("bnr_candidate_data", Category.STRING, ""),
    /**
     * A STRING key, not a BOOLEAN, so it is read and written as text.
     */
    BNR_APP_INSTALLED_EVENT_NOTIFIED("bnr_app_installed_event_notified", Category.STRING, "");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "apptimer"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Flags that tell local data changed and must be synced. */
enum class LocalChangeFlag(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    IS_MY_PACKAGE_REPLACED("is_my_package_replaced", Category.BOOLEAN, "false"),
    /**
     * Shares its row name with UsageKey.IS_LOCAL_CHANGED and DeviceKey.IS_LOCAL_CHANGED; the
     * installed_pkg feature keeps it apart from them.
     */
    IS_LOCAL_CHANGED("is_local_changed", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "installed_pkg"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Usage events: sync state, test data, the start of recorded usage. */
enum class UsageKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * Same row name as the LocalChangeFlag and DeviceKey entries, told apart by the usage feature.
     */
    IS_LOCAL_CHANGED("is_local_changed", Category.BOOLEAN, "false"),
    /**
     * A LONG read as 0L while unwritten.
     */
    USAGE_START_TIME("usage_start_time", Category.LONG, "0"),
    IS_DUMMY_DATA_CREATED("is_dummy_data_created", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "usage"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Time zone and boot time, to notice clock and zone changes. */
enum class TimeKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * Both LONG entries default to 0; TIMEZONE_ID holds text.
     */
    SYSTEM_BOOT_TIME("system_boot_time", Category.LONG, "0"),
    TIMEZONE_ID("timezone_id", Category.STRING, ""),
    TIMEZONE_CHANGED_TIME("timezone_changed_time", Category.LONG, "0");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "time"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Focus modes. */
enum class FocusModeKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * is_on is also the row name of VolumeMonitorKey.IS_ON; only focus_mode versus volume_monitor
     * from getTitle separates them.
     */
    IS_ON("is_on", Category.BOOLEAN, "false"),
    /**
     * An INT that reads as 0 while unwritten.
     */
    MODE_ID_OF_USING("mode_id_of_using", Category.INT, "0"),
    EXTRA_OF_USING("extra_of_using", Category.STRING, ""),
    LAST_USED_MODE_NAME("last_used_mode_name", Category.STRING, ""),
    IS_FOCUS_MODE_TIMER_ON("is_focus_mode_timer_on", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "focus_mode"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Driving monitor. */
enum class DrivingKeys(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    DUMMY_DATA_ON("dummy_data_on", Category.BOOLEAN, "false"),
    /**
     * Defaults to true, so onboarding state reads as true before anything is written;
     * WalkingPersistenceKey has an entry with the same row name and default, under walking.
     */
    ONBOARDING_STATE("onboarding_state", Category.BOOLEAN, "true");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "driving"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Walking monitor. */
enum class WalkingPersistenceKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * is_dummy_data_on is also the row name of VolumeMonitorKey.IS_DUMMY_DATA_ON; the walking
     * feature keeps the two apart.
     */
    IS_DUMMY_DATA_ON("is_dummy_data_on", Category.BOOLEAN, "false"),
    ONBOARDING_STATE("onboarding_state", Category.BOOLEAN, "true");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "walking"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Volume monitor. */
enum class VolumeMonitorKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    IS_ON("is_on", Category.BOOLEAN, "false"),
    IS_DUMMY_DATA_ON("is_dummy_data_on", Category.BOOLEAN, "false"),
    VOLUME_MONITOR_LOUD("volume_monitor_loud", Category.BOOLEAN, "false"),
    /**
     * The daily and weekly provider data are kept as STRING values, so they are read and written
     * as text.
     */
    PROVIDER_DAILY_DATA("provider_daily_data", Category.STRING, ""),
    PROVIDER_WEEKLY_DATA("provider_weekly_data", Category.STRING, "");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "volume_monitor"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** The app-update check of the store. */
enum class AppUpdateKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * CHECK_TIME is a LONG defaulting to 0, LAST_CHECK_VERSION text and IS_UPDATE_AVAILABLE a
     * BOOLEAN defaulting to false.
     */
    CHECK_TIME("check_time", Category.LONG, "0"),
    LAST_CHECK_VERSION("last_check_version", Category.STRING, ""),
    IS_UPDATE_AVAILABLE("is_update_available", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "app_update"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** Wind down: the do-not-disturb rule the app added. */
enum class ZenRuleId(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * The enum's only entry, stored under the wind_down feature.
     */
    DND_ZEN_RULE_ID("dnd_zen_rule_id", Category.STRING, "");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "wind_down"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}

/** The device list of multi-device sync: whether this device's record changed since its upload. */
enum class DeviceKey(
    private val key: String,
    private val type: Category,
    private val default: String,
    private val private: Boolean = false,
) : PkgInfo {
    /**
     * The third key with row name is_local_changed, here under the device feature.
     */
    IS_LOCAL_CHANGED("is_local_changed", Category.BOOLEAN, "false");

    override fun getId() = key
    override fun getName() = name
    override fun getTitle() = "device"
    override fun getCategory() = type
    override fun isEnabled() = private
    override fun getDefaultValue() = default
}
