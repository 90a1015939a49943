/*
 * Singleton Screen for the app-timer list that gathers the event IDs for scheduling, changing,
 * adding, revising, searching, selecting and deleting timers, plus one AppBridge bound to the
 * timer's using-apps status. Unlike the other screens here, it overrides none of equals, hashCode
 * or toString, so all three come from Screen. Static fields are assigned in order, so instance
 * exists before any event or the bridge.
 */
package app.screens;

import app.bridge.AppBridge;

public final class AppTimersScreen extends Screen {

    public static final AppTimersScreen instance = new AppTimersScreen(ScreenId.SCREEN_APPTIMERS);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants1 = AppSelectConstants.INSTANCE;
        AppSelectConstants constants2 = AppSelectConstants.INSTANCE;
    }

    public static final EventId addScheduleEvent = EventId.EVENT_APPTIMERS_ADD_SCHEDULE;
    public static final EventId changeTimerNegativeEvent =
            EventId.EVENT_APPTIMERS_CHANGE_TIMER_NEGATIVE;
    public static final EventId changeTimerPositiveEvent =
            EventId.EVENT_APPTIMERS_CHANGE_TIMER_POSITIVE;
    public static final EventId addAppTimerEvent = EventId.EVENT_APPTIMERS_ADD_APP_TIMER;
    public static final EventId reviseAppTimerEvent = EventId.EVENT_APPTIMERS_REVISE_APP_TIMER;
    public static final EventId selectAllEvent = EventId.EVENT_APPTIMERS_SELECT_ALL;
    public static final EventId searchEvent = EventId.EVENT_APPTIMERS_SEARCH;
    public static final EventId selectionModeEvent = EventId.EVENT_APPTIMERS_SELECTION_MODE;
    public static final EventId voiceSearchEvent = EventId.EVENT_APPTIMERS_VOICE_SEARCH;
    public static final EventId deleteCancelEvent = EventId.EVENT_APPTIMERS_DELETE_CANCEL;
    public static final EventId deleteDoneEvent = EventId.EVENT_APPTIMERS_DELETE_DONE;

    /**
     * Built once when the class initializes; any class that reads AppTimersScreen.instance, such
     * as the add screens, triggers this construction too.
     */
    public static final AppBridge usingAppsStatus
            = new AppBridge(StatusId.STATUS_DETAIL_APP_TIMERS_TIMER_USING_APPS);

    static {
        StatusId screenTimeStatus1 = StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME;
        StatusId screenTimeStatus2 = StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME;
        StatusId screenTimeStatus3 = StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME;
    }

    public AppTimersScreen(ScreenId id) {
        super(id);
    }
}
