/*
 * Declares one call that answers a device's daily usage for a date. The updateValue lambda builds
 * the model, and the answer may be null.
 */
package repository

import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial

import com.samsung.android.forest.domain.model.pkg.PkgSet
import app.datetime.Moment
import app.datetime.TimeSpan

interface DailyUsageRepository {
    suspend fun getOrUpdateDailyUsageData(mode: DeviceSerial, date: Moment, calculationInterval: TimeSpan, targetPkgSet: PkgSet, updateValue: suspend () -> DailyDeviceUsageModel): DailyDeviceUsageModel?

}
