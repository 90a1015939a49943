package apppicker

import app.forest.queries.BaseLicenseActivity
import android.widget.ImageView
import android.widget.TextView
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

/* The picker title's members in the setter/getter form the picker screens call. */

fun SelectableTitle.setTitleId(id: Int) {
    titleId = id
    updateTitleText()
}

fun SelectableTitle.getMenu(): TextView = menu

fun SelectableTitle.getSearchButton(): ImageView = searchButton

/** Redraws the picker screen's action bar (title, count and menu) after a selection or search change. */
fun BaseLicenseActivity.refreshActionBar() {
    invalidateOptionsMenu()
}
