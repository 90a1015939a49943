/*
 * Handles a widget tap for WidgetLauncherActivity. When fetchOnce returns false, it logs the event
 * and requests usage access; otherwise it opens the target screen. In both cases it then asks a
 * service to update all widgets.
 */
package app.widget5

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.screens.LoggingIds
import app.screens.ScreenId
import com.samsung.android.forest.widget.WidgetLauncherActivity

class WidgetLaunchCoroutine(
    private val activity: WidgetLauncherActivity,
    private val kind: Int
) {
    suspend fun run() {
        // Kind 0 launches once. Any other value reruns launchWidget each time the activity reaches
        // CREATED, and suspends until the lifecycle is destroyed.
        if (kind == 0) {
            launchWidget()
        } else {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launchWidget()
            }
        }
    }

    private suspend fun launchWidget() {
        if (!activity.viewModel.value.fetchOnce()) {
            // Usage access is missing: log it and ask for the permission
            val screen = LoggingIds.widget
            screen.insertLog(LoggingIds.allowUsageAccessEvent)

            val id = ScreenId.SCREEN_WELLBEING_HOME
            Intent("com.samsung.android.forest.REQUEST_PERMISSION").also { intent ->
                intent.setPackage(activity.packageName)
                intent.putExtra("permission", "android.permission.PACKAGE_USAGE_STATS")
                intent.putExtra("from", "023")
                intent.flags = 268435456
                activity.startActivity(intent)
            }
        } else {
            activity.startTargetActivity()
        }

        activity.applicationContext.also { context ->
            Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL").also { intent ->
                intent.setPackage(context.packageName)
                context.startService(intent)
            }
        }
        // This runs after either branch, once the widget update request has been sent.
        activity.finish()
    }
}
