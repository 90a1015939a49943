package zone

import android.content.Context
import app.logging2.LogHelper
import result.Result
import java.util.TimeZone

/** The time zone the device is set to now. */
class ZoneRepository(private val context: Context) {
    /** The id of the device's current time zone. */
    fun fetchTimeZone(): Result<String> {
        val zoneId = TimeZone.getDefault().id
        LogHelper.infoTagged("ZoneRepository", "time zone of ${context.packageName}: $zoneId")
        return Result.success(zoneId)
    }
}
