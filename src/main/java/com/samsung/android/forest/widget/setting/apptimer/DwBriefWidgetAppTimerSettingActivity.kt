/*
 * The brief widget variant of the app timer settings screen. It supplies its own PreferenceRemover
 * as the settings fragment and hides the preview area once the parent's onCreate has run.
 */
package com.samsung.android.forest.widget.setting.apptimer

import android.os.Bundle
import android.view.View
import app.activity.PreferenceRemover
import app.logging2.LogHelper
import app.widget2.WidgetSettingsFragment

class DwBriefWidgetAppTimerSettingActivity : WidgetAppTimerSettingActivity() {
    val tag: String = "DwBDWBriefWidgetAppTimerSettingActivity"
    private val settingsFragment: PreferenceRemover = PreferenceRemover()

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.debugTagged(tag, "onCreate")
        super.onCreate(savedInstanceState)
        widgetSettingBinding.previewArea.visibility = View.GONE
    }

    override val fragment: WidgetSettingsFragment
        get() = settingsFragment
}
