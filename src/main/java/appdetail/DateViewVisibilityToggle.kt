/*
 * Hides the fragment's date tab and date range selector together for caseIndex 0, and shows both
 * for any other index.
 */
package appdetail

import android.view.View

class DateViewVisibilityToggle(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // INVISIBLE, unlike GONE, keeps both views' space in the layout.
                detailFragment.binding.dateTabView.visibility = View.INVISIBLE
                detailFragment.binding.chartDateRangeSelector.visibility = View.INVISIBLE
            }
            else -> {
                detailFragment.binding.dateTabView.visibility = View.VISIBLE
                detailFragment.binding.chartDateRangeSelector.visibility = View.VISIBLE }
        }
    }
}
