/*
 * Shortens the inherited week range to three weeks on the end-of-week day, otherwise four.
 */
package insight.capability

import android.content.Context
import app.datetime.Moment

class ShortWeekCapability(context: Context) : ContextualInsightCapability(context) {
    override fun getWeekCount(baseTime: Moment): Int {
        return if (baseTime.isEndOfWeekDay()) 3 else 4
    }
}
