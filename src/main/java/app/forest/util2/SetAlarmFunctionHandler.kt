/*
 * Callback for AppTimerSetFragment whose mode sets its role. Mode 0 takes a Boolean: true hides
 * the selected container and suppresses the bottom bar, false shows and allows them, and menu
 * visibility is then refreshed. Mode 1 passes a MenuItem to the fragment's handler and returns its
 * result. Every other mode just returns Unit.
 */
package app.forest.util2

import android.view.MenuItem
import android.view.View
import com.samsung.android.forest.ui.view.DwAppCompatActivity

class SetAlarmFunctionHandler(private val fragment: AppTimerSetFragment, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(param1: Any?): Any? {
        when (mode) {
            0 -> {
                val value = param1 as Boolean

                // View changes are skipped when the activity is missing, finishing or destroyed,
                // yet Unit is still returned.
                if (fragment.activity != null && !fragment.activity!!.isFinishing && !fragment.activity!!.isDestroyed) {
                    fragment.binding!!.selectedContainer.visibility = if (value) View.GONE else View.VISIBLE
                    fragment.suppressBottomBar = value
                    fragment.updateMenuVisibility()
                }
                return Unit
            }
            1 -> return fragment.handleMenuItem(param1 as MenuItem)
            // The selection toolbar binder switches the toolbar itself; nothing more to start here.
            else -> return Unit
        }
    }
}
