package app.summary.preload

import androidx.appcompat.widget.SearchView
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment

/**
 * Filters the all-apps list by the search text as it is typed; submitting closes the keyboard.
 */
class SummaryQueryListener(
    private val searchView: SearchView,
    private val fragment: AllSummaryListFragment,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.getViewModel().searchQuery.value = newText
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.getViewModel().searchQuery.value = query
        searchView.clearFocus()
        return true
    }
}
