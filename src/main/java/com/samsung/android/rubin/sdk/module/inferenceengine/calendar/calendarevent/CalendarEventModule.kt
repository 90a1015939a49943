/*
 * Declares the calendar inference operations: sorting an event title into a category, choosing AM
 * or PM for a title and hour, and listing calendar events, either all of them or those inside a
 * time window, each wrapped in ApiResult with CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent

import java.io.IOException

interface CalendarEventModule : UsingUri {
    fun getCategory(title: String): ApiResult<CalendarCategory, CommonCode>
    fun getAmPm(title: String, hour: Int): ApiResult<AmPm, CommonCode>
    /**
     * Both listing overloads may throw IOException or NoSuchMethodException instead of returning
     * an error result.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getCalendarEvents(startTime: Long, endTime: Long): ApiResult<List<CalendarEvent>, CommonCode>
}
