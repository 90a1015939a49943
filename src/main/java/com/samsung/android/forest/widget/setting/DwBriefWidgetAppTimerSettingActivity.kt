/*
 * Brief variant of the app timer widget settings screen. It keeps the parent's timer selection
 * flow. In onCreate it hides the empty layout, the optional view, the header, the footer and the
 * hint. In measureContentFrame it pads the content by the inset-derived horizontal padding and
 * rounds the scroll view's corners in the theme's rounded-corner color.
 */
package com.samsung.android.forest.widget.setting

import android.graphics.Insets
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.R
import contentbinding.AppTimerWidgetBinding
import logging.Logger

class DwBriefWidgetAppTimerSettingActivity : DwWidgetAppTimerSettingActivity() {
    private val logTag = "DwBDWBriefWidgetAppTimerSettingActivity"

    override fun measureContentFrame(insets: Insets) {
        val contentHorizontalPadding = getContentHorizontalPadding(insets)
        val typedValue = TypedValue()
        // With resolveRefs true, a reference in the attribute is followed, and typedValue.data is
        // what later becomes the corner color.
        getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        val binding = getSettingBinding().binding as AppTimerWidgetBinding
        binding.contentLayout.setPaddingRelative(
            contentHorizontalPadding,
            0,
            contentHorizontalPadding,
            0
        )
        // Padding is set before this block, so it still applies when the corner calls throw and
        // the screen falls back to square corners.
        try {
            val scrollView = getSettingBinding().scrollView as ScrollView
            scrollView.semSetRoundedCorners(
                15,
                Pair(contentHorizontalPadding, contentHorizontalPadding)
            )
            scrollView.semSetRoundedCornerColor(15, typedValue.data)
        } catch (e: NoSuchMethodError) {
            // Rounded corner API is not available on this platform
        }
        val selectLayout = (getSettingBinding().binding as AppTimerWidgetBinding).selectLayout
        // The spacer is hidden here on every device, whereas the select layout itself hides it
        // only on tablets.
        selectLayout.hideBottomEmptySpace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(logTag, "onCreate")
        // Logging comes before super.onCreate, so the entry is written even if the base setup
        // fails.
        super.onCreate(savedInstanceState)
        val settingBinding = getSettingBinding()
        (settingBinding.emptyLayout as LinearLayout).visibility = View.GONE
        (settingBinding.optionalView as View?)?.visibility = View.GONE
        val binding = settingBinding.binding as AppTimerWidgetBinding
        binding.headerView.visibility = View.GONE
        binding.footerView.visibility = View.GONE
        binding.hintView.visibility = View.GONE
    }
}
