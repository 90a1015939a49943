/*
 * Singleton Screen for adding an app timer that exposes the done event. Reading
 * AppTimersScreen.instance into appTimers makes that class, and its AppBridge status, initialize
 * as well.
 */
package app.screens;

public final class AppTimersAddScreen extends Screen {

    public static final AppTimersAddScreen instance = new AppTimersAddScreen(ScreenId.SCREEN_APPTIMERS_ADD);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    /**
     * Shares AppTimersScreen's singleton rather than building a new one.
     */
    public static final AppTimersScreen appTimers = AppTimersScreen.instance;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId appTimersAddDoneEvent = EventId.EVENT_APPTIMERS_ADD_DONE;

    public AppTimersAddScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof AppTimersAddScreen;
    }

    @Override
    public final int hashCode() {
        return 2021699800;
    }

    @Override
    public String toString() {
        return "Add";
    }
}
