/*
 * Data-class key of usage type, day and week flag; equal fields give equal keys.
 */
package app.dashboard2

import app.datetime.Moment
import com.samsung.android.forest.domain.type.UsageType

data class AppDetailKey(
    val usageType: UsageType,
    val date: Moment,
    val isWeek : Boolean,
)
