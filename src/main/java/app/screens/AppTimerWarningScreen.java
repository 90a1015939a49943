/*
 * Singleton Screen for the app-timer warning that exposes the event for adding ten minutes; its
 * static block makes AppSelectConstants initialize when this class does.
 */
package app.screens;

public final class AppTimerWarningScreen extends Screen {

    public static final AppTimerWarningScreen instance = new AppTimerWarningScreen(
            ScreenId.SCREEN_APPTIMER_WARNING);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants1 = AppSelectConstants.INSTANCE;
        AppSelectConstants constants2 = AppSelectConstants.INSTANCE;
    }

    public static final EventId add10MinEvent = EventId.EVENT_APPTIMERS_WARNING_ADD_10_MIN;

    public AppTimerWarningScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // All instances compare equal regardless of id, and hashCode returns one constant to
        // match.
        return this == other || other instanceof AppTimerWarningScreen;
    }

    @Override
    public final int hashCode() {
        return -1205240297;
    }

    @Override
    public String toString() {
        return "AppTimerWarning";
    }
}
