// Stands in for the context engine app (package com.samsung.android.rubin.app), whose providers the
// app's context-engine SDK reads: the walking (smombie) events of
// com.samsung.android.rubin.context.smombie, the driving events of
// com.samsung.android.rubin.context.drivingevent, and the engine's state answered to the
// getRubinState call of com.samsung.android.rubin.state. The events are written through insert()
// (the engine's detection side) into the provider's own table and answered as the SDK's queries ask
// (selection, order, one event by id); the state is what update() stored, the engine working and
// enabled for the apps that use it until told otherwise.
package com.samsung.android.rubin.app

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.contracts.VelmelinStateContract
import com.samsung.android.rubin.contracts.context.DrivingEventContract.DrivingEvent
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract.SmombieEvent

/** The package and version the SDK looks for (its modules need version 1.0 or later). */
object ContextEngine {
    const val PACKAGE = "com.samsung.android.rubin.app"
    const val VERSION = "1.0.0"
}

/**
 * A provider of one kind of event, kept in a table of the contract's [columns] (each with its SQL
 * type: the SDK passes its selection's values as text, compared with the columns' numbers).
 */
abstract class ContextEventProvider(private val columns: List<String>) : ContentProvider() {

    private lateinit var events: SQLiteDatabase

    override fun onCreate(): Boolean {
        events = SQLiteDatabase.create(null)
        events.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, ${columns.joinToString()})")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, events.insert("events", null, values))

    /** The events the selection picks (all of them, or the one whose id ends [uri]), in [sortOrder]. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return events.query("events", projection, selection, selectionArgs, null, null, sortOrder)
        return events.query("events", projection, "_id = ?", arrayOf(id.toString()), null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}

/** Walking events: WALKING when a walk starts (with its duration and end), FINISH_WALKING when it ends. */
class SmombieEventProvider : ContextEventProvider(listOf(
    "${SmombieEvent.COLUMN_ACTIVITY_TYPE} TEXT", "${SmombieEvent.COLUMN_ACTIVITY_DURATION} INTEGER",
    "${SmombieEvent.COLUMN_TIMESTAMP} INTEGER", "${SmombieEvent.COLUMN_TIMESTAMP_END} INTEGER",
    "${SmombieEvent.COLUMN_TIMESTAMP_TEXT} TEXT", "${SmombieEvent.COLUMN_TIMESTAMP_END_TEXT} TEXT",
    "${SmombieEvent.COLUMN_TIMEZONE_ID} TEXT",
))

/** Driving events: each change of the driving state, at its time. */
class DrivingEventProvider : ContextEventProvider(listOf(
    "${DrivingEvent.COLUMN_TIME} INTEGER", "${DrivingEvent.COLUMN_DRIVING_EVENT_STATE} TEXT",
    "${DrivingEvent.COLUMN_CAR_ID} TEXT", "${DrivingEvent.COLUMN_REGISTERED_TYPE} TEXT",
    "${DrivingEvent.COLUMN_PLACE_ID} INTEGER", "${DrivingEvent.COLUMN_PARKING_LATITUDE} REAL",
    "${DrivingEvent.COLUMN_PARKING_LONGITUDE} REAL",
))

/** The engine's state, stored (as text) through update() under the contract's keys. */
class StateProvider : ContentProvider() {

    private val state get() = context!!.getSharedPreferences("context_engine_state", 0)

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != VelmelinStateContract.Method.GET_RUBIN_STATE) return null
        return Bundle().apply {
            val key = VelmelinStateContract.Key.CURRENT_RUBIN_STATE
            putString(key, state.getString(key, VelmelinStateContract.Value.OK))
            for (flag in listOf(VelmelinStateContract.Key.IS_ENABLED_IN_SUPPORTED_APPS, VelmelinStateContract.Key.IS_DEVICE_RUBIN_WORKABLE)) {
                putBoolean(flag, state.getString(flag, VelmelinStateContract.Value.TRUE).toBoolean())
            }
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        values ?: return 0
        state.edit().apply { values.keySet().forEach { putString(it, values.getAsString(it)) } }.apply()
        return values.size()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
}
