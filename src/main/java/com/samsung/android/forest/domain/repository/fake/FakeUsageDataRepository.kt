/*
 * Stands in for a daily usage store that keeps nothing. getOrUpdateDailyUsageData ignores the
 * serial, date, range and packages and returns whatever the builder produces.
 */
package com.samsung.android.forest.domain.repository.fake

import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgSet
import repository.DailyUsageRepository
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel

class FakeUsageDataRepository : DailyUsageRepository {
    override suspend fun getOrUpdateDailyUsageData(
        serial: DeviceSerial,
        date: Moment,
        range: TimeSpan,
        pkgs: PkgSet,
        dailyUsageBuilder: suspend () -> DailyDeviceUsageModel
    ): DailyDeviceUsageModel? {
        // The builder runs on every call, so no result is reused between calls.
        return dailyUsageBuilder()
    }

    fun clearCache() {
        TODO("Not yet implemented")
    }
}
