/*
 * Runs one of nine suspending callbacks chosen by kind, casting target, payload and the incoming
 * value to the types that branch expects. Kinds 0, 3 and 6 forward a UI state and saved bundle to
 * a fragment. Kind 1 applies an app list state to a list fragment's adapter and selection. Kinds 2
 * and 4 write into a preferences object, and kind 5 shows a loaded drawable and hides a shimmer
 * layout. Kind 7 builds a PkgSet, and any other kind reacts to a dashboard state. A kind that does
 * not match the supplied objects fails at its first cast.
 */
package app.forest.util2

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.blur.PagerHolder
import app.chart.ui.ChartUpdateRunnable
import app.dashboard2.DashboardUiState
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import app.storage.KeyUtils
import app.storage.StoredValueKeys
import app.timer.detail.TimerDetailFragment
import app.timer.group.TimerGroupFragment
import app.timer.list.AppTimerListFragment
import app.timer.ui.AppListLoading
import app.timer.ui.AppListResult
import app.timer.ui.AppListState
import app.timer.ui.TimerUiState
import app.widget.data.WidgetDataSerializer
import com.facebook.shimmer.ShimmerFrameLayout
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.model.pkg.PkgModel
import com.samsung.android.forest.domain.model.pkg.PkgSet
import kotlin.jvm.internal.Ref

/**
 * Suspending callback whose body is selected by [kind]; [target] and [payload] are the captured values.
 */
class ScheduleSuspendLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : suspend (Any?) -> Any? {

    /**
     * Set only by the secondary constructor, which also fixes kind to 5; kind 5 dereferences it
     * with !!.
     */
    private var imageView: ImageView? = null

