/*
 * Defines how callers read inferred place events of three kinds: current place, country and daily
 * living area. Each kind has three reads: all events, events for a from value, and the last event.
 * Every read returns an ApiResult that pairs the data with a CommonCode. registerListener hands
 * back a BroadcastReceiver, and placeEventModules names the implementation classes.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.event

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CurrentPlaceEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingAreaEvent
import java.io.IOException

/**
 * Holds exactly one implementation class, so any lookup over this list has V10PlaceEventModule as
 * its only candidate.
 */
val placeEventModules: List<Class<out PlaceEventModule>> = listOf(V10PlaceEventModule::class.java)

const val COUNTRY_EVENT_COMMAND_LAST = "LAST"

interface PlaceEventModule : UsingUri {

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPlaceEvents(): ApiResult<List<CurrentPlaceEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPlaceEvents(from: Long): ApiResult<List<CurrentPlaceEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getLastPlaceEvent(): ApiResult<CurrentPlaceEvent, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getCountryEvents(): ApiResult<List<CountryEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getCountryEvents(from: Long): ApiResult<List<CountryEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getLastCountryEvent(): ApiResult<CountryEvent, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getDailyLivingAreaEvents(): ApiResult<List<DailyLivingAreaEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getDailyLivingAreaEvents(from: Long): ApiResult<List<DailyLivingAreaEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getLastDailyLivingAreaEvent(): ApiResult<DailyLivingAreaEvent, CommonCode>

    /**
     * The callback takes no arguments, so a caller learns only that something arrived and must
     * call a read method above to get the data.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
