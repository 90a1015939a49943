/*
 * Handles the push SDK's incoming messages and delivery acks, and turns the volume monitor's raw
 * text into daily, monthly and weekly volume models. handleMessage checks the SDK's state first,
 * then sends GDPR system messages to SmpHelper and marketing, passive and test messages to
 * MarketingManager and the app's callbacks. saveAck writes a receipt row for a request id into the
 * ack table, then schedules the ack check. Both parsers read 28 days of data into slots 27 down to
 * 0, and toWeeklyVolume cuts a seven-day window out of the monthly model. Each of these reads the
 * day of the week from the current clock, so its result depends on when it runs.
 */
package app.core2

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.datetime.Moment
import app.device.DeviceInfo
import app.logging2.LogHelper
import app.marketing.MarketingManager
import app.permission.WeekPeriod
import app.push.MarketingCallbacks
import app.push.PushManager
import app.service.SmpPreferences
import app.smp.action.SmpHelper
import com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.VolumeModel
import com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel
import org.json.JSONObject
import smp.db.AckDatabase
import java.util.regex.Pattern

/**
 * The app's part of the R8-merged MessageHelper. The merged class (MessageHelper.kt, kept out of
 * the build) also carried the Glide GIF encoder, androidx.core typeface building, okhttp's public
 * suffix lookup, kotlin-reflect function-type names and preference/collection helpers; only
 * library copies used those.
 *
 * An instance parses the volume monitor's raw data and also serves as a plain lock object; the
 * companion handles the push SDK's incoming messages and acks.
 */
class MessageHelper(val type: Int, z: Boolean) {

