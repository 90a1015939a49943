/*
 * A dispatching callback that casts its captured values according to kind. Kind 0 keeps a set of
 * selected keys under a limit and refreshes each item's disabled flag. Kind 1 runs deferred
 * launches until the repository is marked handled. Any other kind may update a session's timeout,
 * then logs and launches an InteractiveClock on the session task.
 */
package app.picker

import android.util.Log
import app.picker.item.ItemResult
import app.repository.GroupRepository
import app.repository.SettingsFragment
import app.fork.ForkContext
import app.task.ForkedTask
import app.launch.DeferredLaunch
import app.logging.LogConfig
import app.session.InteractiveClock
import app.widget.session.SessionEvent
import app.widget.session.SessionUpdate
import app.widget.session.WidgetRenderer
import app.widget.session.WidgetSessionTask
import app.widget.session.InteractiveFrameClock
import androidx.picker.loader.select.SelectableItem
import kotlinx.coroutines.launch

class PickerLambda(
    private val state: Any?,
    private val item: Any?,
    private val view: Any?,
    private val list: Any?,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Reorders the arguments into the primary slots and selects kind 1, with the task list as list
     * and limit as view.
     */
    constructor(left: ArrayList<ForkedTask>, right: SettingsFragment, mapping: ForkContext, limit: ForkedTask) : this(right, mapping, limit, left, 1)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val a = p1 as Boolean
                val b = item as ItemResult
                val c = state as LiteQualifier2
                val d = view as SelectableItem
                @Suppress("UNCHECKED_CAST")
                val e = list as List<Pair<ItemResult, SelectableItem>>

                // Keys come from data.key(), so items that share a key count once, and removing an
                // absent key does nothing.
                if (a) {
                    c.selectedSet.add(b.data.key())
                } else {
                    c.selectedSet.remove(b.data.key())
                }

                d.setValueSilence(a)

                // Every item except fixed hidden ones is re-evaluated. With limit 2 and two keys
                // selected, each item whose isSelected() is false gets disabled set to true, and
                // selected items get false.
                e.forEach { (itemResult, item) ->
                    if (itemResult.data.isFixed() && itemResult.data.isHidden()) {
                        return@forEach
                    }
                    itemResult.disabled.setValueSilence(
                        c.selectedSet.size >= c.limit && !item.isSelected()
                    )
                }
            }

            1 -> {
                val a = p1 as GroupRepository
                val b = state as SettingsFragment
                val c = item as ForkContext
                val d = view as ForkedTask
                @Suppress("UNCHECKED_CAST")
                val e = list as List<ForkedTask>
                // A DeferredLaunch is built for each task but invoked only while handled is still
                // false, so tasks after the first true result are skipped.
                e.forEach {
                    val f = DeferredLaunch(b, c, it, d, 1)
                    if (!a.handled) {
                        a.handled = f() as Boolean
                    }
                }
            }

            else -> {
                val a = state as WidgetSessionTask
                val b = item as SessionEvent
                val c = list as WidgetRenderer
                val d = view as InteractiveFrameClock

                // The timeout is applied only while the elapsed time is still below the event's
                // timeout.
                if (a.elapsedTime() < b.timeout) {
                    // Atomically replace the current value with the updated one
                    val update = SessionUpdate(b.timeout)
                    // The loop retries whenever another thread changed updates between get and
                    // compareAndSet, so no concurrent change is overwritten.
                    do {
                        val current = a.updates.get()
                    } while (!a.updates.compareAndSet(current, update(current)))
                }

                // Logging and the launch below run whether or not the timeout was applied.
                Log.d(
                    "GWT:SessionWorker",
                    LogConfig.prefix + " " + "processing event for ${d.key}; ${a.elapsedTime()} left",
                )

                a.launch(block = InteractiveClock(c, null, 2))
            }
        }
    }
}
