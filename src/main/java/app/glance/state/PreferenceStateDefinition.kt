/*
 * Builds Preferences DataStores for widget state and records, per file key, the CoroutineScope
 * each store was given, so a store can be shut down by cancelling its scope. getOrPutDataStore
 * creates a fresh IO scope, stores it in the shared field and the map, then calls createDataStore,
 * which reads that field; the new store only uses the new scope when the calls come in that order.
 * Corrupted files are replaced with empty preferences.
 */
package app.glance.state

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.widget4.EMPTY_BRACKETS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@Suppress("EXPERIMENTAL_API_USAGE")
object PreferenceStateDefinition : AccountRepository {
    /**
     * Most recently created scope; while it is null, createDataStore lets the factory use its own
     * default scope.
     */
    private var preferencesDataStore: CoroutineScope? = null
    /**
     * Maps file key to that key's CoroutineScope, not to the DataStore itself.
     */
    private val dataStores = ConcurrentHashMap<String, Any?>()

    @JvmStatic
    fun cancelDataStore(context: Context, fileKey: String) {
        // A key with no entry makes this a no-op.
        val dataStore = dataStores[fileKey] as CoroutineScope?
        if (dataStore != null) {
            if (dataStore.isActive) {
                Log.i(
                    "GWT:GlanceStateDefinition",
                    "$EMPTY_BRACKETS Cancel an already running DataStore coroutine."
                )

                // Cancelling stops the coroutines the store was created with; the entry below is
                // removed whether or not the scope was still active.
                dataStore.cancel()
            }

            Log.d(
                "GWT:GlanceStateDefinition",
                "$EMPTY_BRACKETS Remove an already running DataStore coroutine."
            )

            dataStores.remove(fileKey)
        }
    }

    suspend fun getOrPutDataStore(context: Context, s: String): DataStore<Preferences> {
        val fileExist = context.preferencesDataStoreFile(s).exists()
        Log.d(
            "GWT:GlanceStateDefinition",
            "$EMPTY_BRACKETS getOrPutDataStore / $s / $fileExist / ${dataStores.containsKey(s)}"
        )
        // A scope still recorded for a file that no longer exists is cancelled before a new scope
        // takes its place.
        if (!context.preferencesDataStoreFile(s).exists() && dataStores.containsKey(s)) {
            cancelDataStore(context, s)
        }
        // SupervisorJob keeps one failed child from cancelling the rest of the scope, and
        // Dispatchers.IO runs the store's file work.
        preferencesDataStore = CoroutineScope(Dispatchers.IO + SupervisorJob())
        dataStores[s] = preferencesDataStore
        return createDataStore(context, s)
    }

    override fun defaultState(): Any {
        return emptyPreferences()
    }

    override fun getFile(context: Context, fileKey: String): File {
        return context.preferencesDataStoreFile(fileKey)
    }

    override fun createDataStore(context: Context, s: String): DataStore<Preferences> {
        Log.i(
            "GWT:GlanceStateDefinition",
            "$EMPTY_BRACKETS create PreferenceDataStore / $s , $preferencesDataStore"
        )
        // When the file cannot be parsed, the handler's empty preferences are written in its
        // place.
        val ps = ReplaceFileCorruptionHandler(PrintStackTraceHandler)
        val dataStoreScope = preferencesDataStore
        return if (dataStoreScope != null) {
            PreferenceDataStoreFactory.create(
                corruptionHandler = ps,
                scope = dataStoreScope
            ) { context.preferencesDataStoreFile(s) }
        } else {
            PreferenceDataStoreFactory.create(
                corruptionHandler = ps
            ) { context.preferencesDataStoreFile(s) }
        }
    }
}
