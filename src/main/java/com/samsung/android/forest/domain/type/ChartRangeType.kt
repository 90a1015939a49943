/*
 * Chart ranges, each with a count: 24 for daily and 7 for weekly.
 */
package com.samsung.android.forest.domain.type

enum class ChartRangeType(val value: Int) {
    DAILY(24),
    WEEKLY(7);

    companion object {
        @JvmStatic
        fun getTypeByValue(value: Int): ChartRangeType {
            ChartRangeType.values().forEach {
                if (it.value == value) return it
            }

            // Any other value, such as 30, falls back to DAILY instead of failing or returning
            // null.
            return DAILY
        }
    }
}
