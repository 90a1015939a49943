/*
 * Singleton Screen for the app search state while adding a timer; it carries no events of its own
 * and links back to the AppTimersScreen singleton through appTimers.
 */
package app.screens;

public final class AppTimersAddSearchingScreen extends Screen {

    public static final AppTimersAddSearchingScreen instance = new AppTimersAddSearchingScreen(
            ScreenId.SCREEN_APPTIMERS_ADD_SEARCHING);

    static {
        // Unused read of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    public static final AppTimersScreen appTimers = AppTimersScreen.instance;

    public AppTimersAddSearchingScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality depends only on the class, never on the ScreenId passed in.
        return this == other || other instanceof AppTimersAddSearchingScreen;
    }

    @Override
    public final int hashCode() {
        return -1800645822;
    }

    @Override
    public String toString() {
        return "AddSearching";
    }
}
