/*
 * Acts by event: 0 opens a timer's settings screen for an observer id, and any other value hides
 * the helper view while selecting and shows it otherwise.
 */
package app.timer.list

import android.content.Intent
import android.view.View

class SettingsActionHandler(
    private val fragment: AppTimerListFragment,
    private val event: Int
) : Function1<Any?, Unit>, (Int, Int) -> Unit {

    /** As a selection-mode listener: the new and old modes (1 = selecting). */
    override fun invoke(newMode: Int, oldMode: Int) {
        invoke(newMode == 1)
    }

    /**
     * what must be an Int for event 0 and a Boolean otherwise, or the cast throws
     * ClassCastException.
     */
    override fun invoke(what: Any?) {
        when (event) {
            0 -> {
                val i = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply { putExtra("android.app.usage.extra.OBSERVER_ID", (what as Int)) }
                fragment.startActivity(i)
            }
            else -> {
                fragment.binding!!.apply {
                    helper.visibility = if ((what as Boolean)) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
