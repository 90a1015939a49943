/*
 * Implements StateSource as a thin pass-through to the injected VelmelinStateApi. It holds nothing
 * beyond that reference and adds no error handling, so whatever the API returns or throws passes
 * to the caller unchanged.
 */
package app.velmelin;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.state.VelmelinStateApi;
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState;

public final class VelmelinStateSource implements StateSource {

    public final VelmelinStateApi stateApi;

    public VelmelinStateSource(VelmelinStateApi stateApi) {
        this.stateApi = stateApi;
    }

    /**
     * Velmelin's current state, read from its state provider on every call.
     */
    @Override
    public final ApiResult<RunestoneState, CommonCode> getVelmelinState() {
        return stateApi.getVelmelinState();
    }
}
