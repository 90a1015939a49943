/*
 * A SearchView for app lists that sets the hint, colors, IME options and searchable info, and
 * decides once in its initializer whether voice input is offered. Callers add lambdas to the
 * public listener lists. The close and search-icon clicks report a search state and then run the
 * matching lists in order, and query text events go to SearchListener. The view must be created
 * with an Activity context.
 */
package com.samsung.android.forest.ui.view

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import app.cache.DeviceInfo
import app.forest.queries.VoiceSearchClickListener
import app.forest.search.SearchListener
import app.ui2.TaskRunnable
import com.samsung.android.forest.R
import platform.SepVersion
import androidx.appcompat.R as AppCompatR

class AppListSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppCompatR.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {
    /**
     * Plain lists with no deduplication: a lambda added twice runs twice, in insertion order.
     */
    var onQueryTextChangedListeners = ArrayList<(String) -> Unit>()
    var onQueryTextSubmitListeners = ArrayList<() -> Unit>()
    var onSearchStateChangedListeners = ArrayList<(Boolean) -> Unit>()
    var onRestoreSavedStateListeners = ArrayList<(Any?, Any?) -> Unit>()
    var onUpButtonClickListeners = ArrayList<(View) -> Any?>()
    var onSearchClickListeners = ArrayList<(View) -> Any?>()

    /** Voice input (SVI) is offered: set while the platform, keyboard and locale checks pass. */
    private var voiceInputEnabled = false

    init {
        // The hint view is looked up by the AppCompat id, so this relies on the AppCompat
        // SearchView layout.
        queryHint = getContext().resources.getString(R.string.app_timer_search_apps)
        findViewById<EditText>(AppCompatR.id.search_src_text)
            .setHintTextColor(getContext().getColor(R.color.dw_winset_search_hint_text_color))
        imeOptions = 268435459
        // Throws ClassCastException unless the view is inflated with an Activity context, for
        // example a themed wrapper around an application context.
        val activity = getContext() as Activity
        val manager = getContext()?.getSystemService("search") as SearchManager

        // Voice input (SVI) is only enabled when the platform, keyboard version and locale support it
        val sviRequested = DeviceInfo.supportsVersion(70000)
        val sviEnabled: Boolean
        // Below the platform threshold, voiceInputEnabled keeps its initial false, so both flags
        // end up false.
        if (SepVersion.current() < 110100) {
            Log.w("SearchView", "seslSetSviEnabled: SEP Version is not supported")
            sviEnabled = false
        } else {
            voiceInputEnabled = sviRequested
            if (sviRequested) {
                try {
                    val packageInfo = getContext().packageManager
                        .getPackageInfo("com.samsung.android.honeyboard", 0)
                    // A missing package makes getPackageInfo throw, and the catch below turns that
                    // into false. A null package info counts as version -1, which is below the
                    // threshold.
                    if ((packageInfo?.longVersionCode ?: -1L) < 220002001L) {
                        Log.w("SearchView", "seslSetSviEnabled: not supported SVI version")
                        voiceInputEnabled = false
                    }
                    // Runs even after the version check failed; it can only clear the flag and
                    // never set it.
                    if (!isVoiceInputLocaleSupported()) {
                        Log.w("SearchView", "seslSetSviEnabled: not supported system locale")
                        voiceInputEnabled = false
                    }
                } catch (e: Exception) {
                    Log.w("SearchView", "Exception $e")
                    voiceInputEnabled = false
                }
            }
            post(TaskRunnable(9, this))
            // Taken after the checks and the catch, so sviEnabled holds the final result.
            sviEnabled = voiceInputEnabled
        }

        setSearchableInfo(manager.getSearchableInfo(activity.componentName))
        // Applied again because setSearchableInfo can replace the query field's IME options with
        // those from the searchable configuration.
        imeOptions = 268435459
        val voiceButton = findViewById<View>(AppCompatR.id.search_voice_btn)
        // The voice button's handler gets the outcome of the checks above, so it learns whether
        // voice input is offered.
        voiceButton.setOnClickListener(VoiceSearchClickListener(voiceButton, activity, sviEnabled))
        // Clearing runs with submit false, so the empty text is not submitted. The view then
        // collapses and reports state false before the up-button listeners run.
        findViewById<View>(AppCompatR.id.search_close_btn).setOnClickListener { clicked ->
            setQuery("", false)
            isIconified = true
            setSearchState(false)
            for (listener in onUpButtonClickListeners) {
                listener(clicked)
            }
        }
        // Search state true is reported before the search-click listeners run, so they see the new
        // state.
        setOnSearchClickListener { clicked ->
            setSearchState(true)
            for (listener in onSearchClickListeners) {
                listener(clicked)
            }
        }
        setOnQueryTextListener(SearchListener(this))
        // With this false the field starts expanded instead of as an icon.
        setIconifiedByDefault(false)
    }

    /** Puts the query in the field and, with [submit], submits it as the keyboard's search key does. */
    fun submitQuery(query: String?, submit: Boolean) {
        setQuery(query, submit)
    }

    /** Whether the field is collapsed to its search icon. */
    val iconifiedState: Boolean
        get() = isIconified

    /** Same as [submitQuery]. */
    fun setQueryText(query: String?, submit: Boolean) = submitQuery(query, submit)

    /** The device can recognize speech in its current locale. */
    private fun isVoiceInputLocaleSupported(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    /**
     * Private; only the close and search-icon clicks call it, so no query change alone reports a
     * state.
     */
    private fun setSearchState(searchState: Boolean) {
        for (listener in onSearchStateChangedListeners) {
            listener(searchState)
        }
    }
}
