package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.util.UNKNOWN
import com.samsung.android.rubin.sdk.util.UNKNOWN_ID
import com.samsung.android.rubin.sdk.util.UNKNOWN_TIMESTAMP
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract.SmombieEvent as Columns

/**
 * One walking activity Velmelin detected: its type, when it started and ended (epoch millis) and
 * how long it lasted. Unread columns keep the UNKNOWN defaults.
 */
data class SmombieEvent(
    @ContractKey(key = Columns.COLUMN_ID)
    val id: Long = UNKNOWN_ID,

    @ContractKey(key = Columns.COLUMN_ACTIVITY_TYPE, isMandatory = true)
    @ContractMapper(SmombieActivityTypeMapper::class)
    val activityType: SmombieActivityType = SmombieActivityType.UNKNOWN,

    @ContractKey(key = Columns.COLUMN_ACTIVITY_DURATION)
    val activityDuration: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = Columns.COLUMN_TIMESTAMP, isMandatory = true)
    val timestamp: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = Columns.COLUMN_TIMESTAMP_END)
    val timestampEnd: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = Columns.COLUMN_TIMEZONE_ID)
    val timezoneId: String = UNKNOWN
)
