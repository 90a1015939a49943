/*
 * Hosts the app picker fragment and places a selectable title view inside the toolbar. Search
 * queries reach the fragment's search view through applySearchQuery by three routes: a search
 * intent at creation, a search intent delivered later through onNewIntent, and a result for
 * request code 9898. Back presses go to the search view before they can close the screen.
 */
package com.samsung.android.forest.apptimer.ui.applist

import android.app.SearchManager
import android.content.Intent
import android.graphics.Insets
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import analytics.AnalyticsEvent
import analytics.AnalyticsHolder
import base.BaseActivity2
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.SelectableTitle
import logging.Logger
import picker.AppPickerFragment

class AppListActivity : BaseActivity2() {
    var selectableTitle: SelectableTitle? = null

    override fun getContentHorizontalPadding(paramInsets: Insets?): Int {
        // The picker's own horizontal padding is subtracted from the base padding, and the result
        // is clamped at zero. For example, a base of 48 px with a picker padding of 24 px gives 24
        // px, while 16 px with 24 px gives 0.
        val i = resources.getDimensionPixelSize(androidx.picker.R.dimen.picker_app_padding_horizontal)
        return (super.getContentHorizontalPadding(paramInsets) - i)
            .coerceAtLeast(0)
    }

    fun applySearchQuery(queryPar: String?) {
        // Does nothing when no AppPickerFragment is found in the container.
        val fragment = supportFragmentManager.findFragmentById(R.id.app_timer_add_fragment) as AppPickerFragment?
        fragment?.searchView?.p(queryPar)
    }

    /**
     * Runs the base onCreate itself, so onCreate must call this before setContentView and must not
     * call super.onCreate again.
     */
    fun setupToolbar(bundle: Bundle?) {
        super.onCreate(bundle)
        supportActionBar?.apply {
            n(false)
            p()
            o()

        }

        // The title is set to a single space, then the inflated title view is added to the
        // toolbar, and the toolbar's content insets are zeroed so the view starts at its edge.
        setTitle(" ")
        selectableTitle = layoutInflater.inflate(R.layout.selectable_title, null) as SelectableTitle
        (findViewById<View>(R.id.toolbar) as Toolbar?)?.addView(selectableTitle)
        (selectableTitle?.parent as Toolbar).setContentInsetsAbsolute(0, 0)
    }

    override fun isDisableAppBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The analytics event is sent for every result with this request code, whether or not a
        // query came back.
        if (requestCode == 9898) {
            val query = data?.getStringExtra("query")
            if (query != null) {
                Logger.info(logTag, "onActivityResult $query")
                applySearchQuery(query)
            }
            AnalyticsHolder.tracker.send(AnalyticsEvent.SEARCH_RESULT)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.app_timer_add_fragment) as AppPickerFragment?
        val searchView = fragment?.searchView
        // While the search view exists and its N flag is false, back clicks its u view instead of
        // closing the activity.
        if (searchView != null && !searchView.N) {
            searchView.u?.callOnClick()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        setupToolbar(savedInstance)
        // applySearchQuery looks up the fragment by id, so the layout has to be set first.
        setContentView(R.layout.activity_apptimer_add)
        if (Intent.ACTION_SEARCH == intent?.action) {
            applySearchQuery(intent?.getStringExtra(SearchManager.QUERY))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action) {
            applySearchQuery(intent.getStringExtra(SearchManager.QUERY))
        }
    }

    val logTag = "AppListActivity"
}
