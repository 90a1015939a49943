/*
 * Averaged weekly metrics shared by the per-app and per-category weekly models.
 */
package com.samsung.android.forest.domain.model.usage

interface WeeklySubUsage {
    val averageScreenTime: Int
    val averageNotiCount: Int
    val averageLaunchCount: Int
}
