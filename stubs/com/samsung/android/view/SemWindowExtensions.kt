/*
 * Stands in for vendor-only members that the stock platform classes lack and the app-timer block
 * screen calls: WindowManager.LayoutParams.semAddExtensionFlags, Activity.semExitMultiWindowMode and
 * Configuration.semDesktopModeEnabled. Each one reaches the vendor member by reflection where the
 * device has it; elsewhere it throws the NoSuchMethodError / NoSuchFieldError that the callers
 * already catch for platform builds without the member.
 */
@file:JvmName("SemWindowExtensions")

package com.samsung.android.view

import android.app.Activity
import android.content.res.Configuration
import android.view.WindowManager

/** Adds vendor window extension flags to these layout params. */
fun WindowManager.LayoutParams.semAddExtensionFlags(flags: Int) {
    val method = try {
        WindowManager.LayoutParams::class.java.getMethod("semAddExtensionFlags", Int::class.javaPrimitiveType)
    } catch (e: NoSuchMethodException) {
        throw NoSuchMethodError("semAddExtensionFlags")
    }
    method.invoke(this, flags)
}

/** Takes the activity out of multi-window mode. */
fun Activity.semExitMultiWindowMode() {
    val method = try {
        Activity::class.java.getMethod("semExitMultiWindowMode")
    } catch (e: NoSuchMethodException) {
        throw NoSuchMethodError("semExitMultiWindowMode")
    }
    method.invoke(this)
}

/** The vendor desktop-mode state of this configuration (1 = enabled). */
val Configuration.semDesktopModeEnabled: Int
    get() {
        val field = try {
            Configuration::class.java.getField("semDesktopModeEnabled")
        } catch (e: NoSuchFieldException) {
            throw NoSuchFieldError("semDesktopModeEnabled")
        }
        return field.getInt(this)
    }
