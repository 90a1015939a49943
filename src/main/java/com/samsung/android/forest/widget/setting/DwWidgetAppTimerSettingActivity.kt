/*
 * Settings screen for the app timer widget. It obtains an AppTimerViewModel through the factory
 * and shows the select layout. A tap on the card launches DwAppTimerSelectActivity with the
 * current selectedIndex. A RESULT_OK reply stores the returned index. observeState maps that index
 * onto each emitted timer list and hands the result, or null, to the select layout.
 */
package com.samsung.android.forest.widget.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.c0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import contentbinding.AppTimerWidgetBinding
import kotlinx.coroutines.launch
import logging.Logger
import viewmodel.AppTimerViewModel
import viewmodel.WidgetViewModel
import viewmodel.WidgetViewModelFactory
import widgetsetting.AppTimerViewState
import widgetsetting.BaseWidgetSettingActivity
import widgetsetting.WidgetViewState

open class DwWidgetAppTimerSettingActivity : BaseWidgetSettingActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val logTag = javaClass.simpleName
    override val viewState: WidgetViewState = AppTimerViewState()
    override val updateAction = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER"

    override fun createViewModel(): WidgetViewModel =
        ViewModelProvider(viewModelStore, WidgetViewModelFactory(
            application,
            widgetId,
            0
        ), defaultViewModelCreationExtras)[AppTimerViewModel::class]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered during onCreate because the Activity Result API throws if
        // registration happens once the activity is started.
        resultLauncher = registerForActivityResult(c0_2(2)) { result ->
            if (result.resultCode == RESULT_OK) {
                // A reply without data or without the extra resets to DEFAULT_INDEX; any other
                // result code leaves the current index unchanged.
                selectedIndex = result.data?.getIntExtra(
                    APP_TIMER_INDEX,
                    DEFAULT_INDEX
                ) ?: DEFAULT_INDEX
            }
        }

        val binding = getSettingBinding().binding as AppTimerWidgetBinding
        binding.selectLayout.visibility = View.VISIBLE
        binding.selectLayout.setClickListener {
            resultLauncher.launch(
                Intent(
                    this@DwWidgetAppTimerSettingActivity,
                    DwAppTimerSelectActivity::class.java
                ).apply {
                    putExtra(APP_TIMER_INDEX, selectedIndex)
                }
            )
        }
    }

    override fun observeState() {
        super.observeState()
        lifecycleScope.launch {
            (createViewModel() as AppTimerViewModel).appTimerList.collect {
                val n = it.size
                Logger.log(
                    logTag,
                    "observeState(): app timer list: $n"
                )
                // Index 0 means no timer, and index k picks element k-1. With 3 timers,
                // selectedIndex 2 gives it[1] and 3 gives it[2]. A value of 4 exceeds the size, so
                // it resets to 0 and yields null.
                val index = if (selectedIndex > n) DEFAULT_INDEX else selectedIndex
                val timer = if (index == DEFAULT_INDEX) null else it.getOrNull(index - 1)
                (getSettingBinding().binding as AppTimerWidgetBinding).selectLayout.updateView(timer)
            }
        }
    }
}
