/*
 * Reacts to wallpaper-change and theme-apply broadcasts by passing one UPDATE_DW_WIDGET_ALL intent
 * to ServiceLauncher.send. A null intent or any other action is ignored.
 */
package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import launcher.ServiceLauncher
import app.logging2.LogHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ThemeChangedReceiver : Hilt_ThemeChangedReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Hilt injects this receiver's dependencies inside super.onReceive, so it must run before
        // anything else.
        super.onReceive(context, intent)

        if (intent == null) return

        LogHelper.infoTagged("ThemeChangedReceiver", "onReceive(): action = ${intent.action}")
        when (intent.action) {
            "com.sec.android.intent.action.WALLPAPER_CHANGED",
            "com.samsung.android.theme.themecenter.THEME_APPLY" -> {
                Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL").let {
                    ServiceLauncher.send(context, it,it)
                }
            }
        }
    }
}
