/*
 * Vertical, non-reversed linear layout manager whose smooth scrolls reuse a single
 * TopSmoothScroller, retargeting it to the requested position and starting it instead of creating
 * a new scroller on each call.
 */
package com.samsung.android.forest.summary.ui.dashboard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dashboard.TopSmoothScroller

class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {
    private val smoothScroller = TopSmoothScroller(context)
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }
}
