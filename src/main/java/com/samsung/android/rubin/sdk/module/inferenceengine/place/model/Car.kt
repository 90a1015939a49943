/*
 * Holds one car entry with name, alias and address strings, a confidence score, and an
 * is_confident flag mapped from an integer.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * Every property has a default (UNKNOWN, -1 or false), so the class can be built with no
 * arguments.
 */
data class Car(

    @ContractKey(key = "name")
    val name: String = "UNKNOWN",

    @ContractKey(key = "alias")
    val alias: String = "UNKNOWN",

    @ContractKey(key = "address")
    val address: String = "UNKNOWN",

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false
)
