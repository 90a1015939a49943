package permission

/**
 * Tells whether the app may draw over other apps (the warning pop-up needs it); the component sets
 * [repository] to the permission repository it reads.
 */
class GetSystemAlertWindowPermissionUseCase {
    lateinit var repository: Any
}
