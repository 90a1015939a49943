package app.view

import android.view.View
import viewutil.ViewUtils as ResponsiveViews

/** Helpers of the screens laid out with responsive side panes and of dialog windows. */
object ViewUtils {
    /** Width of each side pane for the window of [view]; see viewutil.ViewUtils.resolveResponsivePadding. */
    @JvmStatic
    fun calculateWidth(view: View): Int = ResponsiveViews.resolveResponsivePadding(view)

    /** Takes the focus away from [view] and its descendants. */
    @JvmStatic
    fun clearFocus(view: View) {
        view.findFocus()?.clearFocus()
        view.clearFocus()
    }
}
