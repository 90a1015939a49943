/*
 * Singleton holder, not a Screen, for the event that chooses excluded apps; reading instance from
 * elsewhere runs all its static blocks, which initializes EventId.
 */
package app.screens;

public final class ZenraTiaActions {

    public final static ZenraTiaActions instance = new ZenraTiaActions();

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId chooseExcludedAppsEvent = EventId.EVENT_ZENRATIA_MORE_CHOOSE_EXCLUDED_APPS;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }
}
