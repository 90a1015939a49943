/*
 * Serves volume-monitor data and switches, either from stored dummy strings or from the live data
 * source and system global settings. Each data getter checks a persisted dummy flag first. Both
 * paths hand raw strings to the MessageHelper for parsing. The last live monthly result is cached
 * in a field, so live weekly data reuses it instead of calling the provider again.
 */
package data.repository

import android.provider.Settings
import app.core2.MessageHelper
import app.logging2.LogHelper
import app.permission.VolumeMonitorUris
import app.permission.WeekPeriod
import app.persistence.PersistenceDataSource
import app.persistence.VolumeMonitorKey
import app.velmelin.VolumeDataSource
import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel
import com.samsung.android.forest.domain.type.VolumeSupportType
import repository.VolumeMonitorRepository

class VolumeMonitorRepositoryImpl(
    private val dataSource: VolumeDataSource,
    private val persistenceDataSource: PersistenceDataSource,
    private val resultWrapper: MessageHelper,
) : VolumeMonitorRepository {

    /**
     * Holds the last live monthly parse. Only getMonthlyData's live path sets it, nothing clears
     * it, and getWeeklyData reads it in live mode.
     */
    private var monthlyVolumeModel: MonthlyVolumeModel? = null

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDailyData(): ArrayList<DailyVolumeModel> =
        if (isDummyDataOn()) {
            resultWrapper.parseDailyVolume(
                persistenceDataSource.loadValue(VolumeMonitorKey.PROVIDER_DAILY_DATA)
            ) as ArrayList<DailyVolumeModel>
        } else {
            resultWrapper.parseDailyVolume(dataSource.getDailyVolumeData()) as ArrayList<DailyVolumeModel>
        }

    override suspend fun getMonthlyData(): MonthlyVolumeModel {
        return if (isDummyDataOn()) {
            resultWrapper.parseMonthlyVolume(
                persistenceDataSource.loadValue(VolumeMonitorKey.PROVIDER_WEEKLY_DATA)
            )
        } else {
            // Monthly data is read from the volume monitor content provider
            val volumeData = try {
                // Calls the provider's getVolumeData() method; a null bundle or a missing key
                // becomes an empty string.
                dataSource.context.contentResolver
                    .call(VolumeMonitorUris.volumeMonitorUri, "getVolumeData()", "monthlyVolumeData", null)
                    ?.getString("monthlyVolumeData") ?: ""
            } catch (e: Exception) {
                // Any exception is logged, reported to the data source and replaced by an empty
                // string, so parsing still runs and the cache is still set.
                LogHelper.error("VolumeMonitorDataSourceImpl", "Exception : $e")
                dataSource.onProviderCallFailed()
                ""
            }
            resultWrapper.parseMonthlyVolume(volumeData).also {
                monthlyVolumeModel = it
            }
        }
    }

    override suspend fun getWeeklyData(period: WeekPeriod) =
        if (isDummyDataOn()) {
            // Dummy weekly data comes from the stored weekly string, parsed as a monthly model and
            // then cut to the requested period; the cache is left untouched.
            resultWrapper.toWeeklyVolume(
                resultWrapper.parseMonthlyVolume(
                    persistenceDataSource.loadValue(VolumeMonitorKey.PROVIDER_WEEKLY_DATA)
                ),
                period,
            )
        } else {
            // Uses the cached monthly model when present; otherwise it fetches one, which also
            // fills the cache for later calls.
            resultWrapper.toWeeklyVolume(
                monthlyVolumeModel ?: getMonthlyData(),
                period,
            )
        }

    override suspend fun isDummyDataOn(): Boolean {
        return persistenceDataSource.loadValue(VolumeMonitorKey.IS_DUMMY_DATA_ON)
    }

    override fun isEarSafetyEnabled(): Boolean {
        // Counts as enabled only when the global value is exactly 1; an absent key reads as 0.
        return Settings.Global.getInt(
            dataSource.context.contentResolver,
            EAR_SAFETY_PREF,
            0
        ) == 1
    }

    override suspend fun isVolumeMonitorLoud(): Boolean {
        return persistenceDataSource.loadValue(VolumeMonitorKey.VOLUME_MONITOR_LOUD)
    }

    override suspend fun isVolumeMonitorOn(): Boolean {
        return persistenceDataSource.loadValue(VolumeMonitorKey.IS_ON)
    }

    override fun isVolumeSupported(type: VolumeSupportType): Boolean {
        return when (type) {
            VolumeSupportType.VolumeMonitor -> {
                dataSource.hasVolumeMonitorSupport()
            }
            VolumeSupportType.EarSafetyStage2 -> {
                dataSource.isVolumeMonitorStageAtLeastTwo()
            }
            VolumeSupportType.EarSafetyStage3 -> {
                dataSource.isVolumeMonitorStageThree()
            }
            VolumeSupportType.EarSafetyPolicy -> {
                dataSource.isSafeMediaVolumeDialogSupported()
            }
            VolumeSupportType.HourlyLoudListeningTime -> {
                // supported when the first daily entry has at least 5 "|"-separated fields
                val dataString: String = dataSource.getDailyVolumeData()
                // For "a|b|c|d|e;x#y", the first '#' part is "a|b|c|d|e;x" and its first ';' part
                // has 5 fields, so the result is true. An empty string yields a single field, so
                // the result is false.
                dataString.split(Regex("#"))[0].split(Regex(";"))[0].split(Regex("\\|")).size >= 5
            }
        }
    }

    override fun resetVolumeMonitor() {
        // Writes 2 to the volume monitor global key only on supporting devices; otherwise nothing
        // changes.
        if (dataSource.hasVolumeMonitorSupport()) {
            Settings.Global.putInt(
                dataSource.context.contentResolver,
                VOLUME_MONITOR_PREF,
                2
            )
        }
    }

    override suspend fun setDummyDataOn(value: Boolean) {
        persistenceDataSource.write(VolumeMonitorKey.IS_DUMMY_DATA_ON, value)
    }

    override fun setEarSafetyEnabled(value: Boolean) {
        Settings.Global.putInt(
            dataSource.context.contentResolver,
            EAR_SAFETY_PREF,
            if (value) 1 else 0
        )
    }

    override suspend fun setProviderDailyData(data: String) {
        persistenceDataSource.write(VolumeMonitorKey.PROVIDER_DAILY_DATA, data)
    }

    override suspend fun setProviderWeeklyData(data: String) {
        persistenceDataSource.write(VolumeMonitorKey.PROVIDER_WEEKLY_DATA, data)
    }

    override suspend fun setVolumeMonitorOn(value: Boolean) {
        persistenceDataSource.write(VolumeMonitorKey.IS_ON, value)
        // The persisted flag is written first, then mirrored as 1 or 0 to both global keys, so
        // turning the monitor on or off also sets ear safety to match.
        Settings.Global.putInt(
            dataSource.context.contentResolver,
            VOLUME_MONITOR_PREF,
            if (value) 1 else 0
        )
        Settings.Global.putInt(
            dataSource.context.contentResolver,
            EAR_SAFETY_PREF,
            if (value) 1 else 0
        )
    }

    companion object {
        private const val VOLUME_MONITOR_PREF = "volume_monitor"
        private const val EAR_SAFETY_PREF = "ear_safety"
    }
}
