/*
 * A card that lets the user pick an app timer, showing one of two containers. When a timer is
 * given, it shows the timer's name and formatted remaining time with a change button; otherwise it
 * shows a no-timer container. updateView switches visibility and clickability between the two.
 * setClickListener gives the same listener to the change button and the no-timer container, so the
 * caller cannot tell from the listener which was tapped. hideBottomEmptySpace removes the trailing
 * spacer, which happens on its own on tablets.
 */
package com.samsung.android.forest.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import apptimer.AppTimer
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.RoundedCornerRelativeLayout
import device.DeviceUtils
import logging.Logger
import selectbinding.AppTimerSelectBinding
import timeformat.TimeFormatter
import viewlookup.ViewLookup

class DwWidgetAppTimerSelectLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private val binding: AppTimerSelectBinding

    init {
        // Inflated without attaching so it can be added explicitly as the single child of this
        // layout.
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.widget_apptimer_select_layout, this, false)
        addView(contentView)

        // Every child view of the layout is required
        fun findRequiredView(id: Int): View = ViewLookup.findChildView(id, contentView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(id))
            )

        // Each lookup throws a NullPointerException naming the resource when the view is absent,
        // so a layout missing any of these IDs fails at construction, not later.
        val changeAppTimerContainer =
            findRequiredView(R.id.change_app_timer_container) as RoundedCornerRelativeLayout
        val noAppTimerContainer =
            findRequiredView(R.id.no_app_timer_container) as RoundedCornerRelativeLayout
        val changeButton = findRequiredView(R.id.widget_app_timer_change_button) as TextView
        val leftTimeText = findRequiredView(R.id.widget_app_timer_left_time_text) as TextView
        val nameText = findRequiredView(R.id.widget_app_timer_name_text) as TextView
        // The select button and select text are only checked and cast, not kept in the binding, so
        // nothing here changes them afterwards.
        findRequiredView(R.id.widget_app_timer_select_button) as ImageView
        contentView as LinearLayout
        findRequiredView(R.id.widget_apptimer_select_text) as TextView
        val bottomEmptySpace = findRequiredView(R.id.widget_bottom_empty_space)
        binding = AppTimerSelectBinding(
            changeAppTimerContainer,
            noAppTimerContainer,
            changeButton,
            leftTimeText,
            nameText,
            bottomEmptySpace
        )
        // Tablets lose the spacer at construction, before any updateView call.
        if (DeviceUtils.isTablet(context)) {
            hideBottomEmptySpace()
        }
    }

    fun hideBottomEmptySpace() {
        binding.bottomEmptySpace.visibility = View.GONE
    }

    fun updateView(timer: AppTimer?) {
        Logger.log(TAG, "updateView(): timerId = ${timer?.id}")

        // A null timer means nothing is selected, and the no-timer container is shown.
        val isTimerExist = timer != null

        binding.changeAppTimerContainer.visibility = if (isTimerExist) View.VISIBLE else View.GONE
        // Button shapes are turned on only when the configuration flag equals exactly 1, re-read
        // on every update.
        binding.changeButton.semSetButtonShapeEnabled(resources.configuration.semButtonShapeEnabled == 1)
        binding.noAppTimerContainer.visibility = if (isTimerExist) View.GONE else View.VISIBLE

        // Clickability follows visibility, so the hidden container never receives taps.
        binding.changeAppTimerContainer.isClickable = isTimerExist
        binding.noAppTimerContainer.isClickable = !isTimerExist

        // With a null timer, the name and time texts keep their previous values, but their
        // container is hidden.
        timer?.let {
            binding.nameText.text = it.name
            val left = TimeFormatter.format(it, context)
            binding.leftTimeText.text = left
        }
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        binding.changeButton.setOnClickListener(clickListener)
        binding.noAppTimerContainer.setOnClickListener(clickListener)
    }

    companion object {
        private const val TAG = "DwWidgetAppTimerSelectLayout"
    }
}
