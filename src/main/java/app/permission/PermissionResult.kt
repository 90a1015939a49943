package app.permission

/**
 * The widget service's answer to whether a widget job may start.
 */
sealed interface PermissionResult

/** The job may start. */
data object ResultTrue : PermissionResult

/** The job must not start. */
data object ResultFalse : PermissionResult
