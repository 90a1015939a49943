/*
 * Settings screen for the simple screen-time widget, showing a preview that mirrors the widget.
 * onCreate creates a ScreenTimeViewModel and observes today's summary; each non-null emission
 * stores totalTime and refreshes the preview text through setupWidgetData. The two lateinit
 * bindings are assigned in setLayoutBinding, so the other overrides work only after it has run.
 * The preview shows either the granted layout or the no-access layout, depending on isGranted().
 */
package com.samsung.android.forest.summary.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import c3.WidgetSettingSimpleNoAccessBinding
import c3.WidgetSettingSimpleScreenTimeBinding

import com.samsung.android.forest.widget.BaseWidgetSettingActivity

import d1.DataCategory
import d1.ScreenTimeSummary

import java.util.Calendar

import s2.ScreenTimeViewModel

class DwWidgetSimpleScreenTimeSettingActivity : BaseWidgetSettingActivity() {
    override val widgetIntent: String = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SIMPLE_SCREEN_TIME"
    override val className: String = "com.samsung.android.forest.widget.DwWidgetSimpleScreenTimeProvider"
    private lateinit var gratedViewBinding: WidgetSettingSimpleScreenTimeBinding
    private lateinit var noGratedViewBinding: WidgetSettingSimpleNoAccessBinding
    /**
     * Last total received from the observer; it stays 0 until the first load, so an early
     * setupWidgetData shows zero time.
     */
    private var totalScreenTime: Int = 0

    /**
     * Null summaries are ignored, so the preview keeps its previous value.
     */
    private val todayDataObserver = Observer { data: ScreenTimeSummary? ->
        data?.let {
            totalScreenTime = it.totalTime
            setupWidgetData()
        }
    }

    override fun setLayoutBinding() {
        gratedViewBinding = commonWidgetSettingBinding.widgetSettingSimpleScreenTime
        noGratedViewBinding = commonWidgetSettingBinding.widgetSettingSimpleNoAccess
    }

    override fun setPreviewContents() {
        val titleColor = resStrategy.getTitleTextColor()
        gratedViewBinding.widgetScreenTimeTitle.setTextColor(titleColor)
        gratedViewBinding.widgetScreenTimeUsed.setTextColor(titleColor)
        noGratedViewBinding.widgetSimpleNoAccessContent.setTextColor(titleColor)
    }

    override fun setPreviewRefreshView() {
        val refreshImage = resStrategy.getRefreshIconRes()
        gratedViewBinding.widgetRefreshLayout.widgetRefreshImage.setImageResource(refreshImage)
        noGratedViewBinding.widgetRefreshLayout.widgetRefreshImage.setImageResource(refreshImage)
    }

    override fun setPreviewShadow() {
        setTextShadow(gratedViewBinding.widgetScreenTimeTitle)
        setTextShadow(gratedViewBinding.widgetScreenTimeUsed)
        setTextShadow(noGratedViewBinding.widgetSimpleNoAccessContent)
    }

    override fun setWidgetLayout() {
        commonWidgetSettingBinding.widgetSimpleScreenTimePreview.visibility = View.VISIBLE
        gratedViewBinding.widgetScreenTimeLayout.visibility = if (isGranted()) View.VISIBLE else View.GONE
        noGratedViewBinding.widgetSimpleNoAccess.visibility = if (isGranted()) View.GONE else View.VISIBLE
        // measure(0,0) uses UNSPECIFIED specs, giving the content its natural height in pixels.
        // When that height is at least 98, the title gets an extra bottom margin.
        gratedViewBinding.widgetScreenTimeContent.measure(0,0)
        if (gratedViewBinding.widgetScreenTimeContent.measuredHeight >= 98) {
            (gratedViewBinding.widgetScreenTimeTitle.layoutParams
                    as LinearLayout.LayoutParams).bottomMargin = resources.getDimensionPixelSize(com.samsung.android.forest.R.dimen.widget_screen_time_margin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model isn't kept in a field. The observer is tied to this activity's lifecycle,
        // and loadData is passed the current time in milliseconds.
        ScreenTimeViewModel(application, DataCategory.CATEGORY_SCREEN_TIME).apply {
            this.getTodayData().observe(this@DwWidgetSimpleScreenTimeSettingActivity, todayDataObserver)
            this.loadData(Calendar.getInstance().timeInMillis)
        }
    }

    override fun setupWidgetData() {
        // The used-time text is built with the portrait text-size ratio dimension, and its content
        // description comes from a separate call.
        val totalScreenTimeSpan = com.bumptech.glide.f_2.j(this, totalScreenTime, com.samsung.android.forest.R.dimen.widget_screen_time_text_size_ratio)
        gratedViewBinding.widgetScreenTimeUsed.text = totalScreenTimeSpan
        gratedViewBinding.widgetScreenTimeUsed.contentDescription = com.bumptech.glide.f_2.o(totalScreenTime, this)
    }

    /**
     * Changing settings simply rebuilds the preview text from the stored total.
     */
    override fun setupChangeUpdateWidgetData() {
        setupWidgetData()
    }

    /**
     * The background view returned matches whichever layout setWidgetLayout made visible.
     */
    override fun getBackgroundImageView(): ImageView {
        return if (isGranted()) gratedViewBinding.widgetBackgroundImageview else noGratedViewBinding.widgetBackgroundImageview
    }
}
