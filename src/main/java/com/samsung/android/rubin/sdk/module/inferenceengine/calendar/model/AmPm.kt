/*
 * Converts a contract AM_PM recommendation to the SDK AmPm enum by matching its toString text,
 * falling back to ND.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model

import com.samsung.android.rubin.contracts.persona.CalendarEventContract
import com.samsung.android.rubin.sdk.module.inferenceengine.common.enumFromString

internal fun CalendarEventContract.Recommendation.AM_PM.toSdkAmPm(): AmPm {
    return enumFromString(this.toString(), AmPm.ND)
}
