/*
 * Besides the state, it reports through two synchronous checks whether the device can run Velmelin
 * and whether it is enabled in supported apps.
 */
package repository;

import com.samsung.android.forest.domain.model.tornetix.VelmelinStateModel;

/**
 * Provides the current VelmelinStateModel.
 */
public interface VelmelinStateProvider {
    VelmelinStateModel getState();
    boolean isDeviceVelmelinWorkable();
    boolean isEnabledInSupportedApps();
}
