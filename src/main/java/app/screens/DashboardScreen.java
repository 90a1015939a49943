/*
 * Singleton Screen for the wellbeing dashboard. It builds five AppBridge objects, one each for
 * screen time, notifications, unlocks, headphones level and the install-app icon, and it exposes
 * the tap events for the apps and category views. All fields are static and set in declaration
 * order when the class first initializes, so instance is constructed before any bridge exists.
 */
package app.screens;

import app.bridge.AppBridge;

public final class DashboardScreen extends Screen {

    public static final DashboardScreen instance = new DashboardScreen(ScreenId.SCREEN_WELLBEING_DASHBOARD);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants1 = AppSelectConstants.INSTANCE;
        AppSelectConstants constants2 = AppSelectConstants.INSTANCE;
    }

    /**
     * Each bridge is created once per class load and shared by every reader of these fields.
     */
    public static final AppBridge screenTimeStatus =
            new AppBridge(StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME);
    public static final AppBridge notificationsStatus =
            new AppBridge(StatusId.STATUS_DETAIL_WELLBEING_NOTIFICATIONS);
    public static final AppBridge unlocksStatus =
            new AppBridge(StatusId.STATUS_DETAIL_WELLBEING_UNLOCKS);
    public static final AppBridge headphonesLevelStatus =
            new AppBridge(StatusId.STATUS_VALUE_DASHBOARD_HEADPHONES_LEVEL);
    public static final AppBridge installAppIconStatus =
            new AppBridge(StatusId.STATUS_VALUE_DASHBOARD_INSTALL_APP_ICON);

    static {
        // Reading these enum constants makes StatusId and EventId initialize before the fields
        // below are set.
        StatusId screenTimeId = StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME;
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
        EventId upKey4 = EventId.EVENT_UP_KEY;
        EventId upKey5 = EventId.EVENT_UP_KEY;
        EventId upKey6 = EventId.EVENT_UP_KEY;
        EventId upKey7 = EventId.EVENT_UP_KEY;
        EventId upKey8 = EventId.EVENT_UP_KEY;
        EventId upKey9 = EventId.EVENT_UP_KEY;
        EventId upKey10 = EventId.EVENT_UP_KEY;
        EventId upKey11 = EventId.EVENT_UP_KEY;
        EventId upKey12 = EventId.EVENT_UP_KEY;
        EventId upKey13 = EventId.EVENT_UP_KEY;
        EventId upKey14 = EventId.EVENT_UP_KEY;
    }

    public static final EventId appsTapEvent = EventId.EVENT_DASHBOARD_TAP_APPS;
    public static final EventId categoryTapEvent = EventId.EVENT_DASHBOARD_TAP_CATEGORY;

    public DashboardScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // True for any DashboardScreen, since equality ignores the id.
        return this == other || other instanceof DashboardScreen;
    }

    @Override
    public final int hashCode() {
        return -1126136173;
    }

    @Override
    public String toString() {
        return "Dashboard";
    }
}
