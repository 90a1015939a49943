/*
 * Custom view that inflates a layout holding a daily and a weekly RecyclerView and a FocusView,
 * then drives the lists through a DailyPresenter and a WeeklyPresenter. The presenters exist only
 * after setup; before that, day and size changes reach only the stored fields and the FocusView.
 * calendarUnit decides which list is visible. Every change of day, unit or width is pushed to the
 * existing presenters and re-applied to the FocusView with the current selected day, unit and
 * selectable flag.
 */
package com.samsung.android.forest.common.chart.subtab

import viewutil.ChildViewFinder
import util.DateUtils2
import presenter.DailyPresenter
import presenter.FocusView
import presenter.WeeklyPresenter
import logging.Logger
import daterange.DateRangeType
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R
import databinding.SubTabViewBinding
import listener.OnQueryTextChangedListener

class SubTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?) : RelativeLayout(
    context, attrs, DEFAULT_FLAG
){

    companion object {
        private const val DEFAULT_FLAG = 0
    }
    private val TAG: String = "SubTabView"

    /**
     * Set at the end of init, so the !! in binding can only throw if it is read before init
     * finishes.
     */
    private var _binding: SubTabViewBinding? = null
    private val binding: SubTabViewBinding
        get() = _binding!!
    private lateinit var focusView: FocusView
    private var selectedDay: DateUtils2 = DateUtils2.ofMillis(-1L)
    /**
     * Starts as DAILY, so after setup the daily list is shown and the weekly one hidden until
     * setCalendarUnit changes it.
     */
    private var calendarUnit: DateRangeType = DateRangeType.DAILY
    /**
     * Passed to WeeklyPresenter and to every FocusView update, but not to DailyPresenter.
     */
    private var selectable: Boolean = true
    private var dailyPresenter: DailyPresenter? = null
    private var weeklyPresenter: WeeklyPresenter? = null

    init {
        context.apply {
            val inflater = getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            // Inflated without a parent, so the root's layout params are set by hand below before
            // it is added.
            val rootView = inflater.inflate(R.layout.sub_tab_view, null, false)

            // Bind the inflated views, failing when a required child is missing
            val rootLayout = rootView as FrameLayout
            // requiredId tracks which lookup failed so the exception names the missing view; the
            // weekly id is tried only after the daily one is found.
            var requiredId = R.id.sub_tab_daily_recycler_view
            val dailyRecyclerView = ChildViewFinder.findChildView(requiredId, rootView) as RecyclerView?
            var weeklyRecyclerView: RecyclerView? = null
            if (dailyRecyclerView != null) {
                requiredId = R.id.sub_tab_weekly_recycler_view
                weeklyRecyclerView = ChildViewFinder.findChildView(requiredId, rootView) as RecyclerView?
            }
            if (dailyRecyclerView == null || weeklyRecyclerView == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(requiredId)
                )
            }
            // The same FrameLayout fills the first two constructor parameters.
            this@SubTabView._binding =
                SubTabViewBinding(rootLayout, rootLayout, dailyRecyclerView, weeklyRecyclerView)

            this@SubTabView.binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this@SubTabView.addView(this@SubTabView.binding.root)

            // The focus layout is inflated into the FocusView, which is then put at index 0 so it
            // draws beneath the container's other children.
            focusView = FocusView(this)
            LayoutInflater.from(this).inflate(R.layout.sub_tab_focus_view, this@SubTabView.focusView)
            this@SubTabView.binding.focusContainer.addView(this@SubTabView.focusView, 0)
        }
    }


    /**
     * Replaces any earlier presenters with new ones bound to the two lists; both get the same day
     * and listener, and only the weekly presenter receives selectable.
     */
    fun setup(selectedDay : DateUtils2, selectable : Boolean , onQueryTextListener: OnQueryTextChangedListener)
    {
        this.selectedDay = selectedDay
        this.selectable = selectable
        this.dailyPresenter = DailyPresenter(
            context,
            this@SubTabView.binding.subTabDailyRecyclerView,
            selectedDay,
            onQueryTextListener
        )
        this.weeklyPresenter = WeeklyPresenter(
            context,
            this@SubTabView.binding.subTabWeeklyRecyclerView,
            selectedDay,
            onQueryTextListener,
            selectable
            )
        this.dailyPresenter?.bind()
        this.weeklyPresenter?.bind()
        this.updateVisibility()
    }

    /**
     * DAILY shows only the daily list and WEEKLY only the weekly one; any other DateRangeType
     * hides both.
     */
    fun updateVisibility(){
        this@SubTabView.binding.subTabDailyRecyclerView.visibility =
            if (this@SubTabView.calendarUnit == DateRangeType.DAILY) View.VISIBLE else View.GONE
        this@SubTabView.binding.subTabWeeklyRecyclerView.visibility =
            if (this@SubTabView.calendarUnit == DateRangeType.WEEKLY) View.VISIBLE else View.GONE
    }

    fun updateSelectedDay(newSelectedDay: DateUtils2){
        Logger.debug(TAG, "updateSelectedDay on $newSelectedDay")

        this.selectedDay = newSelectedDay

        // listOfNotNull skips presenters that setup has not created yet, so calls before setup
        // update only the field and the FocusView.
        listOfNotNull(this@SubTabView.dailyPresenter, this@SubTabView.weeklyPresenter).forEach{
            it.updateSelectedDay(this@SubTabView.selectedDay)
        }

        this@SubTabView.focusView.update(
            this@SubTabView.selectedDay,
            this@SubTabView.calendarUnit,
            this@SubTabView.selectable
        )
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        Logger.debug(TAG, "onSizeChanged")
        // getDimension returns a float that is doubled for both sides, then truncated; for example
        // 24.5 px padding gives 49, so a 1080 px width leaves 1031 px.
        val horizontalPadding = resources
            .getDimension(R.dimen.sub_tab_padding_horizontal).times(2).toInt()

        val width = newWidth - horizontalPadding

        listOfNotNull(this@SubTabView.dailyPresenter, this@SubTabView.weeklyPresenter)
            .forEach{
                it.setWidth(width)
            }
        // The width is set before update, so the FocusView is updated with the new width.
        this@SubTabView.focusView.setParentViewWidth(width)
        this@SubTabView.focusView.update(
            this@SubTabView.selectedDay,
            this@SubTabView.calendarUnit,
            this@SubTabView.selectable
        )

        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    }

    /**
     * A unit change toggles list visibility and redraws the focus for the new unit; the presenters
     * are not told about the unit.
     */
    fun setCalendarUnit(selectedRangeType: DateRangeType) {
        Logger.debug(TAG, "setCalendarUnit to $selectedRangeType")
        this@SubTabView.calendarUnit = selectedRangeType
        this@SubTabView.updateVisibility()
        this@SubTabView.focusView.update(
            this@SubTabView.selectedDay,
            this@SubTabView.calendarUnit,
            this@SubTabView.selectable
        )
    }
}
