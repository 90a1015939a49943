/*
 * Holds one analyzed place, with @ContractKey binding each property to a source column.
 * @ContractMapper turns place_category into PlaceCategory and the integer flags into Booleans.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * Missing values default to -1 for id and confidence and to NaN for the coordinates. Test
 * coordinates with isNaN, since NaN never equals itself.
 */
data class AnalyzedPlace(

    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "_id")
    val placeId: Long = -1L,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false,

    @ContractKey(key = "is_periodic")
    @ContractMapper(IntToBooleanMapper::class)
    val isPeriodic: Boolean = false,

    @ContractKey(key = "latitude")
    val latitude: Double = Double.NaN,

    @ContractKey(key = "longitude")
    val longitude: Double = Double.NaN
)
