package app.pkgdata

import android.graphics.drawable.Drawable

/** App icons as the launcher shows them. [PkgIconProvider] is the implementation. */
interface PkgIconSource {
    /** The icon of the package, or null when the package is not installed. */
    fun getAppIcon(pkgName: String): Drawable?
}
