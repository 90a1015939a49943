package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.event

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime

/**
 * Reads Velmelin's sleep time and wake-up events. RunestoneSleepApi loads the implementation that
 * fits the installed Velmelin (see sleepEventModules).
 */
interface SleepEventModule {
    /** The predicted phases of the night, earliest first. */
    fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode>

    /** The detected wake-ups, earliest first. */
    fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode>
}

/**
 * The implementations of SleepEventModule, each annotated with the Velmelin version it needs.
 */
val sleepEventModules: List<Class<*>> = listOf(V10SleepEventModule::class.java)
