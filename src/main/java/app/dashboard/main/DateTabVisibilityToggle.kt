/*
 * No-argument callback that hides (type 0) or shows (any other type) the holder's date tab and
 * range selector together; holder must be non-null when it runs, since each access uses !!.
 */
package app.dashboard.main

import android.view.View
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector
import com.samsung.android.forest.ui.view.datetab.DateTabView

class DateTabVisibilityToggle(
    val fragment: ActivityCallback,
    val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                (fragment.holder!!.dateTabView as DateTabView).setVisibility(View.INVISIBLE)
                (fragment.holder!!.rangeSelector as ChartDateRangeSelector).setVisibility(View.INVISIBLE)
            }

            else -> {
                (fragment.holder!!.dateTabView as DateTabView).setVisibility(View.VISIBLE)
                (fragment.holder!!.rangeSelector as ChartDateRangeSelector).setVisibility(View.VISIBLE)
            }
        }
    }
}
