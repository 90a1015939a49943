/*
 * Singleton Screen for the wellbeing home. It lists event IDs for the weekly report, search,
 * app-timer entries and recommendations, volume monitor, parental controls, switching between work
 * and personal profiles, usage-data access, and the driving and walking monitors. Its static
 * blocks and fields run interleaved in source order, so each block's reads of EventId, DetailId
 * and AppSelectConstants happen before the fields that follow it. The instance is created first,
 * before any of these events is assigned.
 */
package app.screens;

public final class HomeScreen extends Screen {

    /**
     * Built before the event fields, so they are still null while Screen's constructor runs.
     */
    public static final HomeScreen instance = new HomeScreen(ScreenId.SCREEN_WELLBEING_HOME);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants1 = AppSelectConstants.INSTANCE;
        AppSelectConstants constants2 = AppSelectConstants.INSTANCE;
    }

    public static final EventId weeklyReportEvent = EventId.EVENT_WELLBEING_HOME_WEEKLYREPORT;
    public static final EventId searchEvent = EventId.EVENT_WELLBEING_HOME_SEARCH;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
        EventId upKey4 = EventId.EVENT_UP_KEY;
    }

    public static final EventId viewAllAppTimersEvent = EventId.EVENT_WELLBEING_HOME_APPTIMERS_VIEW_ALL;
    public static final EventId appTimersEvent = EventId.EVENT_WELLBEING_HOME_APPTIMERS;
    public static final EventId appTimersForFtuEvent = EventId.EVENT_WELLBEING_HOME_APPTIMERS_FOR_FTU;
    public static final EventId recommendedAppEvent = EventId.EVENT_WELLBEING_HOME_APPTIMERS_RECOMMENDED_APP;
    public static final EventId recommendedCategoryEvent =
            EventId.EVENT_WELLBEING_HOME_APPTIMERS_RECOMMENDED_CATEGORY;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
        EventId upKey4 = EventId.EVENT_UP_KEY;
        EventId upKey5 = EventId.EVENT_UP_KEY;
    }

    public static final EventId volumeMonitorEvent = EventId.EVENT_WELLBEING_HOME_VOLUMEMONITOR;
    public static final EventId parentalControlsEvent = EventId.EVENT_WELLBEING_HOME_PARENTAL_CONTROLS;
    public static final EventId switchToWorkEvent = EventId.EVENT_WELLBEING_HOME_MORE_SWITCH_TO_WORK;
    public static final EventId switchToPersonalEvent = EventId.EVENT_WELLBEING_HOME_MORE_SWITCH_TO_PERSONAL;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId allowAccessToUsageDataEvent =
            EventId.EVENT_WELLBEING_HOME_CONTENT_ALLOW_ACCESS_TO_USAGE_DATA;
    /**
     * The field name differs from the constant: it holds the home driving-monitor event.
     */
    public static final EventId zenraTiaEvent = EventId.EVENT_WELLBEING_HOME_DRIVING_MONITOR;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId walkingMonitorEvent = EventId.EVENT_WELLBEING_HOME_WALKING_MONITOR;

    static {
        // Touching this constant makes DetailId initialize together with HomeScreen.
        DetailId rowClickedDetail = DetailId.DETAIL_DASHBOARD_SCREEN_TIME_LIST_ITEM_CLICKED;
    }

    public HomeScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Any HomeScreen equals any other, and hashCode returns one fixed value to stay in line
        // with that.
        return this == other || other instanceof HomeScreen;
    }

    @Override
    public final int hashCode() {
        return -1254386304;
    }

    @Override
    public String toString() {
        return "Home";
    }
}