    companion object {
        /**
         * Returns true only for a GDPR system message that was handed on; marketing, passive and
         * test messages are handled but still return false, as do rejected or unparsable ones.
         */
        @JvmStatic
        fun handleMessage(context: Context, message: String, pushSender: Int, callbacks: MarketingCallbacks): Boolean {
            // These three checks run before the message is parsed, so a message rejected here is
            // logged only as a notice and never reaches the callbacks.
            if (SmpPreferences.getInstance(context).isDeactivated()) {
                com.bumptech.glide.d_2.logInfo("e", "message received but deactivated")
                return false
            }
            if (!PushManager.isRegistered(context)) {
                com.bumptech.glide.d_2.logInfo("e", "message received but push registration is not done")
                return false
            }
            if (DeviceInfo.isForceActivationMode()) {
                com.bumptech.glide.d_2.logInfo("e", "message received but not supported : spp force activation feature")
                return false
            }
            com.bumptech.glide.d_2.logInfoMessage("e", message)
            try {
                // A malformed JSON body or a missing "type" key throws here and ends in the catch
                // below with false.
                val jsonObject = JSONObject(message)
                val messageType = jsonObject.getString("type")
                // "test" takes the same path as "marketing" and "passive"; any other type besides
                // "system_gdpr" is rejected.
                if (messageType != "system_gdpr") {
                    if (messageType != "marketing" && messageType != "passive") {
                        if (messageType != "test") {
                            com.bumptech.glide.d_2.logError("e", "Invalid message. wrong type : $messageType")
                            return false
                        }
                    }
                    jsonObject.optString("extra", null)
                    try {
                        // An exception from the app's callback is logged and handling goes on.
                        callbacks.isMarketingDisplayEnabled()
                    } catch (e: Exception) {
                        com.bumptech.glide.d_2.logErrorPrint("e", "Error while handling isMarketingDisplayEnabledImpl. ${e.toString()}")
                    }
                    // On a device that fails this check, MarketingManager never sees the message,
                    // but the received callback below still runs.
                    if (DeviceInfo.isWearOrNonSamsung(context)) {
                        com.bumptech.glide.d_2.logErrorPrint("e", "failed. device does not support")
                    } else {
                        MarketingManager.handleMessage(context, pushSender, message)
                    }
                    try {
                        callbacks.marketingMessageReceived()
                        return false
                    } catch (e2: Exception) {
                        com.bumptech.glide.d_2.logError("e", "Error while handling marketingMessageReceivedImpl. ${e2.toString()}")
                        return false
                    }
                }
                SmpHelper.handleGdprMessage(context, jsonObject)
                return true
            } catch (e3: Exception) {
                com.bumptech.glide.d_2.logError("e", StringBuilder("Invalid message. ").append(e3.toString()).toString())
                return false
            }
        }

        /**
         * An empty reqId returns at once, and a null context or a missing push registration also
         * returns before anything is stored or scheduled. Once both checks pass, the ack check is
         * scheduled even when the row could not be written.
         */
        @JvmStatic
        fun saveAck(context: Context?, pushType: String?, reqId: String?, errorCode: String?, errorMsg: String?) {
            if (TextUtils.isEmpty(reqId)) {
                com.bumptech.glide.d_2.logInfo("e", "reqId is empty. do not send ack")
                return
            }
            com.bumptech.glide.d_2.logInfoMessage("e", "message received [reqId:$reqId]")
            if (context == null || !PushManager.isRegistered(context)) {
                com.bumptech.glide.d_2.logInfo("e", "message received but push registration is not done")
                return
            }
            // An empty pushType is only logged here: no row is written, but the ack check at the
            // end is still scheduled.
            if (context == null || TextUtils.isEmpty(reqId) || TextUtils.isEmpty(pushType)) {
                com.bumptech.glide.d_2.logError("d", "saveAck fail. invalid request. reqId:$reqId, pushType:$pushType")
            } else {
                val databaseHelper = AckDatabase.getInstance(context)
                if (databaseHelper == null) {
                    com.bumptech.glide.d_2.logError("d", "saveAck fail. dbHandler null")
                } else {
                    val sysTimeMills = System.currentTimeMillis()
                    // Locking on the database helper keeps concurrent saves from interleaving
                    // their inserts and the close that follows.
                    synchronized(databaseHelper) {
                        val values = ContentValues()
                        values.put("rid", reqId)
                        values.put("ts", sysTimeMills)
                        // Each new row starts with a fail count of 0 and the current time, in
                        // milliseconds since the epoch.
                        values.put("fail", 0)
                        val str = ""
                        values.put("type", if (TextUtils.isEmpty(pushType)) str else pushType)
                        if (!TextUtils.isEmpty(errorCode)) {
                            values.put("errorcode", errorCode)
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            values.put("errormsg", errorMsg)
                        }
                        // Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE, so a row that
                        // breaks a table constraint is skipped rather than thrown.
                        try {
                            (databaseHelper.database as SQLiteDatabase).insertWithOnConflict("ack", null, values, 4)
                        } catch (e: Exception) {
                            com.bumptech.glide.d_2.logError("a", "fail to add ack. database insert exception.${e.toString()}")
                        }
                    }
                    databaseHelper.close()
                }
            }
            if (context != null) com.bumptech.glide.d_2.scheduleAckCheck(context)
        }

        /**
         * Empty or null regId gives null. For example, "smp-ab12-345xyz" is cut to "smp-ab12-345",
         * an "spp" id "tok@host" becomes "tok", and anything else is returned unchanged.
         */
        @JvmStatic
        fun normalizeRegId(pushType: String?, regId: String?): String? {
            return if (TextUtils.isEmpty(regId)) {
                null
            } else {
                // The pattern is anchored at the start, and both of its parts may be empty, so
                // "smp--" also matches and is kept as it is.
                val matcher = Pattern.compile("^(smp)-[a-zA-Z0-9]*-[0-9]*").matcher(regId)
                if (matcher.find()) {
                    regId!!.substring(0, matcher.end())
                } else if ("spp" == pushType && regId!!.contains("@")) {
                    regId.substring(0, regId.lastIndexOf('@'))
                } else {
                    regId
                }
            }
        }
    }

