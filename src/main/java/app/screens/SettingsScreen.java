/*
 * Singleton Screen for wellbeing settings. It exposes events for showing the icon, contact,
 * customization service, PIN, saving app data to the cloud and usage-data access. Two AppBridge
 * objects track the PIN and cloud-save statuses, and two DetailId values mark a permission being
 * set on or off. Fields and static blocks initialize in source order, so instance comes first and
 * the bridges are built after the events above them.
 */
package app.screens;

import app.bridge.AppBridge;

public final class SettingsScreen extends Screen {

    public static final SettingsScreen instance = new SettingsScreen(ScreenId.SCREEN_WELLBEING_SETTINGS);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants1 = AppSelectConstants.INSTANCE;
        AppSelectConstants constants2 = AppSelectConstants.INSTANCE;
    }

    public static final EventId showIconEvent = EventId.EVENT_WELLBEING_SETTINGS_SHOW_ICON;
    public static final EventId contactUsEvent = EventId.EVENT_WELLBEING_SETTINGS_CONTACT_US;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
    }

    public static final EventId customizationServiceEvent =
            EventId.EVENT_WELLBEING_SETTINGS_CUSTOMIZATION_SERVICE;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId setPinEvent = EventId.EVENT_WELLBEING_SETTINGS_SET_PIN;
    public static final EventId saveAppDataToCloudEvent =
            EventId.EVENT_WELLBEING_SETTINGS_SAVE_APP_DATA_TO_THE_CLOUD;
    /**
     * Each bridge is built once, when SettingsScreen initializes, and is shared by all readers.
     */
    public static final AppBridge setPinStatus = new AppBridge(StatusId.STATUS_VALUE_SETTINGS_SET_PIN);
    public static final AppBridge saveAppDataStatus =
            new AppBridge(StatusId.STATUS_VALUE_SETTINGS_SAVE_APP_DATA_TO_THE_CLOUD);

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId usageDataAccessEvent = EventId.EVENT_WELLBEING_SETTINGS_USAGE_DATA_ACCESS;
    public static final DetailId permissionSetOnDetail = DetailId.DETAIL_SETTINGS_PERMISSION_SET_ON;
    public static final DetailId permissionSetOffDetail = DetailId.DETAIL_SETTINGS_PERMISSION_SET_OFF;

    public SettingsScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SettingsScreen;
    }

    @Override
    public final int hashCode() {
        return 1293558852;
    }

    @Override
    public String toString() {
        // VolumeMonitorSettingsScreen returns the same label, so this string alone does not
        // identify the screen.
        return "Settings";
    }
}
