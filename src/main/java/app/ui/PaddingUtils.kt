package app.ui

import android.view.View
import com.samsung.android.forest.ui.view.ResponsivePaddingFrameLayout
import viewutil.ViewUtils

/** Paddings of the screens that keep their content at a readable width on wide windows. */
object PaddingUtils {
    /** Side padding for the window of [view]: none below 589 dp, 5 % of the width to 959 dp, 12.5 % above. */
    @JvmStatic
    fun getSidePadding(view: View): Int = ViewUtils.resolveResponsivePadding(view)

    /** Width of the side panes of [layout] for its window; see [getSidePadding]. */
    @JvmStatic
    fun getPanelPadding(layout: ResponsivePaddingFrameLayout): Int = ViewUtils.resolveResponsivePadding(layout)

    /** Height [view] adds to its content: its own top and bottom padding. */
    @JvmStatic
    fun getExtraHeight(view: View): Int = view.paddingTop + view.paddingBottom
}
