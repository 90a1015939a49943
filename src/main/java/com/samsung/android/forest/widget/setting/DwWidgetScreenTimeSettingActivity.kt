/*
 * Screen time widget settings screen. It supplies a ScreenTimeViewState, its update broadcast
 * action, and a plain WidgetViewModel built by the factory from the application, the widget id and
 * a third argument of 1, where the app timer screen passes 0.
 */
package com.samsung.android.forest.widget.setting

import androidx.lifecycle.ViewModelProvider
import viewmodel.WidgetViewModel
import viewmodel.WidgetViewModelFactory
import widgetsetting.BaseWidgetSettingActivity
import widgetsetting.ScreenTimeViewState
import widgetsetting.WidgetViewState

open class DwWidgetScreenTimeSettingActivity : BaseWidgetSettingActivity() {
    override val viewState: WidgetViewState = ScreenTimeViewState()
    override val updateAction = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME"

    override fun createViewModel(): WidgetViewModel =
        ViewModelProvider(
            viewModelStore, WidgetViewModelFactory(
                application,
                widgetId,
                1
            ), defaultViewModelCreationExtras
        )[WidgetViewModel::class]
}
