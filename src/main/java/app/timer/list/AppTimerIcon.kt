package app.timer.list

import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

/**
 * Follows the number of selected timers on the app timer list: the selection title ([title])
 * shows the count, with "all" checked when every timer is selected, and offers delete only while
 * something is selected; the host activity's menu is refreshed.
 */
class AppTimerIcon(
    private val kind: Int,
    private val title: SelectableTitle,
    private val fragment: AppTimerListFragment,
    private val activity: BaseLicenseActivity,
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        title.updateSelection(count, fragment.adapter?.isAllSelected() == true)
        title.menu.isEnabled = count > 0
        activity.invalidateOptionsMenu()
    }
}