    /**
     * rawData must hold 28 '#'-separated day chunks; each chunk holds 24 hour groups separated by
     * ';', and each group holds `week` fields separated by '|'. A shorter chunk or a field that is
     * not a number throws.
     */
    fun parseDailyVolume(rawData: String): ArrayList<VolumeModel> {
        val volumeLists = ArrayList<VolumeModel>()
        val fetchedData = Regex("#").split(rawData, 28).toTypedArray()
        // `week` is the field count of the first hour of chunk 0, and every chunk is read with
        // that same stride.
        val week = Regex("\\|").split(Regex(";").split(fetchedData[0], 0)[0], 0).size
        if (week < 5) {
            LogHelper.info("Hourly loud playtime is not supported, data length : $week")
        }
        // Each row is sized for 24 hours of `week` fields, but the loops below replace every row
        // with its parsed chunk.
        val dayTable = Array<Array<out String?>>(28) { arrayOfNulls<String>(week * 24) }
        // todayWeek is in 0..6, so exactly 28 chunks are placed: (6 - todayWeek) + 21 + (todayWeek
        // + 1).
        val todayWeek = Moment(System.currentTimeMillis()).getDayOfWeek2().value % 7
        // Days are filled from the last slot backwards
        var dateIndex = 27
        // For todayWeek 2, chunks 3 to 6 go to slots 27 to 24, chunks 7 to 27 go to slots 23 to 3,
        // and the loop below puts chunks 0, 1 and 2 in slots 2, 1 and 0. So slot 0 holds chunk
        // todayWeek.
        for (dayOfWeekIdx in 0..3) {
            for (weekEntryIdx in (if (dayOfWeekIdx == 0) todayWeek + 1 else 0)..6) {
                dayTable[dateIndex] = Regex(";|\\|").split(fetchedData[dayOfWeekIdx * 7 + weekEntryIdx], 0).toTypedArray()
                dateIndex--
            }
        }
        if (todayWeek >= 0) {
            for (weekEntryIdx in 0..todayWeek) {
                dayTable[dateIndex--] = Regex(";|\\|").split(fetchedData[weekEntryIdx], 0).toTypedArray()
            }
        }
        for (dayIndex in 0..27) {
            val dailyVolumeModel = DailyVolumeModel()
            for (hourIndex in 0..23) {
                // Hour h starts at field h * week, in this order: minimum, maximum and average
                // decibel, total playtime, then loud playtime.
                val minDecibel = dayTable[dayIndex][hourIndex * week]
                if (minDecibel != null) {
                    dailyVolumeModel.minDecibelList[hourIndex] = minDecibel.toInt()
                }
                val maxDecibel = dayTable[dayIndex][(hourIndex * week) + 1]
                if (maxDecibel != null) {
                    dailyVolumeModel.maxDecibelList[hourIndex] = maxDecibel.toInt()
                }
                val averageDecibel = dayTable[dayIndex][(hourIndex * week) + 2]
                if (averageDecibel != null) {
                    dailyVolumeModel.averageDecibelList[hourIndex] = averageDecibel.toInt()
                }
                val totalPlaytime = dayTable[dayIndex][(hourIndex * week) + 3]
                if (totalPlaytime != null) {
                    dailyVolumeModel.totalPlaytimeList[hourIndex] = totalPlaytime.toInt()
                }
                // With fewer than five fields per hour there is no loud-playtime field, and
                // totalLoudPlaytimeList keeps whatever the new model held.
                if (week >= 5) {
                    val totalLoudPlaytime = dayTable[dayIndex][(hourIndex * week) + 4]
                    if (totalLoudPlaytime != null) {
                        dailyVolumeModel.totalLoudPlaytimeList[hourIndex] = totalLoudPlaytime.toInt()
                    }
                }
            }
            volumeLists.add(dailyVolumeModel)
        }
        return volumeLists
    }