    constructor(view: ImageView, drawable: Drawable, layout: ShimmerFrameLayout) : this(5, drawable, layout) {
        imageView = view
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as SelectItemFragment).onUiState(value as TimerUiState, payload as Bundle?)
                Unit
            }
            1 -> {
                // The caller's own list is mutated in place, so ids left unmatched stay pending
                // for later emissions.
                val pendingIds = payload as ArrayList<Long>
                val fragment = target as AppTimerListFragment
                when (val state = value as AppListState) {
                    is AppListResult -> {
                        val items = state.items
                        // An empty result opens the timer setup screen with observer id -1 on the
                        // first result, or finishes the host activity once a list has already been
                        // shown.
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
                                val wasEmpty = currentItems.isEmpty()
                                // The callback's oldItems is the adapter's own list, so the diff
                                // must be computed before that list is cleared and refilled, or
                                // both sides would compare equal.
                                val diffCallback = ScheduleDiffCallback(1)
                                diffCallback.oldItems = currentItems
                                diffCallback.newItems = newItems
                                val diffResult = DiffUtil.calculateDiff(diffCallback)
                                currentItems.clear()
                                currentItems.addAll(newItems)
                                // A first fill uses a full refresh; later fills push the new
                                // observer ids to the adapter, then dispatch the computed changes.
                                if (wasEmpty) {
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.updateObserverIds(ArrayList(newItems.map { it.observerId }))
                                    diffResult.dispatchUpdatesTo(adapter)
                                }
                            }
                            if (pendingIds.isNotEmpty()) {
                                val listAdapter = fragment.adapter
                                if (listAdapter != null) {
                                    // Select the items whose observer ids were requested and drop them from the pending list
                                    val selectedIds = ArrayList<Long>()
                                    // Example: pending [5, 9] with only id 5 in the list checks
                                    // the row for 5 and leaves [9] pending.
                                    for (observerId in pendingIds) {
                                        val index = listAdapter.items.indexOfFirst { it.observerId == observerId }
                                        if (index != -1) {
                                            listAdapter.setItemChecked(index, listAdapter.getItemKey(index), true)
                                            selectedIds.add(observerId)
                                        }
                                    }
                                    pendingIds.removeAll(selectedIds.toSet())
                                    // Every row is rebound with the selection payload, since
                                    // checked rows may be anywhere in the list.
                                    listAdapter.notifyItemRangeChanged(0, listAdapter.itemCount, "on_selected_changed")
                                    listAdapter.selectionTracker.notifySelectionChanged()
                                }
                            }
                            (fragment.activity as BaseLicenseActivity?)?.setLoadingVisibility(View.GONE)
                            fragment.menuHelper?.menuItem?.isVisible = true
                        }
                        // Set after every result, empty or not, so a later empty result finishes
                        // the activity instead of opening setup.
                        fragment.appListLaunched = true
                    }
                    is AppListLoading -> {
                        (fragment.activity as BaseLicenseActivity?)?.setLoadingVisibility(View.VISIBLE)
                    }
                }
                Unit
            }
            2 -> {
                val preferences = value as J1.b_2
                val mutablePreferences = preferences.d()
                val name = target as String
                val content = payload as String
                val namesKey = StoredValueKeys.NAMES_KEY
                // A missing names set counts as empty, so the first stored name yields a
                // one-element set; adding a name already present leaves the set unchanged.
                val names = preferences.a(namesKey) as Set<String>?
                mutablePreferences.c(namesKey, (names ?: emptySet()) + name)
                mutablePreferences.c(KeyUtils.keyFor(StoredValueKeys.VALUE_KEY_PREFIX, name), content)
                mutablePreferences.e()
            }
            3 -> {
                (target as TimerDetailFragment).onUiState(value as TimerUiState, payload as Bundle?)
                Unit
            }
            4 -> {
                val preferences = value as J1.b_2
                val serializer = target as WidgetDataSerializer
                // The payload is written before the flag is set to false, both into the same
                // preferences object.
                serializer.writeValue(preferences, payload)
                serializer.writeFlag(preferences, false)
                Unit
            }
            5 -> {
                imageView!!.setImageDrawable(target as Drawable)
                val loadingLayout = payload as ShimmerFrameLayout
                loadingLayout.visibility = View.GONE
                loadingLayout.c()
                Unit
            }
            6 -> {
                (target as TimerGroupFragment).onUiState(value as TimerUiState, payload as Bundle?)
                Unit
            }
            7 -> {
                val categoryModels = value as List<PkgCategoryModel>
                // Minimized models are keyed by package name; with duplicate names the last one
                // wins.
                val minimizedModels = (payload as List<MinimizedPkgModel>).associateBy { it.pkgName }
                // Only category models with a matching minimized model survive. Example:
                // categories for a and b with a minimized entry for a only give a one-element
                // PkgSet for a.
                val pkgModels = categoryModels.mapNotNull { model ->
                    val minimized = minimizedModels[model.pkgName]
                    if (minimized == null) {
                        null
                    } else {
                        PkgModel(model.pkgName, minimized.installedTime, minimized.isSuspendable, model.categoryType)
                    }
                }
                PkgSet(pkgModels)
            }
            else -> {
                val state = value as DashboardUiState
                val holder = target as PagerHolder
                val pager: View = holder.pager
                val pagerState = state.pagerState
                val position = pagerState.selected.position
                val pageCount = payload as Ref.IntRef
                // The IntRef keeps the page count seen at the previous emission across calls.
                // Example: 3 stored and 4 pages now gives isSameCount false, then 4 is stored.
                val isSameCount = pageCount.element == pagerState.pages.size
                // Both updates are posted to the pager, so they run after this callback returns
                // rather than inline.
                pager.post(ChartUpdateRunnable(holder, position, isSameCount))
                val size = pagerState.pages.size
                pager.post(com.google.android.material.appbar.model.view.a_2(holder, size, 3))
                // Updated only after the comparison above, so the next emission compares against
                // this one.
                pageCount.element = pagerState.pages.size
                Unit
            }
        }
    }
}
