package app.pkgdata

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.SemSuspendDialogInfo

/**
 * What the app reads and changes about installed packages through the package manager: versions,
 * enabled states, launcher categories, suspension. [PkgQueryHelper] is the implementation.
 */
interface AppInfoProvider {
    /** Tag of the implementation's log lines. */
    val tag: String

    /** The package manager the queries go to. */
    val packageManager: PackageManager

    /** This app's own package name. */
    val ownPackage: String

    /** Version code of the package (this app's when null); 0 when it is not installed. */
    fun getVersionCode(pkgName: String?): Int

    /** Version name of the package (this app's when null); "unknown" when it is not installed. */
    fun getVersionName(pkgName: String?): String

    /** Whether the component class of the package is enabled, by its state or else its manifest. */
    fun isComponentEnabled(pkgName: String, className: String): Boolean

    /** Whether the package is installed and not disabled. */
    fun isAppEnabled(pkgName: String): Boolean

    /** Whether the package is installed for the user (user 0 when null). */
    fun isInstalledForUser(pkgName: String, userId: Int?): Boolean

    /** Suspends or unsuspends the packages, with the dialog shown when a suspended app is opened. */
    fun setPackagesSuspended(pkgs: Array<String>, suspend: Boolean, info: SemSuspendDialogInfo?)

    /** Enables or disables a component class of this app. */
    fun setComponentEnabled(pkgName: String, enabled: Boolean)

    /** The packages among (and beyond) [pkgNames] that must never be suspended. */
    fun getUnsuspendablePackages(pkgNames: List<String>): LinkedHashSet<String>

    /** Packages that have a main activity in the intent category. */
    fun queryPackagesByCategory(category: String): Set<String>

    /** The label the launcher shows for the package, or the package name when it has none. */
    fun appLabel(pkgName: String): String =
        try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            pkgName
        }

    companion object {
        /** The app's package queries, on the context's package manager. */
        @JvmStatic
        fun of(context: Context): AppInfoProvider = PkgQueryHelper(context, context.packageManager)
    }
}
