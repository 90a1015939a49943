/*
 * Lookup key that DashboardUiState builds from a usage type, a day and a category flag; equal
 * fields find the same entry.
 */
package app.dashboard2

import app.datetime.Moment
import com.samsung.android.forest.domain.type.UsageType

data class DashboardKey(
    val usageType : UsageType,
    val date: Moment,
    val isCategory: Boolean,
)
