package selection

import app.forest.util2.AppTimerSetFragment
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

/**
 * Follows the number of selected schedules on the app timer set screen. Kind 1 refreshes the
 * screen's menu (delete is enabled only with a selection); any other kind shows the count on the
 * selection title ([target], a SelectableTitle), with "all" checked when every schedule is
 * selected.
 */
class SelectionChangeListener(
    private val kind: Int,
    private val target: Any,
    private val fragment: AppTimerSetFragment,
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        when (kind) {
            1 -> fragment.updateMenuState()
            else -> (target as SelectableTitle).updateSelection(count, fragment.timerAdapter?.isAllSelected() == true)
        }
    }
}
