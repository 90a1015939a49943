package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.contracts.context.SleepEventContract.SleepTimeEvent
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.util.UNKNOWN_CONFIDENCE
import com.samsung.android.rubin.sdk.util.UNKNOWN_ID
import com.samsung.android.rubin.sdk.util.UNKNOWN_TIMESTAMP

/**
 * A phase of the user's usual night that Velmelin predicts: the phase and its start (epoch
 * millis), then its end. Unread columns keep the UNKNOWN defaults.
 */
data class SleepTime(
    @ContractKey(key = SleepTimeEvent.COLUMN_SLEEP_TIME_EVENT_STATE, isMandatory = true)
    @ContractMapper(SleepTimeEventStateMapper::class)
    val state: SleepTimeEventState = SleepTimeEventState.UNKNOWN,

    @ContractKey(key = SleepTimeEvent.COLUMN_START_TIME, isMandatory = true)
    val startTime: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = SleepTimeEvent.COLUMN_END_TIME)
    val endTime: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = SleepTimeEvent.COLUMN_BASE_TIME)
    val baseTime: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = SleepTimeEvent.COLUMN_REFERENCE_ID)
    val referenceId: Long = UNKNOWN_ID,

    @ContractKey(key = SleepTimeEvent.COLUMN_CONFIDENCE)
    val confidence: Float = UNKNOWN_CONFIDENCE,

    @ContractKey(key = SleepTimeEvent.COLUMN_IS_ENOUGH_SAMPLING)
    @ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
