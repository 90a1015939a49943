package app.work

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Turns one of the app's own components on or off (without killing the app). */
object ComponentToggle {
    @JvmStatic
    fun setEnabled(context: Context, klass: Class<*>, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(ComponentName(context, klass), state, PackageManager.DONT_KILL_APP)
    }
}
