/*
 * Same shape as the app usage record but keyed by PkgCategoryType: screen time and counts default
 * to zero, and screen ranges, notification and launch moments default to empty lists.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType
import app.datetime.Moment
import app.datetime.TimeSpan

data class CategoryUsageModel(
    override val categoryType: PkgCategoryType,
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val launchCount: Int = 0,
    val screenRanges: List<TimeSpan> = emptyList(),
    val notifications: List<Moment> = emptyList(),
    val launches: List<Moment> = emptyList(),
) : CategoryUsage
