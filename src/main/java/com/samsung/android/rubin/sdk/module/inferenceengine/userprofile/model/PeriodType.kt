/*
 * Period values, with a parser that ignores case and maps unmatched names to UNKNOWN_TYPE.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model

enum class PeriodType {
    ALL,
    LAST7DAYS,
    LAST30DAYS,
    UNKNOWN_TYPE;

    companion object {
        fun fromString(type: String): PeriodType {
            // For example, "last30days" becomes LAST30DAYS, while "week" makes valueOf throw and
            // ends up as UNKNOWN_TYPE.
            return try { valueOf(type.uppercase()) } catch (e: IllegalArgumentException) { UNKNOWN_TYPE }
        }
    }
}
