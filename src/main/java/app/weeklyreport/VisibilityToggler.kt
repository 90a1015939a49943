/*
 * Shows or hides the fragment's date tab and date layout together. Mode 0 makes both INVISIBLE,
 * which keeps their space in the layout, and any other mode makes both VISIBLE.
 */
package app.weeklyreport

import android.view.View

class VisibilityToggler(val owner: WeeklyReportFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                // binding must be set when this runs, or the non-null assertion throws.
                this.owner.binding!!.dateTab.visibility = View.INVISIBLE
                this.owner.binding!!.dateLayout.visibility = View.INVISIBLE
                return
            }
            else -> {
                this.owner.binding!!.dateTab.visibility = View.VISIBLE
                this.owner.binding!!.dateLayout.visibility = View.VISIBLE
                return
            }
        }
    }
}
