package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent

/**
 * Reads Velmelin's walking (smombie) events. VelmelinSmombieApi loads the implementation that
 * fits the installed Velmelin (see smombieEventModules).
 */
interface SmombieEventModule {
    fun readSmombieEvent(id: Long): ApiResult<SmombieEvent, CommonCode>

    fun readLastSmombieEvent(): ApiResult<SmombieEvent, CommonCode>

    /** All events Velmelin keeps, oldest first. */
    fun readAllSmombieEvents(): ApiResult<List<SmombieEvent>, CommonCode>

    /**
     * The events of a period the contract names by path (SmombieEventContract.WALKING_EVENTS_WEEKLY
     * or WALKING_EVENTS_MONTHLY), oldest first.
     */
    fun readSmombieEventListByTime(timeRange: String): ApiResult<List<SmombieEvent>, CommonCode>

    /** The last event of type SMOMBIE. */
    fun readLastSmombieEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode>

    /** The last event of type WALKING. */
    fun readLastWalkingEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode>

    /** Calls onReceived whenever Velmelin's walking events change; the caller unregisters the receiver. */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}

/**
 * The implementations of SmombieEventModule, each annotated with the Velmelin version it needs.
 */
val smombieEventModules: List<Class<*>> = listOf(V10SmombieEventModule::class.java)
