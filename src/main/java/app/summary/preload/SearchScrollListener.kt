package app.summary.preload

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import app.forest.queries.BaseLicenseActivity

/**
 * Closes the keyboard of the host's search view once the user starts scrolling the all-apps list
 * ([kind] 1).
 */
class SearchScrollListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: AllSummaryListFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (fragment.activity as? BaseLicenseActivity)?.searchView?.clearFocus()
        }
    }
}
