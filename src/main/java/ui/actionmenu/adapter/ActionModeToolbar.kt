package ui.actionmenu.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

/**
 * The app bar in selection mode: the screen's toolbar shows [selectableTitle] (count, select-all
 * box, menu button) instead of the screen title while items are being selected.
 */
class ActionModeToolbar(
    val appBarLayout: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val title: String,
    val selectableTitle: SelectableTitle,
) {
    /** The screen's toolbar inside the collapsing app bar. */
    val toolbar: Toolbar = collapsingToolbar.findViewById(R.id.toolbar)

    /** The select-all box and count. */
    val selectAllView: SelectableTitle
        get() = selectableTitle

    /** The action button of the selection title (e.g. delete). */
    val menu: TextView
        get() = selectableTitle.menu

    /** Shows the selection title in the app bar, or gives the bar its screen title back. */
    fun setSelectionMode(selectionMode: Boolean) {
        if (selectionMode) {
            if (selectableTitle.parent == null) {
                toolbar.addView(
                    selectableTitle,
                    Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                )
                toolbar.setContentInsetsAbsolute(0, 0)
                appBarLayout.addOnOffsetChangedListener(selectableTitle.onOffsetChangedListener)
            }
            collapsingToolbar.title = selectableTitle.title.text
        } else {
            (selectableTitle.parent as? ViewGroup)?.removeView(selectableTitle)
            appBarLayout.removeOnOffsetChangedListener(selectableTitle.onOffsetChangedListener)
            collapsingToolbar.title = title
        }
    }
}
