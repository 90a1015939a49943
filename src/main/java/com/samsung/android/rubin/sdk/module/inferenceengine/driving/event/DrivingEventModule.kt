package com.samsung.android.rubin.sdk.module.inferenceengine.driving.event

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent

/**
 * Reads Velmelin's driving events. VelmelinDrivingApi loads the implementation that fits the
 * installed Velmelin (see getDrivingEventModules).
 */
interface DrivingEventModule {
    /** The driving events at or after from (epoch millis), oldest first. */
    fun getDrivingEvents(from: Long): ApiResult<List<DrivingEvent>, CommonCode>

    /** All driving events Velmelin keeps, oldest first. */
    fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode>

    fun getLastDrivingEvent(): ApiResult<DrivingEvent, CommonCode>

    /** Calls onReceived whenever Velmelin's driving events change; the caller unregisters the receiver. */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}

/**
 * The implementations of DrivingEventModule, each annotated with the Velmelin version it needs.
 */
fun getDrivingEventModules(): List<Class<*>> = listOf(V10DrivingEventModule::class.java)
