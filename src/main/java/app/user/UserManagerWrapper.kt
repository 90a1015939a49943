package app.user

import android.content.Context
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import app.logging2.LogHelper

/** The user and profile questions the app asks (which user it runs as, guest/work/private profiles). */
interface UserManagerWrapper {
    fun getUserId(): Int

    /** The Secure Folder's user id; -1 without one. */
    fun getSecureFolderUserId(): Int

    /** The work profile's user id; -1 without one. */
    fun getWorkProfileUserId(): Int

    fun isGuestUser(): Boolean

    fun isManagedProfile(): Boolean

    fun isPrivateProfile(): Boolean

    companion object {
        /** The wrapper over [context]'s UserManager. */
        operator fun invoke(context: Context): UserManagerWrapper = UserManagerWrapperImpl(context)
    }
}

/**
 * [UserManagerWrapper] over the platform UserManager; the questions the SDK keeps hidden (guest,
 * private profile, another user's profile type, Samsung's Secure Folder) are asked by name and
 * answered "no" where the platform lacks them.
 */
class UserManagerWrapperImpl(private val context: Context) : UserManagerWrapper {
    private val userManager: UserManager? get() = context.getSystemService(UserManager::class.java)

    /** UserHandle's hash code is its user id. */
    private fun UserHandle.id(): Int = hashCode()

    override fun getUserId(): Int = Process.myUserHandle().id()

    override fun getSecureFolderUserId(): Int =
        try {
            Class.forName("com.samsung.android.knox.SemPersonaManager")
                .getMethod("getSecureFolderId", Context::class.java)
                .invoke(null, context) as Int
        } catch (e: Exception) {
            -1
        }

    override fun getWorkProfileUserId(): Int {
        val manager = userManager ?: return -1
        val me = getUserId()
        return manager.userProfiles.map { it.id() }
            .firstOrNull { id -> id != me && id != getSecureFolderUserId() && isManagedProfile(manager, id) } ?: -1
    }

    override fun isGuestUser(): Boolean = ask("isGuestUser")

    override fun isManagedProfile(): Boolean = userManager?.isManagedProfile ?: false

    override fun isPrivateProfile(): Boolean = ask("isPrivateProfile")

    private fun isManagedProfile(manager: UserManager, userId: Int): Boolean =
        try {
            manager.javaClass.getMethod("isManagedProfile", Int::class.javaPrimitiveType).invoke(manager, userId) as Boolean
        } catch (e: Exception) {
            false
        }

    /** A no-argument Boolean question of UserManager; false where the platform lacks it. */
    private fun ask(method: String): Boolean =
        try {
            userManager?.let { it.javaClass.getMethod(method).invoke(it) as Boolean } ?: false
        } catch (e: Exception) {
            LogHelper.debugTagged("UserManagerWrapper", "$method: ${e.javaClass.simpleName}")
            false
        }
}
