/*
 * Turns the state contract's provider answer into the SDK's state models. getVelmelinState and
 * getAdditionalVelmelinState each call readState, which makes one content-provider call, and then
 * read their fields from the returned Bundle by contract key. Calling both methods therefore makes
 * two provider round trips, which may see different answers. getVelmelinOperationMode and
 * isVelmelinAvailable never call the provider; they ask the lite-condition repository and the SDK
 * package check, using the injected Context. Every returned result is SUCCESS: a missing provider
 * answer is thrown as ApiResultNotAvailableException instead.
 */
package com.samsung.android.rubin.sdk.module.state.provider

import android.content.Context
import android.os.Bundle
import com.samsung.android.rubin.contracts.VelmelinStateContract
import com.samsung.android.rubin.sdk.VelmelinSDK
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.condition.VelmelinLiteConditionRepository
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.state.model.RunestoneAdditionalState
import com.samsung.android.rubin.sdk.module.state.model.RunestoneEnableCondition
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState

/**
 * Reads the state provider of the state contract (its getRubinState call).
 */
@RequireVelmelin(version = "1.0")
class V10RunestoneStateModule : RunestoneStateModule {
    /**
     * Both dependencies come from the service locator's inject delegate, and each use invokes the
     * delegate's value as a function, as in ctx() and liteCondition().
     */
    private val ctx by VelmelinSdkSL.inject<Context>()
    private val liteCondition by VelmelinSdkSL.inject<VelmelinLiteConditionRepository>()

    override fun getVelmelinState(): ApiResult<RunestoneState, CommonCode> {
        val bundle = readState()
        // A key the provider did not send reaches fromContractValue as null, because
        // Bundle.getString returns null for an absent key; the two flags are null in the same
        // case.
        val state = RunestoneState(
            RunestoneEnableCondition.fromContractValue(bundle.getString(VelmelinStateContract.Key.CURRENT_RUBIN_STATE)),
            bundle.flag(VelmelinStateContract.Key.IS_ENABLED_IN_SUPPORTED_APPS),
            bundle.flag(VelmelinStateContract.Key.IS_DEVICE_RUBIN_WORKABLE)
        )
        return ApiResult.SUCCESS(state, CommonCode)
    }

    override fun getAdditionalVelmelinState(): ApiResult<RunestoneAdditionalState, CommonCode> {
        val bundle = readState()
        val state = RunestoneAdditionalState(
            bundle.flag(VelmelinStateContract.Key.IS_DEVICE_RUBIN_SUPPORTED),
            bundle.flag(VelmelinStateContract.Key.IS_ALL_PERMISSIONS_ACTIVATED),
            bundle.flag(VelmelinStateContract.Key.IS_ICS_ACCEPTED_IN_SA),
            bundle.flag(VelmelinStateContract.Key.IS_ICS_ENABLED_ON_DEVICE),
            bundle.flag(VelmelinStateContract.Key.IS_CRITICAL_UPDATE_NEEDED)
        )
        return ApiResult.SUCCESS(state, CommonCode)
    }

    override fun getVelmelinOperationMode(): ApiResult<RunestoneOperationMode, CommonCode> {
        // The mode is decided on the device alone: LITE when the repository reports the lite
        // version for this Context, otherwise FULL.
        val mode = if (liteCondition().isLiteVersion(ctx())) RunestoneOperationMode.LITE else RunestoneOperationMode.FULL
        return ApiResult.SUCCESS(mode, CommonCode)
    }

    override fun isVelmelinAvailable(): ApiResult<Boolean, CommonCode> {
        return ApiResult.SUCCESS(VelmelinSDK.isVelmelinPackageAvailable(ctx()), CommonCode)
    }

    private fun readState(): Bundle {
        // The call passes no argument and no extras. A null Bundle is thrown as an exception, so
        // callers of the get methods see an exception rather than an ERROR result.
        return ctx().contentResolver.call(
            VelmelinStateContract.CONTENT_URI,
            VelmelinStateContract.Method.GET_RUBIN_STATE,
            null,
            null
        ) ?: throw ApiResultNotAvailableException("getRubinState returned nothing")
    }

    // A flag the provider does not send reads as null.
    private fun Bundle.flag(key: String): Boolean? = if (containsKey(key)) getBoolean(key) else null
}
