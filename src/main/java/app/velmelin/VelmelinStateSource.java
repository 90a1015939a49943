package app.velmelin;

import com.samsung.android.rubin.sdk.module.state.VelmelinStateApi;

/**
 * Only holds the state API handle; it adds no behaviour of its own.
 */
public final class VelmelinStateSource implements StateSource {

    public final VelmelinStateApi stateApi;

    public VelmelinStateSource(VelmelinStateApi stateApi) {
        this.stateApi = stateApi;
    }
}
