/*
 * Builds the goal screen's calendar and chart views and connects them to GoalViewModel.
 * onCreateView picks a portrait or landscape layout, fills the weekday header, installs an empty
 * CalendarAdapter, applies tablet padding and guideline changes, and observes calendarData and
 * selectedDateRange through GoalObserver. onResume refreshes the view model on each resume except
 * the first, onPause drops any open dialog, and onDestroyView removes the layout listener that
 * onCreateView added.
 */
package com.samsung.android.forest.goal.ui

import A5.ButtonClickListener

import B5.CalendarAdapter

import D7.ObserverWrapper

import I5.AnalyticsTracker

import O6.DateRangeFormatter
import O6.DeviceUtils

import Q9.DashboardBinding

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.d_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.carousel.a_2
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.GoalInfoLayout
import com.samsung.android.forest.common.view.RoundedCornerConstraintLayout

import java.time.format.TextStyle

import k5.ClickCallback

import q7.GoalDialogHolder
import q7.GoalObserver
import q7.GoalViewModelFactory

import r7.GoalViewModel

class GoalFragment : Fragment() {

    val logTag = "GoalFragment"

    /**
     * Obtained through the DashboardBinding delegate from three GoalViewModelFactory instances
     * that differ only in their integer argument.
     */
    val viewModel: GoalViewModel by DashboardBinding(
        GoalViewModel::class,
        GoalViewModelFactory(this, 0),
        GoalViewModelFactory(this, 2),
        GoalViewModelFactory(this, 1)
    )

    var chartLayout: RoundedCornerConstraintLayout? = null
    var chartColorInfoLayout: LinearLayout? = null
    var calendarView: RecyclerView? = null
    var calendarDateHeader: ConstraintLayout? = null
    var calendarRangeText: TextView? = null
    var guideline: Guideline? = null
    var calendarAdapter: CalendarAdapter? = null
    var dialog: GoalDialogHolder? = null

    /**
     * True in portrait or on any tablet. context!! throws if the fragment is not attached, so call
     * this only while attached, as onCreateView is.
     */
    fun isPortraitOrTablet(): Boolean =
        context!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                || DeviceUtils.isTablet(context)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Phones in landscape get fragment_goal_land; every other case, tablets in landscape
        // included, uses fragment_goal.
        val root: View = if (isPortraitOrTablet()) {
            inflater.inflate(R.layout.fragment_goal, container, false)
        } else {
            inflater.inflate(R.layout.fragment_goal_land, container, false)
        }

        calendarView = root.findViewById(R.id.goal_calendar)
        chartLayout = root.findViewById(R.id.goal_chart_layout)
        chartColorInfoLayout = root.findViewById(R.id.goal_chart_color_inform_layout)
        calendarDateHeader = root.findViewById(R.id.goal_calendar_date_header)
        calendarRangeText = root.findViewById(R.id.goal_calendar_range_string)
        guideline = root.findViewById(R.id.goal_guideline)

        val daysOfWeekShort = DateRangeFormatter.dayNames(
            false, TextStyle.NARROW_STANDALONE
        )
        val daysOfWeekLong = DateRangeFormatter.dayNames(
            false, TextStyle.FULL
        )
        val daysOfWeekColorId = DateRangeFormatter.dayColors()

        // Assumes every header child is a TextView and each day array has at least childCount
        // entries. Child i gets short name i as text, colour i, and full name i as its
        // screen-reader description.
        calendarDateHeader?.let {
            for (i in 0 until it.childCount) {
                (it.getChildAt(i) as TextView).let { view ->
                    view.text = daysOfWeekShort[i]
                    view.setTextColor(it.context.getColor(daysOfWeekColorId[i]))
                    view.contentDescription = daysOfWeekLong[i]
                }
            }
        }

        // With no item animator, adapter updates redraw items without animation.
        calendarView?.itemAnimator = null

        // The adapter starts with an empty list and selectedPosition -1, an index that no item
        // has.
        calendarAdapter = CalendarAdapter().also {
            it.items = ArrayList()
            it.selectedPosition = -1
            it.clickCallback = ClickCallback(14, this)
        }

        calendarView?.adapter = calendarAdapter

        calendarView?.addOnLayoutChangeListener(layoutChangeListener)

        chartLayout?.findViewById<GoalInfoLayout>(R.id.goal_info_layout)?.apply {
            setSaScreen(AnalyticsTracker.goalScreen)
            setOnButtonClickListener(ButtonClickListener(11, this@GoalFragment))
        }

        // The corner argument is 12 in portrait or on tablets and 0 for a landscape phone, the
        // same split as the layout choice above.
        chartLayout?.corners?.setRoundedCorners(
            if (isPortraitOrTablet())
                12
            else
                0
        )

        // Tablets take padding and top margin from the tablet dimens. In landscape, the
        // guideline's params also get 0.6f and are set again so the view lays out with the change.
        if (DeviceUtils.isTablet(context)) {
            chartColorInfoLayout?.let {
                it.setPaddingRelative(
                    it.paddingStart,
                    it.paddingTop,
                    it.resources.getDimensionPixelOffset(R.dimen.goal_tablet_chart_color_inform_layout_padding_end),
                    it.resources.getDimensionPixelOffset(R.dimen.goal_tablet_chart_color_inform_layout_padding_bottom),
                )
            }
            chartLayout?.let { cl ->
                val cornerSize = cl.resources.getDimensionPixelOffset(
                    R.dimen.goal_tablet_chart_layout_padding_bottom
                )
                val sidePadding = cl.resources.getDimensionPixelOffset(
                    R.dimen.goal_tablet_chart_layout_padding_horizontal
                )
                cl.setPaddingRelative(sidePadding, cl.paddingTop, sidePadding, cornerSize)
                (cl.layoutParams as ViewGroup.MarginLayoutParams)
                    .topMargin = cl.resources.getDimensionPixelOffset(
                    R.dimen.goal_tablet_chart_layout_margin_top
                )
            }
            if (context!!.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                val guidelineParams = guideline?.layoutParams as? d_2
                guidelineParams?.c = 0.6f
                guideline?.setLayoutParams(guidelineParams)
            }
        }

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not get duplicate callbacks.
        viewModel.calendarData.observe(viewLifecycleOwner, ObserverWrapper(5, GoalObserver(this, 0)))

        viewModel.selectedDateRange.observe(viewLifecycleOwner, ObserverWrapper(5, GoalObserver(this, 1)))

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal needs the same listener object that was added, which is why it is kept in a
        // field.
        calendarView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and its reference dropped on every pause, so none carries over
        // to the next resume.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Only the first resume after this instance is created skips the refresh; firstResume is not
     * reset in onCreateView, so a view recreated on the same instance still refreshes.
     */
    var firstResume = true
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            viewModel.refresh()
        } else {
            firstResume = false
        }
        AnalyticsTracker.goalScreen.logScreenView()
    }

    /**
     * Set when the fragment is constructed, so it is already non-null when onCreateView adds it,
     * even though it is declared last.
     */
    val layoutChangeListener = a_2(1, this)

}
