// Stands in for the device's built-in minor-mode app (package com.samsung.android.minormode): the
// app keeps whether minor mode is on in the secure setting "minors_mode_enabled" (1 = on), which
// other apps read. Switching the mode here writes that setting, as the app does.
package com.samsung.android.minormode

import android.content.Context
import android.provider.Settings

object MinorMode {
    const val PACKAGE = "com.samsung.android.minormode"
    const val SETTING = "minors_mode_enabled"

    /** Turns minor mode on or off for the device's user. */
    fun setEnabled(context: Context, enabled: Boolean) {
        Settings.Secure.putInt(context.contentResolver, SETTING, if (enabled) 1 else 0)
    }

    fun isEnabled(context: Context): Boolean = Settings.Secure.getInt(context.contentResolver, SETTING, 0) == 1
}
