package app.permission

/**
 * What the app knows about one special permission: its name, the app-op that reflects it, the
 * settings screen that grants it, and the dialog texts shown while it is off and while it is on
 * (0 = no dialog text).
 */
data class PermissionInfo(
    val permissionName: String,
    val opName: String,
    val settingAction: String,
    val offDialogTitle: Int,
    val offDialogMessage: Int,
    val onDialogTitle: Int,
    val onDialogMessage: Int,
)
