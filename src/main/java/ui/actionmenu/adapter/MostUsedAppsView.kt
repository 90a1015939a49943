package ui.actionmenu.adapter

import android.view.View
import com.google.android.material.oneui.floatingactioncontainer.FloatingAware
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

/**
 * The app picker's part of the floating toolbar: its selection title floats at the start, and it
 * hides while the floating background is hidden. [layout] is the toolbar it floats in.
 */
class MostUsedAppsView(
    val layout: FloatingToolbarLayout,
    val selectableTitle: View,
) : FloatingAware {
    override fun getReferenceView(type: FloatingAware.PositionType): View? =
        if (type == FloatingAware.PositionType.START_FIRST) selectableTitle else null

    override fun onStartHideFloatingBackground() {
        selectableTitle.visibility = View.INVISIBLE
    }

    override fun onStartShowFloatingBackground() {
        selectableTitle.visibility = View.VISIBLE
    }
}
