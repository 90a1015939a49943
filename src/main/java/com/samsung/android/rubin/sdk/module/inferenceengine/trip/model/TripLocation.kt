/*
 * Holds one recorded trip position, read from latitude, longitude, timestamp and time zone
 * contract keys.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * Coordinates default to NaN, and NaN never equals itself, so check them with isNaN rather than
 * ==.
 */
data class TripLocation(
        @ContractKey(key = "latitude")
        val latitude: Double = Double.NaN,
        @ContractKey(key = "longitude")
        val longitude: Double = Double.NaN,
        @ContractKey(key = "timestamp")
        val timestamp: Long = -1L,
        @ContractKey(key = "timezone_id")
        val timezone: String = "UNKNOWN"
)
