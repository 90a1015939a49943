/*
 * Carries header and body message text with a validity flag that defaults to false.
 */
package com.samsung.android.forest.domain.model.weeklyreport

data class WeeklyNotificationModel(
    var isValid: Boolean = false,
    var headerMassage: String = "",
    var bodyMessage: String = ""
)
