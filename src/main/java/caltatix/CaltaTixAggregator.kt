/*
 * Builds last week's date range and asks the walking, driving and volume sources in that order. It
 * returns the first result that is not EmptyData, or EmptyData when none has one.
 */
package caltatix

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import app.datetime.Moment

class CaltaTixAggregator(
    walkUsageSource: WalkUsageSource,
    drivingUsageSource: DrivingUsageSource,
    weeklyVolumeSource: WeeklyVolumeSource,
) {
    private val sources: List<CaltaTixSource> = listOf(walkUsageSource, drivingUsageSource, weeklyVolumeSource)

    // Returns the first non-empty brief for last week, asking the sources in order
    suspend fun fetchBrief(): CaltaTixDocumentModel {
        val start = Moment.startOfToday().plusWeeks(-1).startOfWeek()
        // The end is taken one day past last week's endOfWeek.
        val end = Moment.startOfToday().plusWeeks(-1).endOfWeek().plusDays(1)
        return sources.firstNotNullOfOrNull { source ->
            source.loadBrief(start, end).takeTrueData()
        } ?: CaltaTixDocumentModel.EmptyData
    }

    private fun CaltaTixDocumentModel.takeTrueData(): CaltaTixDocumentModel? =
        this.takeIf { it != CaltaTixDocumentModel.EmptyData }
}
