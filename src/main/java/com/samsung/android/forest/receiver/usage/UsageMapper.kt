/*
 * Converts usage results and errors into Bundles that carry an int result_code and a JSON
 * result_message. A model is first reshaped into UsageResponse, with each interval's range turned
 * into epoch millis, and then serialized by Gson. Errors go through UsageErrorResponse instead.
 * The extension forms serve Kotlin callers, while the JvmName-tagged plain forms give Java callers
 * distinct method names.
 */
package com.samsung.android.forest.receiver.usage

import android.os.Bundle

import com.google.gson.Gson

import com.samsung.android.forest.domain.model.usage.AllUsageIntervalModel

object UsageMapper {
    fun AllUsageIntervalModel.toBundle(): Bundle {
        val total = totalScreenTime
        val appUsages = this.appUsages
        // The keys are kept as they are; only each interval list is converted, and its order is
        // preserved.
        val apps = appUsages.mapValues { (_, intervals) ->
            intervals.map { interval ->
                UsageIntervalResponse(
                    start = interval.range.start.toEpochMillisInstant(),
                    end = interval.range.end.toEpochMillisInstant(),
                    screenTime = interval.screenTime,
                    launchCount = interval.launchCount,
                )
            }
        }
        return UsageResponse(
            totalScreenTime = total,
            appUsage = apps,
        ).toBundle()
    }

    // result_code 0 marks success, the message holds the serialized response
    fun UsageResponse.toBundle(): Bundle = Bundle().apply {
        putInt("result_code", 0)
        // this@toBundle refers to the UsageResponse, not to the Bundle that apply is filling.
        putCharSequence("result_message", Gson().toJson(this@toBundle))
    }

    // result_code 1 marks an error, the message holds the serialized error
    fun UsageError.toBundle(): Bundle = Bundle().apply {
        putInt("result_code", 1)
        putCharSequence("result_message", Gson().toJson(
            UsageErrorResponse(code = this@toBundle.code, message = this@toBundle.msg)
        ))
    }

    // Plain forms of the conversions above, for callers outside this object.
    @JvmName("modelBundle")
    fun toBundle(model: AllUsageIntervalModel): Bundle = model.toBundle()

    @JvmName("errorBundle")
    fun toBundle(error: UsageError): Bundle = error.toBundle()
}
