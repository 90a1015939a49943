/*
 * Stacks a LiteQualifier header and a ViewPager2 in a padded frame. The pager is backed by the
 * Clearable adapter and reports page changes to a DeleteStateContinuation. New state arrives
 * through applyUiState, which posts a TaskRunner to the pager. The scroll and tab listeners each
 * hold one callback, and only the two setters can replace them.
 */
package com.samsung.android.forest.ui.view.datetab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.forest.R
import app.parental.DispatchingLambda
import pagecallback.DeleteStateContinuation
import app.timer.ui.PagedState
import app.timer.ui.UsageSource
import tabwidget.Clearable
import tabwidget.LiteQualifier
import app.task.TaskRunner

open class DateTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val adapter = Clearable(DispatchingLambda(9, this))
    val pager = ViewPager2(context)
    val headerView = LiteQualifier(context)
    var selectedTabListener: ((Int) -> Unit)? = null
        private set
    var pageScrollListener: ((Int, Float) -> Unit)? = null
        private set
    var uiState: PagedState =
        PagedState(emptyList(), UsageSource())

    init {
        pager.apply {
            // The safe cast skips these tweaks when child 0 is not a RecyclerView. With no item
            // animator, rebound pages show no change animation.
            val recyclerView = getChildAt(DEFAULT_INDEX) as? RecyclerView
            if (recyclerView != null) {
                recyclerView.itemAnimator = null
                recyclerView.isNestedScrollingEnabled = false
            }
            // Qualified because inside apply a bare adapter would be the pager's own property.
            adapter = this@DateTabView.adapter
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            val continuation = DeleteStateContinuation(5, this@DateTabView)
            registerOnPageChangeCallback(continuation)
        }

        // super.addView goes straight to FrameLayout, so an addView override in a subclass does
        // not see these two children.
        super.addView(headerView)
        super.addView(pager)

        val paddingH = resources.getDimensionPixelSize(R.dimen.date_tab_padding_horizontal)
        val paddingV = resources.getDimensionPixelSize(R.dimen.weekly_calendar_padding_vertical)
        setPadding(paddingH, paddingV, paddingH, paddingV)
    }

    fun applyUiState(dateTabUiState: PagedState) {
        val task = TaskRunner(27, this, dateTabUiState)
        // Posting defers the work to the UI thread queue, or until the pager is attached if it is
        // not yet.
        pager.post(task)
    }

    fun setOnPageScrolledListener(listener: (Int, Float) -> Unit) {
        pageScrollListener = listener
    }

    fun setOnSelectedTabListener(listener: (Int) -> Unit) {
        selectedTabListener = listener
    }
}
