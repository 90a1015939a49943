/*
 * Caches one DailyDeviceUsageModel per calendar day for the local device. It calls the caller's
 * updateValue lambda on a cache miss, or when the cached entry was built for a different last
 * calculation range or package set. A per-day Mutex serializes callers for the same day while
 * different days proceed in parallel. Each read and write of the shared HashMap is also wrapped in
 * synchronized. Usage for other devices bypasses the cache and the locks.
 */
package data.repository

import app.logging2.LogHelper
import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import repository.DailyUsageRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class UsageDataRepositoryImpl(
    private val dailyUsageCache: HashMap<Int, DailyDeviceUsageModel>
) : DailyUsageRepository {
    // One lock per day key, so a day's data is computed by one caller at a time.
    private val mutexes = ConcurrentHashMap<Int, Mutex>()

    override suspend fun getOrUpdateDailyUsageData(
        mode: DeviceSerial,
        date: Moment,
        calculationInterval: TimeSpan,
        targetPkgSet: PkgSet,
        updateValue: suspend () -> DailyDeviceUsageModel
    ): DailyDeviceUsageModel? {
        // Other devices are computed on every call and never stored.
        if (!mode.isMyDevice()) {
            return updateValue()
        }
        // The key is the day count since 1970-01-01, for example 1970-01-11 gives key 10.
        val key = date.toLocalDate().toEpochDay().toInt()
        // computeIfAbsent is atomic, so concurrent callers for the same day share one Mutex;
        // entries are never removed, leaving one lock per day ever requested.
        val mutex = mutexes.computeIfAbsent(key) { Mutex() }
        return mutex.withLock {
            LogHelper.debugTagged(
                "UsageDataRepositoryImpl",
                "getOrUpdateDailyUsageData start. key=$key, date=$date"
            )
            var needUpdate = false
            // The Mutex guards only one day's key, so calls for different days can reach the
            // HashMap at once; synchronized keeps those accesses apart.
            var data = synchronized(dailyUsageCache) { dailyUsageCache[key] }
            if (data == null) {
                data = updateValue()
                needUpdate = true
                LogHelper.debugTagged(
                    "UsageDataRepositoryImpl",
                    "getOrUpdateDailyUsageData end. value not exist. key=$key"
                )
                synchronized(dailyUsageCache) { dailyUsageCache[key] = data }
            } else if (data.calculationRanges.last() != calculationInterval ||
                data.targetPkgSet != targetPkgSet
            ) {
                // The entry is rebuilt when its last calculation range or its package set differs
                // from the request, and it replaces the old one.
                data = updateValue()
                needUpdate = true
                LogHelper.debugTagged(
                    "UsageDataRepositoryImpl",
                    "getOrUpdateDailyUsageData end. need update. key=$key"
                )
                synchronized(dailyUsageCache) { dailyUsageCache[key] = data }
            }
            if (!needUpdate) {
                LogHelper.debugTagged(
                    "UsageDataRepositoryImpl",
                    "getOrUpdateDailyUsageData end. value exist. key : $key"
                )
            }
            // Either the cached or the freshly computed model, so it is never null here despite
            // the nullable return type.
            data
        }
    }
}
