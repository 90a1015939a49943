package app.di4

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import com.samsung.android.forest.DigitalWellbeingApplication

class MaintenanceTask(
    private val mode: Int,
    private val application: DigitalWellbeingApplication
) {
    /**
     * Mode 0 records the boot time; every other mode clears the local package cache, then asks
     * SQLite to release memory it can spare.
     */
    suspend fun run() {
        when (mode) {
            0 -> {
                // Wall-clock time at which the device booted
                application.updateSystemBootTimeUseCase.repository.setSystemBootTime(
                    System.currentTimeMillis() - SystemClock.elapsedRealtime()
                )
            }
            else -> {
                application.clearLocalPkgCacheUseCase.repository.clearCache()
                SQLiteDatabase.releaseMemory()
            }
        }
    }
}
