// Stands in for the device's volume monitor provider (the system audio app's listening-volume
// recorder, authority com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider): it keeps the
// hours of listening it is given (decibel minimum, maximum and average, playing and loud-playing
// time, the day's loudness level) and answers the app's `getVolumeData()` calls with the last 28
// days in the provider's text form; `resetData()` forgets them. Records are written through
// insert() (the audio side of the device) and kept in the provider's own preferences file.
package com.sec.android.app.volumemonitorprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.time.LocalDate

class VolumeMonitorProvider : ContentProvider() {

    private val records: SharedPreferences
        get() = context!!.getSharedPreferences(PREFERENCES, 0)

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = when (method) {
        METHOD_GET_VOLUME_DATA -> Bundle().apply {
            when (arg) {
                DAILY_DATA -> putString(arg, dailyData())
                MONTHLY_DATA -> putString(arg, monthlyData())
            }
        }
        METHOD_RESET_DATA -> {
            records.edit().clear().apply()
            null
        }
        else -> null
    }

    /**
     * Stores one hour of listening: [KEY_DATE] (yyyy-MM-dd), [KEY_HOUR] (0..23), [KEY_MIN],
     * [KEY_MAX], [KEY_AVERAGE] (dB), [KEY_PLAYTIME], [KEY_LOUD_PLAYTIME] and, optionally, the day's
     * loudness [KEY_LEVEL]. Answers the record's uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        values ?: return null
        val date = LocalDate.parse(values.getAsString(KEY_DATE))
        val hour = values.getAsInteger(KEY_HOUR)
        val fields = listOf(KEY_MIN, KEY_MAX, KEY_AVERAGE, KEY_PLAYTIME, KEY_LOUD_PLAYTIME)
            .joinToString("|") { (values.getAsInteger(it) ?: 0).toString() }
        records.edit().apply {
            putString("$date/$hour", fields)
            values.getAsInteger(KEY_LEVEL)?.let { putInt("$date/level", it) }
        }.apply()
        return Uri.withAppendedPath(uri, "$date/$hour")
    }

    /** The hour's five fields (min|max|average|playtime|loud playtime), zeros when nothing was heard. */
    private fun hour(date: LocalDate, hour: Int): List<Int> =
        (records.getString("$date/$hour", null) ?: "0|0|0|0|0").split('|').map { it.toInt() }

    /**
     * The provider's slots form a ring of four weeks from Sunday: slot r holds the day
     * (weekday - r) mod 28 days back, weekday being today's day of the week from Sunday = 0.
     */
    private fun dayOfSlot(slot: Int): LocalDate {
        val today = LocalDate.now()
        val weekday = today.dayOfWeek.value % 7
        return today.minusDays(Math.floorMod(weekday - slot, 28).toLong())
    }

    /** 28 day records joined by '#', each 24 hours joined by ';', each hour's fields by '|'. */
    private fun dailyData(): String = (0 until 28).joinToString("#") { slot ->
        val date = dayOfSlot(slot)
        (0 until 24).joinToString(";") { hour(date, it).joinToString("|") }
    }

    /**
     * 28 day entries joined by ';', each min|max|average|playtime|level|count|loud playtime over
     * the day's hours of listening (count = those hours; the average is weighted by playtime).
     */
    private fun monthlyData(): String = (0 until 28).joinToString(";") { slot ->
        val date = dayOfSlot(slot)
        val heard = (0 until 24).map { hour(date, it) }.filter { it[3] > 0 }
        val playtime = heard.sumOf { it[3] }
        val average = if (playtime == 0) 0 else (heard.sumOf { it[2].toLong() * it[3] } / playtime).toInt()
        listOf(
            heard.minOfOrNull { it[0] } ?: 0, heard.maxOfOrNull { it[1] } ?: 0, average, playtime,
            records.getInt("$date/level", 0), heard.size, heard.sumOf { it[4] },
        ).joinToString("|")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        const val PACKAGE = "com.sec.android.app.volumemonitorprovider"
        const val AUTHORITY = "com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider"
        val URI: Uri = Uri.parse("content://$AUTHORITY")
        const val METHOD_GET_VOLUME_DATA = "getVolumeData()"
        const val METHOD_RESET_DATA = "resetData()"
        const val DAILY_DATA = "monthlyDetailData"
        const val MONTHLY_DATA = "monthlyVolumeData"
        const val KEY_DATE = "date"
        const val KEY_HOUR = "hour"
        const val KEY_MIN = "min"
        const val KEY_MAX = "max"
        const val KEY_AVERAGE = "average"
        const val KEY_PLAYTIME = "playtime"
        const val KEY_LOUD_PLAYTIME = "loud"
        const val KEY_LEVEL = "level"
        private const val PREFERENCES = "volume_monitor_records"
    }
}
