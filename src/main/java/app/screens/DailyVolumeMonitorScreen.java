/*
 * Singleton Screen for the daily volume monitor that exposes the ZenraTiaActions singleton, which
 * forces that class to initialize with this one.
 */
package app.screens;

public final class DailyVolumeMonitorScreen extends Screen {

    public static final DailyVolumeMonitorScreen instance = new DailyVolumeMonitorScreen(ScreenId.SCREEN_VOLUMEMONITOR_DAILY);

    static {
        // Unused read of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    public static final ZenraTiaActions zenraTiaActions = ZenraTiaActions.instance;

    static {
        EventId upKey1 = EventId.EVENT_UP_KEY;
        EventId upKey2 = EventId.EVENT_UP_KEY;
    }

    public DailyVolumeMonitorScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Matches only DailyVolumeMonitorScreen instances, so it is never equal to
        // DailyVolumeMonitorDetailScreen despite the shared id and label.
        return this == other || other instanceof DailyVolumeMonitorScreen;
    }

    @Override
    public final int hashCode() {
        return 820685201;
    }

    @Override
    public String toString() {
        return "Daily";
    }
}
