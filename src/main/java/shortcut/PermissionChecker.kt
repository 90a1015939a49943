package shortcut

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings

/**
 * Whether the app holds a permission now. Drawing over other apps and usage access are special
 * permissions the user grants in settings, so they are read from the settings and app-op state.
 */
class PermissionChecker(val context: Context) {

    fun check(permission: String): Boolean = when (permission) {
        Manifest.permission.SYSTEM_ALERT_WINDOW -> Settings.canDrawOverlays(context)
        Manifest.permission.PACKAGE_USAGE_STATS -> hasUsageAccess()
        else -> context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Whether the user gave the app usage access (the usage-stats app-op). */
    fun hasUsageAccess(): Boolean {
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
        val mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            context.checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        } else {
            mode == AppOpsManager.MODE_ALLOWED
        }
    }
}
