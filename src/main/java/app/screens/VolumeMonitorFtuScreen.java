/*
 * Singleton Screen for the volume monitor's first-use view that exposes the event to start using
 * the volume monitor; its static block makes AppSelectConstants and VolumeMonitorEvents initialize
 * first.
 */
package app.screens;

public final class VolumeMonitorFtuScreen extends Screen {

    public static final VolumeMonitorFtuScreen instance = new VolumeMonitorFtuScreen(ScreenId.SCREEN_VOLUMEMONITOR_FTU);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        VolumeMonitorEvents volumeMonitor = VolumeMonitorEvents.INSTANCE;
    }

    public static final EventId useVolumeMonitorEvent = EventId.EVENT_VOLUMEMONITOR_FTU_USE_VOLUMEMONITOR;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public VolumeMonitorFtuScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Matches any VolumeMonitorFtuScreen, whatever its id, and hashCode is constant to match.
        return this == other || other instanceof VolumeMonitorFtuScreen;
    }

    @Override
    public final int hashCode() {
        return 314682452;
    }

    @Override
    public String toString() {
        return "Ftu";
    }
}
