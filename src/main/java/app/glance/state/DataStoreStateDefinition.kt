/*
 * Keeps one DataStore per file key for widget state, built through an AccountRepository, and
 * routes reads, updates and deletion through that cache. getDataStore and deleteState share one
 * Mutex, so a store is never created for a key while that key's entry and file are being removed.
 * Reads and updates return the repository's default state when any exception is thrown, so callers
 * get a value instead of an error.
 */
package app.glance.state

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import app.widget4.EMPTY_BRACKETS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

@Suppress("EXPERIMENTAL_API_USAGE")
object DataStoreStateDefinition : GlanceStateDefinition {
    /**
     * Serializes cache lookup and creation with deletion; readValue and updateValue hold it only
     * inside getDataStore, not while reading or writing.
     */
    private val mutex = Mutex()
    /**
     * Maps file key to its DataStore, typed Any? so repositories with different value types can
     * share one map.
     */
    private val dataStores = ConcurrentHashMap<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getDataStore(
        context: Context,
        repo: AccountRepository,
        fileKey: String
    ): DataStore<T> {
        mutex.withLock {
            Log.i(
                "GWT:GlanceStateDefinition",
                "$EMPTY_BRACKETS getDataStore: $fileKey, file exist: ${dataStores.keys.contains(fileKey)}, PreferenceStateDefinition type: ${repo is PreferenceStateDefinition}"
            )

            // The factory lambda runs only when the key has no entry, so repeated calls for one
            // key reuse the same instance; the cast relies on the caller's T matching what the
            // repository builds, e.g. DataStore<Preferences> for PreferenceStateDefinition.
            return dataStores.getOrPut(fileKey) {
                if (repo is PreferenceStateDefinition) {
                    repo.getOrPutDataStore(context, fileKey)
                } else {
                    repo.createDataStore(context, fileKey)
                }
            } as DataStore<T>
        }
    }

    suspend fun readValue(
        context: Context,
        repo: AccountRepository,
        currProgress: String
    ): Any {
        try {
            // first() suspends until the store has loaded its file and returns that single
            // snapshot rather than following later changes.
            return getDataStore<Any>(context, repo, currProgress).data.first()
        } catch (e: Exception) {
            Log.d(
                "GWT:GlanceStateDefinition",
                EMPTY_BRACKETS + " " + "Error $e occurred while reading data from $currProgress DataStore"
            )
            // Any failure, including one while building the store, yields the default, e.g.
            // emptyPreferences() for PreferenceStateDefinition.
            return repo.defaultState()
        }
    }

    suspend fun updateValue(
        context: Context,
        repo: AccountRepository,
        currProgress: String,
        updatedProgress: suspend (Any) -> Any
    ): Any {
        try {
            Log.d(
                "GWT:GlanceStateDefinition",
                EMPTY_BRACKETS + " " + "updateValue $repo $currProgress"
            )
            val progress = getDataStore<Any>(context, repo, currProgress)
            // updateData runs the transform on the current stored value, writes the result and
            // returns it; on failure the default state comes back, not the value stored before.
            return progress.updateData(updatedProgress)
        } catch (e: Exception) {
            Log.d(
                "GWT:GlanceStateDefinition",
                EMPTY_BRACKETS + " " + "Error $e occurred while update data from $currProgress DataStore"
            )
            return repo.defaultState()
        }
    }

    suspend fun deleteState(context: Context, repo: AccountRepository, fileKey: String) {
        mutex.withLock {
            // The block does all its work inline and resumes at its end, so the suspension
            // finishes at once while the mutex is still held.
            suspendCancellableCoroutine<Unit> { cont ->
                dataStores.remove(fileKey)
                // The cache entry is removed before the file is deleted, so the next getDataStore
                // for this key builds a fresh store.
                val file = repo.getFile(context, fileKey)
                cont.invokeOnCancellation { cause ->
                    cont.cancel(cause)
                }
                file.delete()
                Log.d(
                    "GWT:GlanceStateDefinition",
                    EMPTY_BRACKETS + " " + "$fileKey State is deleted"
                )

                if (repo is PreferenceStateDefinition) {
                    // Only the preference repository records a scope per key; cancelling it stops
                    // the scope the removed store was created in.
                    PreferenceStateDefinition.cancelDataStore(context, fileKey)
                }

                cont.resume(Unit)
            }
        }
    }
}
