package task

import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment

/**
 * Runs on the all-apps list after its rows were replaced ([kind] 23): the list goes back to its
 * first row, so a new search result is seen from the top.
 */
class FragmentRunnable(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: AllSummaryListFragment) : Runnable {
    override fun run() {
        fragment.binding?.recyclerView?.scrollToPosition(0)
    }
}
