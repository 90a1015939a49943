package app.forest.util

import androidx.sqlite.SQLiteConnection
import app.dao.AppTimerDao
import app.dao.AppTimerWidgetDao
import app.dao.DrivingEventDao
import app.dao.FocusModeDao
import app.dao.FocusTargetAppsDao
import app.dao.InstalledPkgDao
import app.dao.LoggingDao
import app.dao.PersistenceDao
import app.dao.PromovenceScreenTimeDao
import app.dao.SettingsExcludedAppDao

/**
 * The write blocks the app's DAOs run in a Room write transaction: [opcode] names the table,
 * [target] is the DAO and [extra] what is written; [invoke] gets the transaction's connection.
 * 15 app timer schedules, 16 app timer widgets, 17 one driving event, 18 driving events, 22
 * excluded apps, 23 updates one focus mode, 24 focus modes, 25 focus target apps, 26 screen time
 * goals, 27 installed apps, 28 log rows, any other opcode persistence rows. (The app roles of the
 * R8-merged ActionDispatcher.kt, which stays out of the build with its library fragments.)
 */
class ActionDispatcher(@JvmField val opcode: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : (Any?) -> Any? {

    override operator fun invoke(arg: Any?): Any? {
        val connection = arg as SQLiteConnection
        when (opcode) {
            15 -> (target as AppTimerDao).scheduleInsertAdapter.insert(connection, extra as Iterable<Any?>)
            16 -> (target as AppTimerWidgetDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            17 -> (target as DrivingEventDao).insertionAdapter.insert(connection, extra)
            18 -> (target as DrivingEventDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            22 -> (target as SettingsExcludedAppDao).insertAdapter.insert(connection, extra as Iterable<Any?>)
            23 -> return (target as FocusModeDao).updateAdapter.handle(connection, extra)
            24 -> (target as FocusModeDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            25 -> (target as FocusTargetAppsDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            26 -> (target as PromovenceScreenTimeDao).insertAdapter.insert(connection, extra as Iterable<Any?>)
            27 -> (target as InstalledPkgDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            28 -> (target as LoggingDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
            else -> (target as PersistenceDao).insertionAdapter.insert(connection, extra as Iterable<Any?>)
        }
        return Unit
    }
}
