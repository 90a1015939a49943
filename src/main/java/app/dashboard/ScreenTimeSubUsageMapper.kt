package app.dashboard

import android.text.format.DateUtils
import com.samsung.android.forest.domain.model.usage.SubUsage
import db.transform.ListTransform

/**
 * Picks the apps or categories a screen time list shows: those used for at least a minute, most
 * used first, at most [limit] of them (no limit when [limit] is 0 or less).
 */
class ScreenTimeSubUsageMapper(private val limit: Int) : ListTransform {

    /** The shown entries of [subUsages] (entries that are no [SubUsage] are left out). */
    override fun transform(subUsages: List<Any?>): List<SubUsage> {
        val used = subUsages.filterIsInstance<SubUsage>()
            .filter { it.screenTime >= DateUtils.MINUTE_IN_MILLIS }
            .sortedByDescending { it.screenTime }
        return if (limit > 0) used.take(limit) else used
    }

    /** [transform] of the apps of a category. */
    fun mapAppUsages(appUsages: List<SubUsage>): List<SubUsage> = transform(appUsages)
}
