/*
 * Maps a raw category string to CalendarCategory by uppercasing it and matching constant names, so
 * "work" and "WORK" resolve alike; unmatched text yields NONE.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.module.inferenceengine.common.enumFromString

internal class CalendarCategoryMapper : ContractMapperInterface<String, CalendarCategory> {
    override fun map(from: String): CalendarCategory {
        return enumFromString(from.uppercase(), CalendarCategory.NONE)
    }
}
