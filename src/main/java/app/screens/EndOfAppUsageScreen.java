/*
 * Singleton Screen for the point where an app's usage time runs out. It exposes events for timer
 * settings, extending, closing the app, and the negative and positive extend buttons. Its first
 * static block reads AppTimersScreen.instance, so the app-timer list screen and its status bridge
 * initialize before these events are assigned.
 */
package app.screens;

public final class EndOfAppUsageScreen extends Screen {

    public static final EndOfAppUsageScreen instance = new EndOfAppUsageScreen(
            ScreenId.SCREEN_APPTIMERS_END_OF_APP_USAGETIME);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        AppTimersScreen appTimers = AppTimersScreen.instance;
    }

    public static final EventId timerSettingsEvent = EventId.EVENT_APPTIMERS_END_OF_APP_USAGETIME_TIMER_SETTINGS;
    public static final EventId extendEvent = EventId.EVENT_APPTIMERS_END_OF_APP_USAGETIME_EXTEND;
    public static final EventId closeAppEvent = EventId.EVENT_APPTIMERS_END_OF_APP_USAGETIME_CLOSE_APP;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
        EventId upKey3 = EventId.EVENT_UP_KEY;
        EventId upKey4 = EventId.EVENT_UP_KEY;
    }

    public static final EventId extendNegativeEvent = EventId.EVENT_APPTIMERS_EXTEND_NEGATIVE_BUTTON;
    public static final EventId extendPositiveEvent = EventId.EVENT_APPTIMERS_EXTEND_POSITIVE_BUTTON;

    public EndOfAppUsageScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Any EndOfAppUsageScreen is equal to this one, and hashCode is a constant that keeps the
        // pair consistent.
        return this == other || other instanceof EndOfAppUsageScreen;
    }

    @Override
    public final int hashCode() {
        return 2049890729;
    }

    @Override
    public String toString() {
        return "EndOfAppUsage";
    }
}
