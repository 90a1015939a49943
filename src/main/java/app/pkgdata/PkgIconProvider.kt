/*
 * Looks up an app's icon with getApplicationIcon, falls back to loading it from the app's
 * ApplicationInfo, and returns null when both fail.
 */
package app.pkgdata

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.logging2.LogHelper

class PkgIconProvider(val packageManager: PackageManager) : PkgIconSource {

    override fun getAppIcon(pkgName: String): Drawable? {
        var drawable: Drawable? = null
        try {
            drawable = packageManager.getApplicationIcon(pkgName)
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.warn("Cannot get pkg drawable from PackageManager ${e.message}")
        } catch (e: NoSuchMethodError) {
            LogHelper.warn("Cannot get pkg drawable from PackageManager ${e.message}")
        }
        if (drawable == null ) {
            try {
                drawable = packageManager.getApplicationInfo(
                    pkgName,
                    PackageManager.GET_META_DATA
                ).loadIcon(packageManager)
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.warn("Cannot get pkg drawable from PackageManager ${e.message}")
            }
        }
        return drawable
    }
}
