/*
 * Applies each search state to the summary list fragment. An empty state shows the empty view and
 * hides the list. A result shows the list, sets the query as the adapter title, and replaces the
 * adapter's items. A change in count triggers a full refresh plus onDataChanged, while an equal
 * count is dispatched as a DiffUtil diff. Every result also cancels the icon preloader's job and
 * starts a new PreloadIconsTask for the result's app package names.
 */
package app.summary.preload

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import diff.SubUsageDiffCallback
import kotlinx.coroutines.launch
import preload.PreloadIconsTask
import app.dashboard2.SearchResult
import app.dashboard2.SearchState
import app.timer.ui.SubUsageEntry

class SummaryStateCollector(private val fragment: AllSummaryListFragment) {

    suspend fun emit(value: SearchState) {

        when (value) {
            is SearchState.Empty -> {
                // The binding must be present, because the non-null assertions throw if the view
                // has been destroyed.
                fragment.binding!!.emptyState.visibility = View.VISIBLE
                fragment.binding!!.recyclerView.visibility = View.GONE
            }

            is SearchResult -> {
                fragment.binding!!.emptyState.visibility = View.GONE
                fragment.binding!!.recyclerView.visibility = View.VISIBLE

                fragment.getSummaryAdapter()?.let { adapter ->
                    val filtered = value.items.filterIsInstance<SubUsageEntry>()
                    val query = value.query
                    val oldTitle = adapter.title
                    adapter.title = query

                    val oldItems = adapter.items

                    // When the size changes, for example from 4 to 6 items, the list is replaced
                    // wholesale, then notifyDataSetChanged runs and onDataChanged is invoked.
                    if (oldItems.size != filtered.size) {

                        oldItems.clear()
                        oldItems.addAll(filtered)

                        adapter.notifyDataSetChanged()
                        adapter.onDataChanged.invoke()
                    } else {

                        // The diff is computed while oldItems still holds the old rows, because
                        // this same list object is cleared and refilled next.
                        val diffResult =
                            DiffUtil.calculateDiff(SubUsageDiffCallback(oldItems, filtered))

                        oldItems.clear()
                        oldItems.addAll(filtered)

                        diffResult.dispatchUpdatesTo(adapter)
                        // A new query changes the highlighted titles even when the rows are equal;
                        // for example, "a" to "ab" over 5 unchanged items rebinds positions 0 to
                        // 4.
                        if (oldTitle != query) {
                            adapter.notifyItemRangeChanged(0, filtered.size)
                        }
                    }
                }

                // The cast throws if the lazy value is not an IconPreloader.
                val preloader = fragment.lazyAdapter.value as IconPreloader
                val pkgNames = value.items.filterIsInstance<SubUsageEntry>().mapNotNull {
                    (it.target as? UsageTarget.App)?.pkgName
                }
                // Restart icon preloading for the new package list
                preloader.preloadJob?.cancel()
                // The old job is cancelled first, so only the preload for the latest package list
                // keeps running.
                preloader.preloadJob = preloader.scope.launch(block = PreloadIconsTask(pkgNames, preloader, null))
            }
            else -> Unit
        }
    }
}
