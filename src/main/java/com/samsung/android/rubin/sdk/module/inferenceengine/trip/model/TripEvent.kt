/*
 * Describes one trip as a data class whose properties are filled from named contract keys; state,
 * type and categories are stored as strings and turned into values by the mapper classes named on
 * them.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Every property has a default, so an instance can be built with no arguments: -1 for id, start
 * and end times and confidence, UNKNOWN for state and type, and the string "UNKNOWN" for country
 * codes.
 */
data class TripEvent(
        @ContractKey("_id")
        val id: Long = -1L,
        @ContractKey("event_state")
        @ContractMapper(TripEventStateMapper::class)
        val state: TripState = TripState.UNKNOWN,
        @ContractKey("trip_type")
        @ContractMapper(TripTypeMapper::class)
        val type: TripType = TripType.UNKNOWN,
        @ContractKey("visited_country_codes")
        val visitedCountryCodes: String = "UNKNOWN",
        @ContractKey("start_time")
        val startTime: Long = -1L,
        @ContractKey("end_time")
        val endTime: Long = -1L,
        @ContractKey("confidence")
        val confidence: Float = -1.0f,
        @ContractKey("trip_categories")
        @ContractMapper(TripCategoriesMapper::class)
        val tripCategoryList: List<TripCategory> = listOf(TripCategory.UNKNOWN)
)
