/*
 * Trampoline activity started by widget taps: it maps the incoming action to an in-app screen, and
 * reads the stored app timers for the selector action. When not all internal features are enabled,
 * the main screen opens instead of the mapped one. Taps from a cover widget go through a pending
 * intent carrying unlock extras, after which the activity finishes; other taps start the target
 * directly.
 */
package com.samsung.android.forest.widget

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.apptimer.dialog.HiltActivityBase
import dagger.hilt.android.AndroidEntryPoint
import app.forest.usecase.InAppSettingsWatcher
import insight.UsageViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.timer.GetAppTimerListUseCase

@AndroidEntryPoint
class WidgetLauncherActivity : HiltActivityBase(1) {

    @Inject lateinit var getAllAppTimersUseCase: GetAppTimerListUseCase
    @Inject lateinit var isEnabledInternalFeaturesUseCase: InAppSettingsWatcher

    val logTag = "DwWidgetLauncherActivity"
    private val viewModel: UsageViewModel by viewModels()

    companion object {
        private const val EXTRA_WIDGET_SHOW_COVER_WINDOW = "showCoverToast"
        private const val EXTRA_WIDGET_IGNORE_KEYGUARD_STATE = "ignoreKeyguardState"

        // Each key here is added as true to the fill-in intent when a cover-widget launch is sent.
        val unlockExtras = arrayOf(
            EXTRA_WIDGET_SHOW_COVER_WINDOW,
            EXTRA_WIDGET_IGNORE_KEYGUARD_STATE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            val action = intent.action
            // Defaults to -1 when the extra is missing, and is passed on unchanged to the timer
            // screens.
            val widgetId = intent.getIntExtra("widgetId", -1)
            val isFromCoverWidget = intent.getBooleanExtra("isFromCoverWidget", false)

            LogHelper.infoTagged(logTag, "startActivity ${action?: "invalid action - null"} $widgetId")

            val activityIntent = when(action) {
                "com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER" -> {
                    Intent("com.samsung.android.forest.OPEN_APPTIMER").apply {
                        setPackage(packageName)
                        putExtra("from_widget_setting", false)
                    }
                }
                "com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER_SELECTOR" -> {
                    // Suspends inside lifecycleScope until the timer list's first emission, so the
                    // main thread is not blocked.
                    val appTimers = getAllAppTimersUseCase().first()

                    // With no timers yet, the user goes straight to setting one, with observer id
                    // -1; unlike the other targets, this intent has no package set.
                    if (appTimers.isEmpty()) {
                        Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply {
                            putExtra("android.app.usage.extra.OBSERVER_ID", -1)
                            putExtra("widgetId", widgetId)
                            putExtra("from_widget_setting", false)
                        }
                    } else {
                        Intent("com.samsung.android.forest.OPEN_APPTIMER_SELECTOR").apply {
                            setPackage(packageName)
                            putExtra("widgetId", widgetId)
                            putExtra("from_widget_setting", false)
                        }
                    }
                }
                else -> {
                    // Any other action, including null, opens the main screen.
                    Intent("com.samsung.android.forest.OPEN_WELLBEING").apply {
                        setPackage(packageName)
                    }
                }
            }

            // Reads the flag's current value once. When it is false, the chosen target is dropped
            // and the main screen opens, whatever the action was.
            val allIntEnabled = isEnabledInternalFeaturesUseCase.repository.isEnabledAllInternalFeatures().first()
            if (!allIntEnabled) {
                Intent("com.samsung.android.forest.OPEN_WELLBEING").apply {
                    setPackage(packageName)
                }
            } else {
                activityIntent
            }.run {
                // From a cover widget, the target is started through a pending intent, which the
                // system holds until the user unlocks, and this activity then finishes.
                if (!isFromCoverWidget) {
                    startActivity(this)
                } else {
                    val pendingIntent = PendingIntent.getActivity(applicationContext, 0, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // When the pending intent is sent, the extras of this fill-in intent are
                    // merged into its target intent.
                    val sendExtras = Intent().apply {
                        for (key in unlockExtras) {
                            putExtra(key, true)
                        }
                    }

                    val keyguard = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    LogHelper.infoTagged(logTag, "start after unlock, keyguard locked: ${keyguard.isKeyguardLocked}")
                    // Sent from the application context with code 0; the keyguard state is only
                    // logged, not checked.
                    pendingIntent.send(applicationContext, 0, sendExtras)

                    finish()
                }
            }
        }
    }
}
