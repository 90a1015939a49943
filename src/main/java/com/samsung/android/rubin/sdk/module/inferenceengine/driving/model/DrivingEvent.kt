package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model

import com.samsung.android.rubin.contracts.context.DrivingEventContract.DrivingEvent as Columns
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.util.UNKNOWN
import com.samsung.android.rubin.sdk.util.UNKNOWN_ID
import com.samsung.android.rubin.sdk.util.UNKNOWN_TIMESTAMP

/**
 * One change of driving state that Velmelin detected, with the car and the parking place where it
 * knows them. Unread columns keep the UNKNOWN defaults.
 */
data class DrivingEvent(
    @ContractKey(key = Columns.COLUMN_TIME, isMandatory = true)
    val time: Long = UNKNOWN_TIMESTAMP,

    @ContractKey(key = Columns.COLUMN_DRIVING_EVENT_STATE, isMandatory = true)
    @ContractMapper(DrivingStateMapper::class)
    val drivingState: DrivingState = DrivingState.UNKNOWN,

    @ContractKey(key = Columns.COLUMN_CAR_ID)
    val carId: String = UNKNOWN,

    @ContractKey(key = Columns.COLUMN_REGISTERED_TYPE)
    val registeredType: String = UNKNOWN,

    @ContractKey(key = Columns.COLUMN_PLACE_ID)
    val placeId: Long = UNKNOWN_ID,

    @ContractKey(key = Columns.COLUMN_PARKING_LATITUDE)
    val parkingLatitude: Double = Double.NaN,

    @ContractKey(key = Columns.COLUMN_PARKING_LONGITUDE)
    val parkingLongitude: Double = Double.NaN
)
