package app.forest.search

import androidx.appcompat.widget.SearchView
import com.samsung.android.forest.ui.view.AppListSearchView

/**
 * Hands the query events of an app list search field to its listener lists: every text change to
 * the text-changed listeners, a submit to the submit listeners (and the field keeps the submit).
 */
class SearchListener(private val searchView: AppListSearchView) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        for (listener in searchView.onQueryTextChangedListeners) {
            listener(newText)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        for (listener in searchView.onQueryTextSubmitListeners) {
            listener()
        }
        searchView.clearFocus()
        return true
    }
}
