/*
 * Singleton Screen for volume monitor settings with no fields beyond instance; its static block
 * makes AppSelectConstants, VolumeMonitorEvents and EventId initialize with this class.
 */
package app.screens;

public final class VolumeMonitorSettingsScreen extends Screen {

    public static final VolumeMonitorSettingsScreen instance = new VolumeMonitorSettingsScreen(ScreenId.SCREEN_VOLUMEMONITOR_SETTINGS);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        VolumeMonitorEvents volumeMonitor = VolumeMonitorEvents.INSTANCE;
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public VolumeMonitorSettingsScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof VolumeMonitorSettingsScreen;
    }

    @Override
    public final int hashCode() {
        return -1064179370;
    }

    @Override
    public String toString() {
        // Same label as SettingsScreen; equals still tells the two apart by class.
        return "Settings";
    }
}
