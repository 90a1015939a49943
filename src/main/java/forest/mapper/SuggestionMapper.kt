/*
 * Builds suggestion ranking metadata from daily times and reads the device's first locale as a
 * string.
 */
package forest.mapper

import android.content.Context
import com.samsung.android.sdk.aisuggestion.schema.core.DailyTime
import com.samsung.android.sdk.aisuggestion.schema.core.RankingMetaDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.TimeDurationDataDocument

internal object SuggestionMapper {

    /**
     * Each DailyTime becomes one time-duration document, in list order, and together they form the
     * valid time frames of a single ranking document.
     */
    fun toRankingMetaDocument(dailyTimeList: List<DailyTime>) =
        dailyTimeList.map { dailyTime ->
            TimeDurationDataDocument.Builder().setDailyTime(dailyTime).build()
        }.let { timeFrameList ->
            RankingMetaDataDocument.Builder().setValidTimeFrames(timeFrameList).build()
        }

    /**
     * Any failure while reading the first locale yields an empty string.
     */
    fun getLocaleString(context: Context) =
        runCatching { context.resources.configuration.locales[0].toString() }
            .getOrDefault("")

}
