// Stands in for the vendor app-picker library's AppInfo (not served by any registry): the key of
// one app entry in a picker, made of the user id, the package name and the activity name.
package androidx.picker.model

/**
 * Identifies one app entry. Two entries with the same user, package and activity are the same
 * entry, so the class is used as a map key. An empty [packageName] marks a tile that stands for no
 * app (the grid's "add" tile).
 */
data class AppInfo(
    val userId: Int,
    val packageName: String,
    val activityName: String,
) {
    companion object {
        /** The entry of [packageName] for the current user, with no activity. */
        @JvmStatic
        fun obtain(packageName: String): AppInfo = AppInfo(0, packageName, "")
    }
}
