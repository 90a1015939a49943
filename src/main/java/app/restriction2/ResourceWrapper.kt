/*
 * Wraps one value whose type follows an integer kind code, and each operation casts the value to
 * the type it needs, so calling it on another kind fails with a ClassCastException. The repository
 * constructors store kind 0 or 7, the size form stores kind 5 with a state flag over a zeroed
 * IntArray, and the (Int, Byte) form builds its value from the code through newValue.
 */
package app.restriction2

import android.content.res.AssetManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.M0_2
import collectors.FlowCollector
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.j_2
import com.samsung.android.forest.ui.view.AppListSearchView
import concurrent.namedthread.ByteTables
import app.continuation.MutableStateFlag
import flow.mutableStateFlag
import loader.AssetFetcherFactory
import loader.PolicyFactory
import loader.PolicyFactoryProvider
import loader.ProviderParams
import loader.ResourceWeekProvider
import node.LayoutNode
import node.SortedNodeSet
import node.nodeComparator
import platform.PlatformComponent
import pool.AnimatorPlayTimeHolder
import repository.AppTimerWidgetRepository
import repository.MinorModeRepository
import state.ComposeIntrinsics
import tasks.FFMpegPerformUrl
import tasks.PoolCleanupTask
import util.Errors
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ResourceWrapper(private val kind: Int, value: Any) :
    M0_2, PolicyFactoryProvider, AssetFetcherFactory, PlatformComponent

{
    constructor(restrictionRepository: MinorModeRepository) : this(0, restrictionRepository)

    constructor(repository: AppTimerWidgetRepository) : this(7, repository)

    private val value = value

    // Casts the value to AssetManager and hands it, together with this wrapper, to a new provider.
    override fun createPolicyFactory(
        optimizationConfig: ProviderParams
    ): PolicyFactory = ResourceWeekProvider(0, value as AssetManager, this)

    override fun createFetcher(
        cachePolicy: AssetManager,
        approximation: String
    ): e_2 = j_2(cachePolicy, approximation, 0)

    // Passes the changed query to each text-change listener of the wrapped search view, in list
    // order.
    override fun g(query: String) {
        val searchView = value as AppListSearchView
        searchView.onQueryTextChangedListeners.forEach { listener -> listener.invoke(query) }
    }

    // Focus is cleared before the submit listeners run, and those listeners receive no query.
    override fun h(query: String) {
        val searchView = value as AppListSearchView
        searchView.clearFocus()
        searchView.onQueryTextSubmitListeners.forEach { it.invoke() }
    }

    // The Byte only tells this overload apart from the size form, and the code alone picks the
    // value.
    constructor(i: Int, b: Byte) : this(i, newValue(i))

    constructor(size: Int) : this(5, mutableStateFlag(IntArray(size)))

    companion object {
        // Builds a kind 8 wrapper around a platform CollectionItemInfo made from the given spans
        // and flags.
        fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): ResourceWrapper = ResourceWrapper(
            8,

            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex,
                rowSpan,
                columnIndex,
                columnSpan,
                heading,
                selected
            )
        )

        // Codes 3, 9 and 10 give a deque, a node set ordered by nodeComparator and a state created
        // with false, and every other code gets a pool holder.
        private fun newValue(i: Int): Any = when (i) {
            3 -> ArrayDeque<Any>()
            9 -> SortedNodeSet(nodeComparator)
            10 -> ComposeIntrinsics.createState(false)
            else -> {
                val okHttpClient =
                    FFMpegPerformUrl.encodingOptionTime

                val timeout = TimeUnit.MINUTES
                val connectionPoolDelegate = AnimatorPlayTimeHolder();
                // Five minutes in nanoseconds is 5 × 60 × 1,000,000,000 = 300,000,000,000.
                connectionPoolDelegate.keepAliveNanos = timeout.toNanos(5L)
                connectionPoolDelegate.cleanupQueue = okHttpClient.newQueue()
                val threadName = ByteTables.namePrefix + " ConnectionPool"
                connectionPoolDelegate.cleanupTask = PoolCleanupTask(connectionPoolDelegate, threadName)
                connectionPoolDelegate.connections = ConcurrentLinkedQueue()
                connectionPoolDelegate
            }
        }
    }

    // Unattached nodes are reported through Errors.fail before the set is touched.
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            Errors.fail("DepthSortedSet.add called on an unattached node")
        }
        (value as SortedNodeSet).add(node)
    }

    suspend fun collectFlow(collector: FlowCollector) {
        (value as MutableStateFlag).collect(collector)
    }

    // Adds one at each listed index and retries until compare-and-set succeeds, so concurrent
    // updates are not lost; for example [2, 0, 5] with {0, 2} becomes [3, 0, 6]. An empty set
    // returns without reading the value.
    fun incrementTableIds(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {

            val stateFlow = value as MutableStateFlag
            do {
                val current = stateFlow.value as IntArray
                val updated = IntArray(current.size) { tableId ->
                    if (tableIds.contains(tableId)) {
                        current[tableId] + 1
                    } else current[tableId]
                }
            } while (!stateFlow.compareAndSet(current, updated))
        }
    }

    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            Errors.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (value as SortedNodeSet).remove(node)
    }

    // Only toString reads kind: kind 9 prints the node set, and other kinds use the default object
    // text.
    override fun toString(): String {
        when (kind) {
            9 -> return ((value as SortedNodeSet)).toString()
            else -> {
                return super.toString()
            }
        }
    }
}
