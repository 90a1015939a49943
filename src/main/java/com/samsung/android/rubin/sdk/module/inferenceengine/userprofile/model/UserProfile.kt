/*
 * Holds one user profile record as a data class whose properties are each tagged with a
 * ContractKey naming their key. Each property has a default, "UNKNOWN" for strings and
 * UNKNOWN_TYPE for the period, so a record built without some keys still holds non-null values.
 * Only periodType carries a ContractMapper, naming PeriodTypeMapper to turn its string into a
 * PeriodType. All other values stay strings, including score and value.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Most property names follow their keys, but frequency uses key "frequence" and createdTime uses
 * "create_time", so a search by key and a search by name give different results.
 */
data class UserProfile(
    @ContractKey(key = "version")
    val version: String = "UNKNOWN",

    @ContractKey(key = "create_time")
    val createdTime: String = "UNKNOWN",

    @ContractKey(key = "period_type")
    @ContractMapper(PeriodTypeMapper::class)
    val periodType: PeriodType = PeriodType.UNKNOWN_TYPE,

    @ContractKey(key = "category")
    val category: String = "UNKNOWN",

    @ContractKey(key = "feature_type")
    val featureType: String = "UNKNOWN",

    @ContractKey(key = "data_type")
    val dataType: String = "UNKNOWN",

    @ContractKey(key = "score_type")
    val scoreType: String = "UNKNOWN",

    @ContractKey(key = "value")
    val value: String = "UNKNOWN",

    @ContractKey(key = "title")
    val title: String = "UNKNOWN",

    @ContractKey(key = "frequence")
    val frequency: String = "UNKNOWN",

    @ContractKey(key = "score")
    val score: String = "UNKNOWN",

    @ContractKey(key = "data1")
    val data1: String = "UNKNOWN",

    @ContractKey(key = "data2")
    val data2: String = "UNKNOWN",

    @ContractKey(key = "data3")
    val data3: String = "UNKNOWN",

    @ContractKey(key = "data4")
    val data4: String = "UNKNOWN",

    @ContractKey(key = "data5")
    val data5: String = "UNKNOWN",

    @ContractKey(key = "data6")
    val data6: String = "UNKNOWN",

    @ContractKey(key = "data7")
    val data7: String = "UNKNOWN",

    @ContractKey(key = "data8")
    val data8: String = "UNKNOWN",

    @ContractKey(key = "data9")
    val data9: String = "UNKNOWN",

    @ContractKey(key = "data10")
    val data10: String = "UNKNOWN"
)
