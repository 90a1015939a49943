package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.contracts.context.SleepEventContract.WakeupEvent
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.util.UNKNOWN_CONFIDENCE
import com.samsung.android.rubin.sdk.util.UNKNOWN_TIMESTAMP

/**
 * A wake-up Velmelin detected: its state and time (epoch millis). Unread columns keep the UNKNOWN
 * defaults.
 */
data class WakeTime(
    @ContractKey(key = WakeupEvent.COLUMN_WAKEUP_EVENT_STATE, isMandatory = true)
    @ContractMapper(WakeupEventStateMapper::class)
    val state: WakeupEventState = WakeupEventState.UNKNOWN,

    @ContractKey(key = WakeupEvent.COLUMN_TIMESTAMP, isMandatory = true)
    val timestamp: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = WakeupEvent.COLUMN_CONFIDENCE)
    val confidence: Float = UNKNOWN_CONFIDENCE,

    @ContractKey(key = WakeupEvent.COLUMN_IS_ENOUGH_SAMPLING)
    @ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
