/*
 * Singleton Screen for the daily volume monitor detail; it exposes VolumeMonitorEvents.INSTANCE,
 * so that class initializes with this one.
 */
package app.screens;

public final class DailyVolumeMonitorDetailScreen extends Screen {

    /**
     * Uses the same ScreenId as DailyVolumeMonitorScreen, and toString gives the same label, so
     * only the class tells the two apart in equals.
     */
    public static final DailyVolumeMonitorDetailScreen instance = new DailyVolumeMonitorDetailScreen(ScreenId.SCREEN_VOLUMEMONITOR_DAILY);

    static {
        // Unused read of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    public static final VolumeMonitorEvents volumeMonitor = VolumeMonitorEvents.INSTANCE;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public DailyVolumeMonitorDetailScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof DailyVolumeMonitorDetailScreen;
    }

    @Override
    public final int hashCode() {
        return 1759704518;
    }

    @Override
    public String toString() {
        return "Daily";
    }
}
