/*
 * Simulates volume monitor data. Weekly and monthly models come from values set by tests, while
 * the on, loud and ear safety settings are stored as strings in a FakeCommonRepository under fixed
 * keys. When dummy data is on, getWeeklyData returns a default model without consulting the map.
 * Daily data and provider writes do nothing, and the support answers are fixed per type.
 */
package com.samsung.android.forest.domain.repository.fake

import app.permission.WeekPeriod
import repository.VolumeMonitorRepository
import com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel
import com.samsung.android.forest.domain.type.VolumeSupportType

class FakeVolumeMonitorRepository : VolumeMonitorRepository {

    /**
     * This is public, so tests can inspect or preset the stored strings directly.
     */
    val fakeCommonRepository = FakeCommonRepository()
    private var dummyDataOn = false
    private var monthlyData: MonthlyVolumeModel? = null
    private val weeklyDataMap = mutableMapOf<WeekPeriod, WeeklyVolumeModel>()

    companion object {
        private const val IS_ON = "is_volume_monitor_on"
        private const val IS_LOUD = "is_volume_monitor_loud"
    }

    override suspend fun setProviderDailyData(data: String) {}

    override suspend fun setProviderWeeklyData(data: String) {}
    override fun resetVolumeMonitor() {}

    override suspend fun getDailyData(): ArrayList<DailyVolumeModel> = arrayListOf()

    override suspend fun getWeeklyData(weekType: WeekPeriod): WeeklyVolumeModel {
        // Dummy mode takes priority, so a week set in the map is skipped while it is on. Otherwise
        // a week that was never set throws IllegalStateException.
        if(dummyDataOn) return WeeklyVolumeModel()
        return weeklyDataMap[weekType]
            ?: throw IllegalStateException("주간 데이터가 설정되지 않음")
    }

    override suspend fun getMonthlyData(): MonthlyVolumeModel {
        // Throws IllegalStateException until setMonthlyData has been called.
        return monthlyData ?: throw IllegalStateException("월간 데이터가 설정되지 않음")
    }
    override suspend fun setDummyDataOn(isOn: Boolean) {
        dummyDataOn = isOn
    }

    override suspend fun isDummyDataOn(): Boolean = dummyDataOn

    override suspend fun isVolumeMonitorOn(): Boolean {
        // toBoolean gives true only for the text true, ignoring case, so any other stored value
        // reads as off.
        return fakeCommonRepository.getData(IS_ON).toBoolean()
    }

    override suspend fun setVolumeMonitorOn(isOn: Boolean){
        fakeCommonRepository.setData(IS_ON, isOn.toString())
    }

    override suspend fun isVolumeMonitorLoud(): Boolean {
        return fakeCommonRepository.getData(IS_LOUD).toBoolean()
    }

    suspend fun setVolumeMonitorLoud(isLoud: Boolean) {
        fakeCommonRepository.setData(IS_LOUD,isLoud.toString())
    }

    override fun setEarSafetyEnabled(isEnabled: Boolean) {
        // Stored as 1 or 0 rather than true or false, to match the toInt comparison in
        // isEarSafetyEnabled.
        fakeCommonRepository.setData("ear_safety", if(isEnabled) "1" else "0")
    }
    override fun isEarSafetyEnabled(): Boolean {
        // A stored 1 reads as enabled and 0 reads as disabled.
        return fakeCommonRepository.getData("ear_safety").toInt() == 1
    }

    override fun isVolumeSupported(type: VolumeSupportType): Boolean {
        return when (type) {
            VolumeSupportType.VolumeMonitor -> true
            VolumeSupportType.EarSafetyStage2 -> true
            // Stage 3 is the only type reported as unsupported.
            VolumeSupportType.EarSafetyStage3 -> false
            VolumeSupportType.EarSafetyPolicy -> true
            VolumeSupportType.HourlyLoudListeningTime -> true
        }
    }

    fun setWeeklyData(weekType: WeekPeriod, data: WeeklyVolumeModel) {
        weeklyDataMap[weekType] = data
    }

    fun setMonthlyData(data: MonthlyVolumeModel) {
        monthlyData = data
    }
}
