package app.velmelin;

import android.content.Context;

/**
 * The device's volume monitor: its recorded listening volume data (from the volume monitor
 * provider) and what the device supports of it.
 */
public interface VolumeDataSource {
    Context getContext();

    /** The provider's monthly detail data, or "" when it cannot be read. */
    String getDailyVolumeData();

    /** Resets the provider's data after a failed read. */
    void onProviderCallFailed();

    boolean hasVolumeMonitorSupport();

    boolean isVolumeMonitorStageAtLeastTwo();

    boolean isVolumeMonitorStageThree();

    boolean isSafeMediaVolumeDialogSupported();
}
