package app.forest.util2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import app.timer.list.AppTimerListFragment
import app.timer.ui.AppListLoading
import app.timer.ui.AppListResult
import app.timer.ui.AppListState

/**
 * Shows an app timer list state on the app timer list ([target], an AppTimerListFragment); [payload]
 * holds the observer ids still to be selected (restored after recreation), removed once selected.
 * Kind 1 is the role kept here. (The app role of the R8-merged ScheduleSuspendLambda.kt, which stays
 * out of the build with its other parts' and library fragments.)
 */
class ScheduleSuspendLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        // The pending ids are cleared in place, so the caller's list reflects which selections are
        // still outstanding.
        val pendingIds = payload as ArrayList<Long>
        val fragment = target as AppTimerListFragment
        when (val state = value as AppListState) {
            is AppListResult -> {
                val items = state.items
                // An empty result opens the timer setup screen with observer id -1 the first time;
                // after that, the activity finishes.
                if (items.isEmpty()) {
                    if (!fragment.appListLaunched) {
                        val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET")
                        intent.putExtra("android.app.usage.extra.OBSERVER_ID", -1)
                        fragment.startActivity(intent)
                    } else {
                        fragment.activity?.finish()
                    }
                } else {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val newItems = ArrayList(items)
                        LogHelper.log(adapter.tag, "onNewDataArrived, Data size: " + newItems.size)
                        val currentItems = adapter.items
                        // Read before the list is replaced, so the first fill gets a full refresh
                        // and later fills get diffs.
                        val wasEmpty = currentItems.isEmpty()
                        val diffCallback = ScheduleDiffCallback(1)
                        diffCallback.oldItems = ArrayList(currentItems)
                        diffCallback.newItems = newItems
                        val diffResult = DiffUtil.calculateDiff(diffCallback)
                        currentItems.clear()
                        currentItems.addAll(newItems)
                        if (wasEmpty) {
                            adapter.notifyDataSetChanged()
                        } else {
                            // Observer ids are updated before the diff is dispatched, so rebinding
                            // rows sees the new ids.
                            adapter.updateObserverIds(ArrayList(newItems.map { it.observerId }))
                            diffResult.dispatchUpdatesTo(adapter)
                        }
                    }
                    if (pendingIds.isNotEmpty()) {
                        val listAdapter = fragment.adapter
                        if (listAdapter != null) {
                            // Ids not found yet stay pending and are tried again on the next result.
                            val selectedIds = ArrayList<Long>()
                            for (observerId in pendingIds) {
                                val index = listAdapter.items.indexOfFirst { it.observerId.toLong() == observerId }
                                if (index != -1) {
                                    listAdapter.setItemChecked(index, listAdapter.getItemKey(index), true)
                                    selectedIds.add(observerId)
                                }
                            }
                            pendingIds.removeAll(selectedIds.toSet())
                            // This payload rebinds every row partially for the selection change only.
                            listAdapter.notifyItemRangeChanged(0, listAdapter.itemCount, "on_selected_changed")
                            listAdapter.selectionTracker.notifySelectionChanged()
                        }
                    }
                    (fragment.activity as BaseLicenseActivity?)?.setLoadingVisibility(View.GONE)
                    fragment.menuHelper?.menuItem?.isVisible = true
                }
                // Set after every result, so a later empty list finishes the activity instead of
                // reopening setup.
                fragment.appListLaunched = true
            }
            is AppListLoading -> {
                (fragment.activity as BaseLicenseActivity?)?.setLoadingVisibility(View.VISIBLE)
            }
            else -> {}
        }
        return Unit
    }
}
