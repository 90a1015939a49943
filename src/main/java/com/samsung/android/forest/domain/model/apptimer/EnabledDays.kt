package com.samsung.android.forest.domain.model.apptimer

/** Bit set of enabled days; day n (1-based) is bit n - 1. */
@JvmInline
value class EnabledDays(val value: Int) {

    /** The day bits, as some callers name them. */
    val v: Int get() = value
    /**
     * True only if every given day's bit is set. For example, day 3 checks mask 4. With no days
     * given, it returns true.
     */
    fun isEnable(vararg dayOfWeeks: Int): Boolean {
        dayOfWeeks.forEach { dayOfWeek ->
            val temp = 1 shl (dayOfWeek - 1)
            if ((value and temp) == 0) return false
        }
        return true
    }
}
