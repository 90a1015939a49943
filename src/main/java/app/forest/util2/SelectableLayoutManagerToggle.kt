/*
 * Turns scrolling of a RecyclerView's SelectableLayoutManager off or on, chosen by mode. Modes 0
 * and 2 stop any running scroll and then disable scrolling. Mode 1 and every other value enable it
 * again. The layout manager must be a SelectableLayoutManager or the cast throws.
 */
package app.forest.util2

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.ui.view.actionmenu.SelectableLayoutManager

class SelectableLayoutManagerToggle(private val recyclerView: RecyclerView, private val mode: Int) : Function0<Unit> {
    override fun invoke(): Unit {
        when (mode) {
            0 -> {
                // Any fling already in progress is halted first, because only setting
                // scrollEnabled would leave it running.
                recyclerView.stopScroll()
                ((recyclerView.layoutManager) as SelectableLayoutManager).scrollEnabled = false
            }
            1 -> {
                ((recyclerView.layoutManager) as SelectableLayoutManager).scrollEnabled = true
            }
            2 -> {
                recyclerView.stopScroll()
                ((recyclerView.layoutManager) as SelectableLayoutManager).scrollEnabled = false
            }
            else -> {
                (((recyclerView.layoutManager) as SelectableLayoutManager)).scrollEnabled = true
            }
        }
        return Unit
    }
}
