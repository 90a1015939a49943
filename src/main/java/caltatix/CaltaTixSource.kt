package caltatix

import app.datetime.Moment
import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel

/**
 * One kind of weekly usage brief (walking, driving, volume) that CaltaTixAggregator collects for
 * publishing; EmptyData when the feature is off or has nothing to tell for the period.
 */
interface CaltaTixSource {
    suspend fun loadBrief(start: Moment, end: Moment): CaltaTixDocumentModel
}
