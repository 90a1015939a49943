package com.samsung.android.rubin.sdk.module.state.provider

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneAdditionalState
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState

/**
 * Reads Velmelin's state. VelmelinStateApi loads the implementation that fits the installed
 * Velmelin (see runestoneStateModules).
 */
interface RunestoneStateModule {
    fun getVelmelinState(): ApiResult<RunestoneState, CommonCode>

    fun getAdditionalVelmelinState(): ApiResult<RunestoneAdditionalState, CommonCode>

    fun getVelmelinOperationMode(): ApiResult<RunestoneOperationMode, CommonCode>

    /** Whether the Velmelin package is installed and enabled. */
    fun isVelmelinAvailable(): ApiResult<Boolean, CommonCode>
}

/**
 * The implementations of RunestoneStateModule, each annotated with the Velmelin version it needs.
 */
val runestoneStateModules: List<Class<*>> = listOf(V10RunestoneStateModule::class.java)
