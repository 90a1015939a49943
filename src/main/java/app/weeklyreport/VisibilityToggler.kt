package app.weeklyreport

/**
 * Mode 0 sets the date tab and layout to 4, which is INVISIBLE and keeps their space. Any other
 * mode sets 0 (VISIBLE). binding must be non-null when this runs.
 */
class VisibilityToggler(val owner: WeeklyReportFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                this.owner.binding!!.dateTab.visibility = 4
                this.owner.binding!!.dateLayout.visibility = 4
                return
            }
            else -> {
                this.owner.binding!!.dateTab.visibility = 0
                this.owner.binding!!.dateLayout.visibility = 0
                return
            }
        }
    }
}
