/*
 * Holds one calendar event row, where each field's ContractKey names the source column and
 * category is converted through CalendarCategoryMapper rather than taken as raw text.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Defaults of -1 for numbers, "UNKNOWN" for text and NONE for category apply whenever the
 * constructor gets no value for that field, so these sentinels mean absent data rather than real
 * values.
 */
data class CalendarEvent(

        @field:ContractKey(key = "_id")
        val id: Long = -1,

        @field:ContractKey(key = "title")
        val title: String = "UNKNOWN",

        @field:ContractKey(key = "starttime")
        val startTime: Long = -1,

        @field:ContractKey(key = "endtime")
        val endTime: Long = -1,

        @field:ContractKey(key = "timezone")
        val timezone: String = "UNKNOWN",

        @field:ContractKey(key = "location")
        val location: String = "UNKNOWN",

        @field:ContractKey(key = "category")
        @field:ContractMapper(value = CalendarCategoryMapper::class)
        val category: CalendarCategory = CalendarCategory.NONE,

        @field:ContractKey(key = "relation")
        val relation: String = "UNKNOWN"
)
