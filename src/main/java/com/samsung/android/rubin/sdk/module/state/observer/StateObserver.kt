package com.samsung.android.rubin.sdk.module.state.observer

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode

/**
 * Watches Velmelin's state provider. VelmelinStateApi loads the implementation that fits the
 * installed Velmelin (see stateObserverModules).
 */
interface StateObserver {
    fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode>

    fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode>
}

/**
 * The implementations of StateObserver, each annotated with the Velmelin version it needs.
 */
val stateObserverModules: List<Class<*>> = listOf(V10StateObserver::class.java)
