package repository

import com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel

import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel

import com.samsung.android.forest.domain.type.VolumeSupportType
import app.permission.WeekPeriod

interface VolumeMonitorRepository  {
    suspend fun getDailyData(): ArrayList<DailyVolumeModel>

    suspend fun getMonthlyData(): MonthlyVolumeModel

    suspend fun getWeeklyData(period: WeekPeriod): WeeklyVolumeModel

    suspend fun isDummyDataOn(): Boolean

    /**
     * Ear safety uses plain synchronous calls, while the other flags take a continuation.
     */
    fun isEarSafetyEnabled(): Boolean

    suspend fun isVolumeMonitorLoud(): Boolean

    suspend fun isVolumeMonitorOn(): Boolean

    fun isVolumeSupported(type: VolumeSupportType): Boolean

    suspend fun setDummyDataOn(value: Boolean)

    fun setEarSafetyEnabled(value: Boolean)

    fun resetVolumeMonitor()

    /**
     * Provider data arrives as a String for daily and weekly only; there is no monthly setter.
     */
    suspend fun setProviderDailyData(data: String)

    suspend fun setProviderWeeklyData(data: String)

    suspend fun setVolumeMonitorOn(value: Boolean)
}
