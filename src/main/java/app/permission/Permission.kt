package app.permission

/** Information about a permission */
data class Permission(
        val permissionName: String,
        val opName: String,
        val settingAction: String,
        val grantedDialogTitle: Int,
        val grantedDialogMessage: Int,
        val revokedDialogTitle: Int,
        val revokedDialogMessage: Int)
