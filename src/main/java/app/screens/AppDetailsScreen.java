/*
 * Defines the app-details screen as a singleton Screen and publishes the event IDs for its
 * actions: daily and weekly graphs for screen time, notifications and unlocks, plus taps on the
 * daily or weekly view. Static fields and blocks run top to bottom, so instance is built before
 * any later static field is assigned. The static blocks read AppSelectConstants, StatusId and
 * EventId, so those classes initialize along with this one.
 */
package app.screens;

public final class AppDetailsScreen extends Screen {

    /**
     * Created first, so while Screen's constructor runs, group and every event field below it are
     * still null.
     */
    public static final AppDetailsScreen instance = new AppDetailsScreen(ScreenId.SCREEN_WELLBEING_APP_DETAILS);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    public static final AppSelectConstants group = AppSelectConstants.INSTANCE;

    static {
        StatusId screenTimeStatus = StatusId.STATUS_DETAIL_WELLBEING_SCREEN_TIME;
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
        EventId upKey4 = EventId.EVENT_UP_KEY;
    }

    public static final EventId appTimersSelectTimeEvent = EventId.EVENT_APP_DETAILS_APP_TIMERS_SELECT_TIME;
    public static final EventId notificationSettingsEvent = EventId.EVENT_APP_DETAILS_NOTIFICATION_SETTINGS;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
    }

    public static final EventId dailyGraphScreenTimeEvent = EventId.EVENT_APP_DETAILS_DAILY_GRAPH_SCREENTIME;
    public static final EventId dailyGraphNotificationsEvent =
            EventId.EVENT_APP_DETAILS_DAILY_GRAPH_NOTIFICATIONS;
    public static final EventId dailyGraphUnlocksEvent = EventId.EVENT_APP_DETAILS_DAILY_GRAPH_UNLOCKS;
    public static final EventId weeklyGraphScreenTimeEvent = EventId.EVENT_APP_DETAILS_WEEKLY_GRAPH_SCREENTIME;
    public static final EventId weeklyGraphNotificationsEvent =
            EventId.EVENT_APP_DETAILS_WEEKLY_GRAPH_NOTIFICATIONS;
    public static final EventId weeklyGraphUnlocksEvent = EventId.EVENT_APP_DETAILS_WEEKLY_GRAPH_UNLOCKS;
    public static final EventId tapDailyEvent = EventId.EVENT_APP_DETAILS_TAP_DAILY;
    public static final EventId tapWeeklyEvent = EventId.EVENT_APP_DETAILS_TAP_WEEKLY;

    public AppDetailsScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Any AppDetailsScreen equals any other, whatever its ScreenId; because the class is
        // final, the instanceof check can never match a subclass.
        return this == other || other instanceof AppDetailsScreen;
    }

    @Override
    public final int hashCode() {
        // Fixed value, so every instance hashes alike, which keeps hashCode consistent with
        // equals.
        return 263683266;
    }

    @Override
    public String toString() {
        return "AppDetails";
    }
}
