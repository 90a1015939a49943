/*
 * Checks and routes incoming push messages and stores their acknowledgements, parses packed
 * decibel and playtime statistics into daily, monthly and weekly models, matches class names and
 * domain labels, and loads font families into a Typeface. Most logic sits in companion functions
 * that share no state with each other. The instance only picks a container by its type code and
 * implements several small interfaces, mostly as constants or no-ops. The volume functions form a
 * chain: parseMonthlyVolume fills 28 day slots, and toWeeklyVolume copies a 7-day window out of
 * them, using clearVolumeRange to zero days outside it. createTypeface builds each family through
 * createFontFamily and takes its style from pickBestFont, which ranks fonts by styleDistance.
 */
package app.core2

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.text.TextUtils
import android.util.Log
import androidx.customview.widget.d_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.R
import androidx.preference.o_2
import app.ack.AckDatabase
import app.cache2.Clearable
import app.datetime.Moment
import app.device.DeviceInfo
import app.image.loader.ResourceHolder
import app.logging2.LogHelper
import app.marketing.FeedbackAction
import app.marketing.FeedbackIntentHandler
import app.marketing.MarketingManager
import app.permission.WeekPeriod
import app.push.MarketingCallbacks
import app.push.PushManager
import app.schema.SchemaUtils
import app.service.SmpPreferences
import app.smp.action.SmpHelper
import buffers.GifFileWriter
import collection.HashContainer
import collection.SizedMap
import com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel
import com.samsung.android.forest.domain.model.tornetix.VolumeModel
import com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel
import containers.DeviceState
import containers.ListContainer
import fonts.FontFileInfo
import functions.PackageType
import functions.TypedKey
import gif.AnimatedGif
import gif.GifFrameState
import image.EncodeOptions
import image.FileEncoder
import intents.IntentPreparer
import names.QualifiedName
import org.json.JSONObject
import time.TimeSource
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.regex.Pattern

/**
 * The type code decides what newContainer returns; z is accepted but not stored.
 */
class MessageHelper(val type: Int, z: Boolean) : FileEncoder, FeedbackIntentHandler, Clearable, IntentPreparer, d_2, o_2, TimeSource, DeviceState {

    constructor(type: Int) : this(type, false) {
        when (type) {
            28 -> ConcurrentHashMap<Any, Any>()
            else -> {
                SizedMap(16)
                HashContainer()
            }
        }
    }

