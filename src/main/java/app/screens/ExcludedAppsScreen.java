/*
 * Singleton Screen with no events of its own; its static block forces AppSelectConstants and
 * ZenraTiaActions to initialize when this class does.
 */
package app.screens;

public final class ExcludedAppsScreen extends Screen {

    public static final ExcludedAppsScreen instance = new ExcludedAppsScreen(
            ScreenId.SCREEN_ZENRATIA_EXCLUDED_APPS);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        // Forces ZenraTiaActions to initialize, which in turn reads AppSelectConstants and
        // EventId.
        ZenraTiaActions zenraTiaActions = ZenraTiaActions.instance;
    }

    public ExcludedAppsScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashing depend only on the class, not on the ScreenId.
        return this == other || other instanceof ExcludedAppsScreen;
    }

    @Override
    public final int hashCode() {
        return -1142356764;
    }

    @Override
    public String toString() {
        return "ExcludedApps";
    }

}
