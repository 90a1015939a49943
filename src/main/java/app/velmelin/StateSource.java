package app.velmelin;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState;

/**
 * Where Velmelin's current state (enabled, supported apps, device workable) is read from.
 */
public interface StateSource {
    ApiResult<RunestoneState, CommonCode> getVelmelinState();
}