    /**
     * Monthly entry n is n days before today. For todayWeek 3, the ordinal-0 case copies entries
     * 2, 1 and 0 into days 0, 1 and 2. Ordinals 1 to 3 each copy seven entries, starting at
     * todayWeek, todayWeek + 7 and todayWeek + 14, into days 6 down to 0.
     */
    fun toWeeklyVolume(monthlyVolumeModel: MonthlyVolumeModel, weekType: WeekPeriod): WeeklyVolumeModel {
        var indicesA = 0
        val pointWeek = WeeklyVolumeModel()
        // Day of the week counted from Sunday = 1, as Calendar.DAY_OF_WEEK: monthly entry 0 is today.
        val todayWeek = Moment(System.currentTimeMillis()).getDayOfWeek2().value % 7 + 1
        val indicesB: Int
        var dayIndex: Int
        when (weekType.ordinal) {
            0 -> {
                dayIndex = todayWeek - 1
                indicesB = todayWeek
            }
            1 -> {
                dayIndex = 6
                indicesA = todayWeek
                indicesB = todayWeek + 7
            }
            2 -> {
                dayIndex = 6
                indicesA = todayWeek + 7
                indicesB = todayWeek + 14
            }
            3 -> {
                dayIndex = 6
                indicesA = todayWeek + 14
                indicesB = todayWeek + 21
            }
            // The oldest week has only 7 - todayWeek entries left (for todayWeek 3, entries 24 to
            // 27 go into days 6 to 3), so days 0 to todayWeek - 1 are zeroed.
            4 -> {
                dayIndex = 6
                clearVolumeRange(pointWeek, 0, todayWeek)
                indicesA = todayWeek + 21
                indicesB = 28
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Monthly entries are copied into the week from its last day backwards
        while (indicesA < indicesB) {
            pointWeek.loudLevelList[dayIndex] = monthlyVolumeModel.loudLevelList[indicesA]
            pointWeek.averageDecibelList[dayIndex] = monthlyVolumeModel.averageDecibelList[indicesA]
            pointWeek.minDecibelList[dayIndex] = monthlyVolumeModel.minDecibelList[indicesA]
            pointWeek.maxDecibelList[dayIndex] = monthlyVolumeModel.maxDecibelList[indicesA]
            pointWeek.totalPlaytimeList[dayIndex] = monthlyVolumeModel.totalPlaytimeList[indicesA]
            pointWeek.totalLoudPlaytimeList[dayIndex] = monthlyVolumeModel.totalLoudPlaytimeList[indicesA]
            indicesA++
            dayIndex--
        }
        // Days todayWeek to 6 are zeroed; for todayWeek 3, that is days 3 to 6.
        if (weekType == WeekPeriod.WEEK_1) {
            clearVolumeRange(pointWeek, todayWeek, 7 - todayWeek)
        }
        return pointWeek
    }

    /**
     * rawData must give at least 196 fields; day d's seven fields start at d * 7. Its slots follow
     * the same order as parseDailyVolume, with slot 0 holding day todayWeek.
     */
    fun parseMonthlyVolume(rawData: String): MonthlyVolumeModel {
        val monthlyModel = MonthlyVolumeModel()
        // Hour groups and fields are split with the same separators here, so the whole string
        // becomes one flat list of fields.
        val volumeCharts = Regex(";|\\|").split(rawData, 0).toTypedArray()
        val todayWeek = Moment(System.currentTimeMillis()).getDayOfWeek2().value % 7
        // Each day has seven fields; days are filled from the last slot backwards
        var dateIndex = 27
        for (weekOfMonth in 0..3) {
            for (weekEntryIdx in (if (weekOfMonth == 0) todayWeek + 1 else 0)..6) {
                monthlyModel.minDecibelList[dateIndex] = volumeCharts[(weekOfMonth * 7 + weekEntryIdx) * 7].toInt()
                monthlyModel.maxDecibelList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 1].toInt()
                monthlyModel.averageDecibelList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 2].toInt()
                monthlyModel.totalPlaytimeList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 3].toInt()
                // Field 6 is the loud playtime and field 4 the loud level; field 5 is not read.
                monthlyModel.totalLoudPlaytimeList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 6].toInt()
                monthlyModel.loudLevelList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 4].toInt()
                dateIndex--
            }
        }
        if (todayWeek >= 0) {
            for (weekEntryIdx in 0..todayWeek) {
                monthlyModel.minDecibelList[dateIndex] = volumeCharts[weekEntryIdx * 7].toInt()
                monthlyModel.maxDecibelList[dateIndex] = volumeCharts[(weekEntryIdx * 7) + 1].toInt()
                monthlyModel.averageDecibelList[dateIndex] = volumeCharts[(weekEntryIdx * 7) + 2].toInt()
                monthlyModel.totalPlaytimeList[dateIndex] = volumeCharts[(weekEntryIdx * 7) + 3].toInt()
                monthlyModel.totalLoudPlaytimeList[dateIndex] = volumeCharts[(weekEntryIdx * 7) + 6].toInt()
                monthlyModel.loudLevelList[dateIndex] = volumeCharts[(weekEntryIdx * 7) + 4].toInt()
                dateIndex--
            }
        }
        return monthlyModel
    }

    /**
     * Zeroes loud level, the three decibel lists and total playtime for days dayIndex until
     * dayIndex + repeatCount; totalLoudPlaytimeList is left as is. A repeatCount of 0 or less
     * changes nothing.
     */
    fun clearVolumeRange(model: WeeklyVolumeModel, dayIndex: Int, repeatCount: Int) {
        for (index in dayIndex until dayIndex + repeatCount) {
            model.loudLevelList[index] = 0
            model.averageDecibelList[index] = 0
            model.minDecibelList[index] = 0
            model.maxDecibelList[index] = 0
            model.totalPlaytimeList[index] = 0
        }
    }
}
