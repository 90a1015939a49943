/*
 * Serves as the corruption handler's fallback: prints the exception's stack trace and returns
 * empty preferences, which then replace the corrupted file's contents.
 */
package app.glance.state

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

object PrintStackTraceHandler: (CorruptionException) -> Preferences {
    override fun invoke(it: CorruptionException): Preferences {
        it.printStackTrace()
        return emptyPreferences()
    }
}
