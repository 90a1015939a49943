/*
 * Provides the app-list search bar that passes its UI events to lists of lambda listeners. A
 * search click sets the search state to true and then notifies the search-click listeners. An
 * up-button click calls p with an empty string, collapses the view, sets the state to false and
 * then notifies the up-button listeners. The setup block sets the hint, the voice button and the
 * click and query-text listener objects.
 */
package com.samsung.android.forest.common.view

import constants.Constants
import listeners.SearchActionListener
import listeners.VoiceClickListener
import adapters.QueryTextAdapter
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.samsung.android.forest.R

/**
 * The appcompat searchViewStyle attribute is passed as the default style, so theme styling
 * applies.
 */
class AppListSearchView(context: Context, attrs: AttributeSet?) :
        SearchView(context, attrs, androidx.appcompat.R.attr.searchViewStyle) {

    /**
     * Callers add lambdas to these lists, and each notifier calls them in the order they were
     * added.
     */
    var onQueryTextChangedListeners = arrayListOf<(String) -> Unit>()
    var onQueryTextSubmitListeners = arrayListOf<() -> Unit>()
    var onSearchStateChangedListeners = arrayListOf<(Boolean) -> Unit>()
    var onRestoreSavedStateListeners = arrayListOf<(String, Boolean) -> Unit>()
    var onUpButtonClickListeners = arrayListOf<(View) -> Unit>()
    var onSearchClickListeners = arrayListOf<(View) -> Unit>()

    companion object {
        @JvmStatic
        fun handleSearchClick(view: AppListSearchView, view1: View) {
            view.setSearchState(true)
            for (l in view.onSearchClickListeners) {
                l(view1)
            }
        }

        @JvmStatic
        fun handleUpButtonClick(view: AppListSearchView, view1: View) {
            view.p("")
            // Iconifying collapses the view back to its search icon.
            view.setIconified(true)
            view.setSearchState(false)
            for (l in view.onUpButtonClickListeners) {
                l(view1)
            }
        }
    }

    /**
     * The search click passes true and the up-button click passes false.
     */
    private fun setSearchState(searchState: Boolean) {
        for (l in onSearchStateChangedListeners) {
            l(searchState)
        }
    }

    init {
        u.visibility = View.VISIBLE
        queryHint = context.resources.getString(R.string.app_timer_search_apps)

        val searchText = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchText.setHintTextColor(context.getColor(R.color.dw_winset_search_hint_text_color))
        imeOptions = 268435459
        // The cast throws if the view is inflated with a context that is not an Activity, such as
        // a wrapped context.
        val activity = context as Activity
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val voiceSearch = o(Constants.VOICE_SEARCH)
        setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
        // The options are set again here because setSearchableInfo applies the searchable's own
        // IME options and would replace the earlier value.
        imeOptions = 268435459
        val voiceButton = findViewById<View>(androidx.appcompat.R.id.search_voice_btn)
        voiceButton.setOnClickListener(VoiceClickListener(0, activity, voiceSearch))
        val upActionListener = SearchActionListener(this, 0)
        u.setOnClickListener(upActionListener)
        // The same listener class serves both the search-open click (code 1) and the up button
        // (code 0); only this number tells them apart.
        setOnSearchClickListener(SearchActionListener(this, 1))
        setOnQueryTextListener(QueryTextAdapter(9, this))

    }
}
