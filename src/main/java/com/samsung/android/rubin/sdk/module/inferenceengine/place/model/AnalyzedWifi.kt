/*
 * Holds one analyzed Wi-Fi entry identified by ssid and bssid and linked to a place through
 * place_id. Mappers turn the category and registered_type columns into enums and is_confident into
 * a Boolean.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * Defaults of UNKNOWN, -1 and false let the class be built with no arguments. The isConfidence
 * property is filled from the is_confident column.
 */
data class AnalyzedWifi(

    @ContractKey(key = "ssid")
    val ssid: String = "UNKNOWN",

    @ContractKey(key = "bssid")
    val bssid: String = "UNKNOWN",

    @ContractKey(key = "place_id")
    val placeId: Long = -1L,

    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "registered_type")
    @ContractMapper(PlaceRegisteredTypeMapper::class)
    val placeRegisteredType: PlaceRegisteredType = PlaceRegisteredType.UNKNOWN,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfidence: Boolean = false
)
