/*
 * Runs one of two maintenance jobs as a suspend function over a coroutine scope, picked by the
 * mode given at construction: mode 0 stores the boot time in the time repository, and any other
 * mode clears the scheduler repository's cache and asks SQLite to release memory.
 */
package app.di4

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import com.samsung.android.forest.DigitalWellbeingApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class MaintenanceTask(
    private val mode: Int,
    private val application: DigitalWellbeingApplication
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the application launches on its IO scope; the continuation slot is unused.
     */
    constructor(application: DigitalWellbeingApplication, continuation: Continuation<*>?, mode: Int) : this(mode, application)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Only 0 is matched, so every other value, negative ones included, takes the
        // cache-clearing branch.
        when (mode) {
            0 -> {
                // Wall-clock time at which the device booted
                application.timeRepositoryHolder.timeRepository.setSystemBootTime(
                    System.currentTimeMillis() - SystemClock.elapsedRealtime()
                )
            }
            else -> {
                application.appScheduler.repository.clearCache()
                SQLiteDatabase.releaseMemory()
            }
        }
    }
}
