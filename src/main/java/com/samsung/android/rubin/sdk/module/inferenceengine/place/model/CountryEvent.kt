/*
 * Holds one country event: the CountryType mapped from country_type, the current and home country
 * strings, and a time value.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Defaults of CountryType.UNKNOWN, UNKNOWN strings and -1 for time let the class be built with no
 * arguments.
 */
data class CountryEvent(

    @ContractKey(key = "country_type")
    @ContractMapper(CountryTypeMapper::class)
    val countryType: CountryType = CountryType.UNKNOWN,

    @ContractKey(key = "current_country")
    val currentCountry: String = "UNKNOWN",

    @ContractKey(key = "home_country")
    val homeCountry: String = "UNKNOWN",

    @ContractKey(key = "time")
    val time: Long = -1L
)
