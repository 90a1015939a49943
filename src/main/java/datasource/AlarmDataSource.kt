package datasource

import android.app.AlarmManager
import android.content.Context

/** Where the app's alarms are scheduled: the [AlarmManager] of [context]. */
class AlarmDataSource(val context: Context) {
    val alarmManager: AlarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}
