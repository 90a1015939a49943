/*
 * Ties a date tab to a floating container: the tab is the reference view only for START_FIRST, and
 * it is hidden or shown as the floating background starts hiding or showing, before the matching
 * callback runs.
 */
package app.forest.queries

import android.view.View
import com.google.android.material.oneui.floatingactioncontainer.FloatingAware
import com.samsung.android.forest.ui.view.datetab.DateTabView

class DateTabFloatingAware(
    val dateTabView: DateTabView,
    val onHideCallback: () -> Unit,
    val onShowCallback: () -> Unit
) : FloatingAware {
    override fun getReferenceView(type: FloatingAware.PositionType): View? {
        return when (type) {
            FloatingAware.PositionType.START_FIRST -> dateTabView
            else -> null
        }
    }

    override fun onStartHideFloatingBackground() {
        super.onStartHideFloatingBackground()
        dateTabView.visibility = View.INVISIBLE
        onHideCallback()
    }

    override fun onStartShowFloatingBackground() {
        super.onStartShowFloatingBackground()
        dateTabView.visibility = View.VISIBLE
        onShowCallback()
    }
}