    companion object {
        var volumeInstance: MessageHelper? = null
        var instance: MessageHelper? = null
        var fontInstance: MessageHelper? = null

        /**
         * Three gates run first: SmpPreferences reporting deactivation, a missing push
         * registration, or force-activation mode each log and return false before the payload is
         * parsed. The result is true only for a system_gdpr message handed to SmpHelper.
         * Marketing, passive and test messages are processed but still return false, and any other
         * type returns false. A payload that is not JSON, or lacks a type key, throws inside the
         * try and returns false after logging.
         */
        fun handleMessage(context: Context, message: String, pushSender: Int, callbacks: MarketingCallbacks): Boolean {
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
                val jsonObject = JSONObject(message)
                val messageType = jsonObject.getString("type")
                // A system_gdpr type skips this block and reaches the GDPR handler below;
                // marketing, passive and test share the marketing path.
                if (messageType != "system_gdpr") {
                    if (messageType != "marketing" && messageType != "passive") {
                        if (messageType != "test") {
                            com.bumptech.glide.d_2.logError("e", "Invalid message. wrong type : $messageType")
                            return false
                        }
                    }
                    jsonObject.optString("extra", null)
                    // Each callback has its own try, so a throwing callback is logged without
                    // stopping the routing of the message.
                    try {
                        callbacks.isMarketingDisplayEnabled()
                    } catch (e: Exception) {
                        com.bumptech.glide.d_2.logErrorPrint("e", "Error while handling isMarketingDisplayEnabledImpl. ${e.toString()}")
                    }
                    // When isWearOrNonSamsung returns true the message is only logged, but
                    // marketingMessageReceived below still runs.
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
                SchemaUtils.logException(e3, StringBuilder("Invalid message. "), "e")
                return false
            }
        }

        /**
         * Records one acknowledgement row and then schedules the ack check. An empty reqId or a
         * missing push registration returns before anything is scheduled. A null context, an empty
         * pushType or a null database helper only logs an error, and scheduleAckCheck still runs
         * afterwards.
         */
        fun saveAck(context: Context?, pushType: String?, reqId: String?, errorCode: String?, errorMsg: String?) {
            if (TextUtils.isEmpty(reqId)) {
                com.bumptech.glide.d_2.logInfo("e", "reqId is empty. do not send ack")
                return
            }
            com.bumptech.glide.d_2.logInfoMessage("e", "message received [reqId:$reqId]")
            if (!PushManager.isRegistered(context)) {
                com.bumptech.glide.d_2.logInfo("e", "message received but push registration is not done")
                return
            }
            if (context == null || TextUtils.isEmpty(reqId) || TextUtils.isEmpty(pushType)) {
                com.bumptech.glide.d_2.logError("d", "saveAck fail. invalid request. reqId:$reqId, pushType:$pushType")
            } else {
                val databaseHelper = AckDatabase.getInstance(context)
                if (databaseHelper == null) {
                    com.bumptech.glide.d_2.logError("d", "saveAck fail. dbHandler null")
                } else {
                    val sysTimeMills = System.currentTimeMillis()
                    // Locking on the helper makes callers that share the same helper instance
                    // insert one at a time; the helper is closed after the lock is released.
                    synchronized(databaseHelper) {
                        // Each row stores the request id, the current time in milliseconds and
                        // fail = 0. The errorcode and errormsg columns are set only when
                        // non-empty.
                        val values = ContentValues()
                        values.put("rid", reqId)
                        values.put("ts", sysTimeMills)
                        values.put("fail", 0)
                        val str = ""
                        values.put("type", if (TextUtils.isEmpty(pushType)) str else pushType)
                        if (!TextUtils.isEmpty(errorCode)) {
                            values.put("errorcode", errorCode)
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            values.put("errormsg", errorMsg)
                        }
                        // An insert exception is logged and swallowed, so the caller sees no
                        // failure and the helper is still closed.
                        try {
                            (databaseHelper.database as SQLiteDatabase).insertWithOnConflict("ack", null, values, 4)
                        } catch (e: Exception) {
                            com.bumptech.glide.d_2.logError("a", "fail to add ack. database insert exception.${e.toString()}")
                        }
                    }
                    databaseHelper.close()
                }
            }
            com.bumptech.glide.d_2.scheduleAckCheck(context)
        }

        /**
         * Returns null for a null or empty id. The pattern is anchored with ^, so it only matches
         * at the start: smp-ab12-345xyz becomes smp-ab12-345. Otherwise, an spp id containing @
         * loses its last @ and everything after it, so tok@a@b becomes tok@a. Any other id is
         * returned unchanged.
         */
        fun normalizeRegId(pushType: String?, regId: String?): String? {
            return if (TextUtils.isEmpty(regId)) {
                null
            } else {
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

        /**
         * Takes the first PackageType whose fqName equals packageFqName and whose prefix starts
         * className, then requires the rest of the name to be digits. With a prefix P, the name
         * P12 gives TypedKey(kind, 12), while P, P1a or a name that matches no kind gives null.
         * Only the first matching kind is tried.
         */
        fun matchPrefixedType(className: String, packageFqName: QualifiedName): TypedKey? {
            var prefix: PackageType? = null
            for (kind in PackageType.values()) {
                if (kind.fqName == packageFqName && className.startsWith(kind.prefix)) {
                    prefix = kind
                    break
                }
            }
            if (prefix != null) {
                val fallbackKey = className.substring(prefix.prefix.length)
                // The remainder must be a non-empty run of decimal digits
                var intValue: Int? = null
                if (fallbackKey.length != 0) {
                    var parsed = 0
                    var allDigits = true
                    for (ch in fallbackKey) {
                        // Subtracting '0' gives the digit value; any character outside '0'..'9'
                        // falls below 0 or at 10 and above. Reading 1 then 2 accumulates 1*10+2 =
                        // 12.
                        val digit = ch - '0'
                        if (digit < 0 || digit >= 10) {
                            allDigits = false
                            break
                        }
                        parsed = parsed * 10 + digit
                    }
                    if (allDigits) {
                        intValue = parsed
                    }
                }
                if (intValue != null) {
                    return TypedKey(prefix, intValue)
                }
            }
            return null
        }

        /**
         * Splits the raw text on '#' into at most 28 day chunks and each chunk into flat per-hour
         * fields. Returns 28 DailyVolumeModel entries of 24 hours each. The field count per hour,
         * held in week, is measured from the first ';' segment of chunk 0 and used for every hour
         * of every day. Fewer than 5 fields leaves loud playtime unset.
         */
        fun parseDailyVolume(rawData: String): ArrayList<VolumeModel> {
            val volumeLists = ArrayList<VolumeModel>()
            val fetchedData = Regex("#").split(rawData, 28).toTypedArray()
            // Example: a first segment 50|80|65|1200|300 gives week = 5, so hour h reads indices
            // 5h through 5h+4 of a day row.
            val week = Regex("\\|").split(Regex(";").split(fetchedData[0], 0)[0], 0).size
            if (week < 5) {
                LogHelper.info("Hourly loud playtime is not supported, data length : $week")
            }
            val dayTable = Array<Array<out String?>>(28) { arrayOfNulls<String>(week * 24) }
            val todayWeek = Moment.now(null).dayOfWeek().value % 7
            // Days are filled from the last slot backwards
            var dateIndex = 27
            for (dayOfWeekIdx in 0..3) {
                for (weekEntryIdx in (if (dayOfWeekIdx == 0) todayWeek + 1 else 0)..6) {
                    dayTable[dateIndex] = Regex(";|\\|").split(fetchedData[dayOfWeekIdx * 7 + weekEntryIdx], 0).toTypedArray()
                    dateIndex--
                }
            }
            // The first loops fill 27 - todayWeek slots and leave dateIndex at todayWeek, so this
            // loop fills exactly the remaining todayWeek + 1 slots down to 0.
            if (todayWeek >= 0) {
                for (weekEntryIdx in 0..todayWeek) {
                    dayTable[dateIndex--] = Regex(";|\\|").split(fetchedData[weekEntryIdx], 0).toTypedArray()
                }
            }
            for (dayIndex in 0..27) {
                val dailyVolumeModel = DailyVolumeModel()
                for (hourIndex in 0..23) {
                    // Within a day row, the fields of hour h start at h * week, in the order
                    // minimum, maximum, average, total playtime and, when present, loud playtime.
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
         * Copies one 7-day window of the 28-entry monthly model into a WeeklyVolumeModel, walking
         * the monthly index upward while the weekly day index walks downward. Ordinal 0 copies
         * monthly 0..todayWeek-1 into days todayWeek-1..0. Ordinals 1 to 3 copy seven entries
         * starting at todayWeek, todayWeek+7 or todayWeek+14 into days 6..0. Ordinal 4 zeroes days
         * 0..todayWeek-1 and copies monthly todayWeek+21..27 into days 6 down to todayWeek.
         */
        fun toWeeklyVolume(monthlyVolumeModel: MonthlyVolumeModel, weekType: WeekPeriod): WeeklyVolumeModel {
            var indicesA = 0
            val pointWeek = WeeklyVolumeModel()
            val todayWeek = Moment.now(null).weekday()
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
                4 -> {
                    dayIndex = 6
                    // With todayWeek = 3, days 0..2 are zeroed here, and monthly entries 24..27
                    // then go to days 6, 5, 4 and 3.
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
            // For WEEK_1, days todayWeek through 6 are zeroed after the copy; with todayWeek = 3,
            // the repeat count is 7 - 3 = 4, covering days 3..6.
            if (weekType == WeekPeriod.WEEK_1) {
                clearVolumeRange(pointWeek, todayWeek, 7 - todayWeek)
            }
            return pointWeek
        }

        /**
         * Splits the whole string on ';' and '|' into one flat list with seven fields per day, day
         * d occupying indices 7d..7d+6. The fields are minimum, maximum, average, total playtime,
         * loud level at +4 and loud playtime at +6; +5 is not read. Days use the same rotation as
         * parseDailyVolume, slot (todayWeek - d) mod 28. A non-numeric field throws
         * NumberFormatException, and fewer than 196 fields throw an index exception.
         */
        fun parseMonthlyVolume(rawData: String): MonthlyVolumeModel {
            val monthlyModel = MonthlyVolumeModel()
            val volumeCharts = Regex(";|\\|").split(rawData, 0).toTypedArray()
            val todayWeek = Moment.now(null).dayOfWeek().value % 7
            // Each day has seven fields; days are filled from the last slot backwards
            var dateIndex = 27
            for (weekOfMonth in 0..3) {
                for (weekEntryIdx in (if (weekOfMonth == 0) todayWeek + 1 else 0)..6) {
                    // Example: weekOfMonth 1 and weekEntryIdx 2 is day 9, whose minimum sits at
                    // index 63 and loud playtime at 69.
                    monthlyModel.minDecibelList[dateIndex] = volumeCharts[(weekOfMonth * 7 + weekEntryIdx) * 7].toInt()
                    monthlyModel.maxDecibelList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 1].toInt()
                    monthlyModel.averageDecibelList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 2].toInt()
                    monthlyModel.totalPlaytimeList[dateIndex] = volumeCharts[((weekOfMonth * 7 + weekEntryIdx) * 7) + 3].toInt()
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
         * Zeroes days dayIndex through dayIndex + repeatCount - 1; a repeatCount of 0 or less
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

        // Binary search for the label sequence in a sorted, newline-separated list of entries
        fun findDomainLabel(labelBytes: ByteArray, labelRanges: Array<ByteArray>, labelOffset: Int): String? {
            // labelBytes must hold entries, each ending in a newline byte and sorted by unsigned
            // byte order. lowIndex and dictionarySize bound the byte range still searched. The key
            // is labelRanges from labelOffset onward, with byte 46 placed between ranges.
            var dictionarySize = labelBytes.size
            var lowIndex = 0
            while (lowIndex < dictionarySize) {
                // The midpoint can fall inside an entry, so it backs up to the preceding newline,
                // or to -1 at the start; the entry begins one byte later.
                var entryOffset = (lowIndex + dictionarySize) / 2
                while (entryOffset > -1 && labelBytes[entryOffset] != '\n'.code.toByte()) {
                    entryOffset--
                }
                val entryStart = entryOffset + 1
                // Scanning starts at offset 1, so every entry is taken to be at least one byte
                // long; predicateOffset ends up as the entry's length.
                var comparisonLoopIndex = 1
                while (labelBytes[entryStart + comparisonLoopIndex] != '\n'.code.toByte()) {
                    comparisonLoopIndex++
                }
                val comparisonStepOffset = entryStart + comparisonLoopIndex
                val predicateOffset = comparisonStepOffset - entryStart
                var rangeIndex = labelOffset
                var usePredicateMatching = false
                var rangePosition = 0
                var rangeLength = 0
                var diff = 0
                // Compares key and entry as unsigned bytes until they differ, the entry ends, or
                // the last key range ends. When a range runs out, the next key byte is 46, and
                // rangePosition is set to -1 so that it becomes 0 after that byte.
                while (true) {
                    val currentByte: Int
                    if (usePredicateMatching) {
                        currentByte = 46
                        usePredicateMatching = false
                    } else {
                        currentByte = labelRanges[rangeIndex][rangePosition].toInt() and 255
                    }
                    val entryByte = labelBytes[entryStart + rangeLength]
                    diff = currentByte - (entryByte.toInt() and 255)
                    if (diff != 0) {
                        break
                    }
                    rangeLength++
                    rangePosition++
                    if (rangeLength == predicateOffset) {
                        break
                    }
                    if (labelRanges[rangeIndex].size != rangePosition) {
                        continue
                    }
                    if (rangeIndex == labelRanges.size - 1) {
                        break
                    }
                    rangeIndex++
                    rangePosition = -1
                    usePredicateMatching = true
                }
                // A positive diff means the key sorts after this entry, so the search resumes past
                // its newline. A negative diff keeps only the bytes before the entry, by setting
                // dictionarySize to entryOffset.
                if (diff >= 0) {
                    if (diff > 0) {
                        lowIndex = comparisonStepOffset + 1
                        continue
                    }
                    // On a tie, lengths decide: the key bytes still unread across the current and
                    // later ranges are compared with the entry bytes still unread. Equal counts
                    // return the entry text, more key bytes search above, and fewer search below.
                    val remainingRangeLength = predicateOffset - rangeLength
                    var rangeRemaining = labelRanges[rangeIndex].size - rangePosition
                    var totalPatternLength = rangeIndex + 1
                    val rangeCount = labelRanges.size
                    while (totalPatternLength < rangeCount) {
                        rangeRemaining += labelRanges[totalPatternLength].size
                        totalPatternLength++
                    }
                    if (rangeRemaining >= remainingRangeLength) {
                        if (rangeRemaining <= remainingRangeLength) {
                            return String(labelBytes, entryStart, predicateOffset, StandardCharsets.UTF_8)
                        }
                        lowIndex = comparisonStepOffset + 1
                        continue
                    }
                }
                dictionarySize = entryOffset
            }
            return null
        }

        /**
         * Opens each font file read-only through the ContentResolver and adds it to one family
         * builder; the first font loaded creates the builder. A null descriptor or an IOException
         * skips only that font. Null is returned when no font loaded.
         */
        fun createFontFamily(array: Array<FontFileInfo>, contentResolver: ContentResolver): FontFamily? {
            var builder: FontFamily.Builder? = null
            for (fontInfo in array) {
                try {
                    val fileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null) ?: continue
                    // use closes the descriptor once the Font is built, even if building throws.
                    fileDescriptor.use {
                        val font = Font.Builder(it).setWeight(fontInfo.weight).setSlant(if (fontInfo.italic) 1 else 0).setTtcIndex(fontInfo.ttcIndex).build()
                        val familyBuilder = builder
                        if (familyBuilder == null) {
                            builder = FontFamily.Builder(font)
                        } else {
                            familyBuilder.addFont(font)
                        }
                    }
                } catch (e: IOException) {
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
                }
            }
            val familyBuilder = builder ?: return null
            return familyBuilder.build()
        }

        /**
         * Bit 1 of flags asks for weight 700 instead of 400, and bit 2 asks for slant 1 instead of
         * 0. The smallest styleDistance wins, and a tie keeps the earlier font. For a 700 slanted
         * target, a 400 upright font scores 3 + 2 = 5 and a 700 upright font scores 2, so the
         * second is chosen. The family must hold at least one font.
         */
        fun pickBestFont(family: FontFamily, flags: Int): Font {
            val style = FontStyle(if ((flags and 1) != 0) 700 else 400, if ((flags and 2) != 0) 1 else 0)
            var first = family.getFont(0)
            var bestMatch = styleDistance(style, first.style)
            for (index in 1 until family.size) {
                val next = family.getFont(index)
                val distance = styleDistance(style, next.style)
                if (distance < bestMatch) {
                    first = next
                    bestMatch = distance
                }
            }
            return first
        }

        // Weight difference in hundreds plus a penalty for a different slant
        fun styleDistance(style: FontStyle, style2: FontStyle): Int {
            // Integer division drops partial hundreds, so weights 400 and 550 differ by 150 and
            // score 1.
            return Math.abs(style.weight - style2.weight) / 100 + (if (style.slant == style2.slant) 0 else 2)
        }
    }

    /**
     * Type 23 yields a sorted set and 24 a concurrent sorted map. Every other code, including 28
     * from the secondary constructor, gets a ListContainer built with true.
     */
    override fun newContainer(): Any {
        return when (type) {
            23 -> TreeSet<Any>()
            24 -> ConcurrentSkipListMap<Any, Any>()
            else -> ListContainer(true)
        }
    }

    /**
     * Always null, so no feedback intent is produced.
     */
    override fun buildIntent(callback: Context, receiver: String, action: FeedbackAction, flags: Intent?, recipient: Boolean): Intent? {
        return null
    }

    /**
     * The version is fixed at 1 whatever the options hold.
     */
    override fun getVersion(options: EncodeOptions): Int {
        return 1
    }

    /**
     * Unwraps the holder to an AnimatedGif and writes its decoder's bytes through a read-only
     * view, so the write does not move the position of the decoder's own buffer. Only IOException
     * is caught; it logs when the GifEncoder tag allows level 5 and returns false. A holder of any
     * other type fails the casts and throws.
     */
    override fun writeGifData(data: Any, file: File, options: EncodeOptions): Boolean {
        val drawable = (data as ResourceHolder<*>).get() as AnimatedGif
        try {
            GifFileWriter.write((drawable.state.frameState as GifFrameState).decoder.data.asReadOnlyBuffer(), file)
            return true
        } catch (ioEx: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", ioEx)
            }
            return false
        }
    }

    override fun prepareIntent(intent: Intent) {
        // Assigning flags replaces any flags already on the intent with this single value rather
        // than adding to them.
        intent.flags = 268435456
    }

    /**
     * Has no effect, like onRelease below.
     */
    override fun dispatch(context: Context, value: String, intent: Intent, label: String, flag: Boolean) {
    }

    override fun onRelease(data: Any) {
    }

    /**
     * Gives the summary for an EditTextPreference: the not_set string resolved through l when o0
     * is empty, otherwise o0 itself. Any other Preference type fails the cast.
     */
    override fun f(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.o0))
            editTextPreference.l.getString(R.string.not_set)
        else
            editTextPreference.o0
    }

    /**
     * Returns the current wall-clock time in milliseconds, so each call can give a different
     * value.
     */
    override fun getVersionCode(): Long {
        return System.currentTimeMillis()
    }

    /**
     * The first array forms the primary family and each later array a custom fallback. A fallback
     * that loads no font is skipped, but a primary that loads nothing makes the result null. The
     * style is copied from the primary font that pickBestFont picks for style. Any exception,
     * including an empty list failing at list[0], is logged and yields null.
     */
    fun createTypeface(context: Context, list: List<Array<FontFileInfo>>, style: Int): Typeface? {
        val contentResolver = context.contentResolver
        try {
            val family = createFontFamily(list[0], contentResolver)
            if (family == null) {
                return null
            }
            val customFallbackBuilder = Typeface.CustomFallbackBuilder(family)
            for (index in 1 until list.size) {
                val fallbackFamily = createFontFamily(list[index], contentResolver)
                if (fallbackFamily != null) {
                    customFallbackBuilder.addCustomFallback(fallbackFamily)
                }
            }
            return customFallbackBuilder.setStyle(pickBestFont(family, style).style).build()
        } catch (exception: Exception) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", exception)
            return null
        }
    }
}
