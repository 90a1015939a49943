/*
 * Holds one settings-search row: title, intent target, optional icon and keyword, and a suspend
 * predicate excluding it.
 */
package app.reset

data class SettingsSearchModel(
    val titleResId: Int,
    val iconResId: Int = -1,
    val key: String,
    val title: String,
    val rawClassName: String,
    val intentAction: String,
    val intentTargetPackage: String?,
    val intentTargetClass: String,
    val keyword: String? = "",
    val excludeCondition: suspend () -> Boolean
)
