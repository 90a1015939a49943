package app.data.sync

import android.content.Context
import app.dao.AppTimerDao
import app.dao.LoggingDao
import app.dao.UsageEventsDao
import app.dao.observeTimeframe
import app.persistence.PersistenceCache
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow

/**
 * What the dump reads: the app database's tables, the stored preferences (read through a cache of
 * its own, straight from the table) and the installed version of a package.
 */
class DumpSources(private val context: Context) {
    private val database: DwbDatabase get() = DwbDatabase.getInstance(context)

    fun appTimerDao(): AppTimerDao = database.appTimerDao()

    fun loggingDao(): LoggingDao = database.loggingDao()

    fun usageEventsDao(): UsageEventsDao = database.usageEventsDao()

    fun persistenceCache(): PersistenceCache = PersistenceCache(database.persistenceDao())

    fun appInfoProvider(): DumpSources = this

    /** The version code of the installed [pkgName]. */
    fun appVersionCode(pkgName: String): Long =
        context.packageManager.getPackageInfo(pkgName, 0).longVersionCode
}

/** Every timer with its schedules. */
internal suspend fun AppTimerDao.allTimerGroups(): List<AppTimerGroupEntity> = getAll()

/** Every recorded log row. */
@Suppress("UNCHECKED_CAST")
internal suspend fun LoggingDao.allLoggings(): List<LoggingEntity> = getAll() as List<LoggingEntity>

/** The events of [serial] from [start] until [end], oldest first. */
internal fun UsageEventsDao.usageEvents(serial: DeviceSerial, start: Long, end: Long): Flow<List<UsageEventsEntity>> =
    observeTimeframe(serial, start, end)
