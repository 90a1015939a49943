package app.screentime

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.logging2.LogHelper

/**
 * The screen time state a parent set on this device through the parental care app: whether the
 * daily screen time ran out (limited), the device is paused, or blocked. The app answers through
 * its care-settings provider; without it (or on any failure) none of the states applies.
 */
class ScreenTimeRepository(private val context: Context) {

    suspend fun isLimited(): Boolean = state()?.getBoolean(KEY_LIMITED, false) ?: false

    suspend fun isPaused(): Boolean = state()?.getBoolean(KEY_PAUSED, false) ?: false

    suspend fun isBlocked(): Boolean = state()?.getBoolean(KEY_BLOCKED, false) ?: false

    private fun state(): Bundle? =
        try {
            context.contentResolver.call(Uri.parse(CARE_SETTINGS), METHOD_STATE, null, null)
        } catch (e: Exception) {
            LogHelper.error("screen time state: ${e.message}")
            null
        }

    private companion object {
        const val CARE_SETTINGS = "content://com.samsung.android.app.parentalcare.provider/caresettings/*"
        const val METHOD_STATE = "GetScreenTimeState"
        const val KEY_LIMITED = "is_limited"
        const val KEY_PAUSED = "is_paused"
        const val KEY_BLOCKED = "is_blocked"
    }
}
