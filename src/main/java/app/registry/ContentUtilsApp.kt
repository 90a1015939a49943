/*
 * Turns a marketing message's JSON into a filled MarketingMessage and gathers helpers for text
 * spans, resource URLs, package info and result bundles. applyUserData reads the appdata object:
 * schedule, dispersion, channel, install filter and frequency cap, validated by parseTimeConfig
 * and isValidTimeConfig. Subclasses fill the message from its downloaded resource through
 * applyConfig and onResourceLoaded. loadAppData and loadResource choose the parser object by
 * message class and drive these steps, turning malformed JSON into FeedbackException. The
 * version-name and package-info caches are companion fields shared by the whole process.
 */
package app.registry

import com.samsung.android.forest.domain.type.PkgCategoryType
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.UserHandle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue



import com.samsung.android.forest.R.string

import com.bumptech.glide.CompatUtils
import com.bumptech.glide.d_2

import app.notification2.NotificationDefaults
import app.device.DeviceInfo
import app.device.MarketingTimeRange
import app.marketing.exception.FeedbackException
import app.marketing.exception.InvalidTypeException
import app.marketing.exception.MissingLocaleException
import filtering.DisplayFilter
import app.logging2.LogHelper
import app.marketing.FeedbackRule
import app.marketing.MarketingMessage
import app.marketing.MarketingNotification
import app.marketing.PopupMessage
import app.marketing.ResourceParser
import app.service.SmpPreferences
import app.ui.click.KeywordIndexFinder
import scpm.ScpmResponse
import scpm.ScpmResult
import app.core3.CommonUtils
import app.utils.AppUtils


import kotlin.math.abs
import kotlin.math.max

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply applyConfig and onResourceLoaded. The companion builds ResourceParser(0) for a
 * MarketingNotification and ResourceParser(1) for a PopupMessage, then calls these hooks together
 * with the shared applyUserData.
 */
abstract class ContentUtils {

    @Throws(
        app.marketing.exception.MissingDataException::class,
        app.marketing.exception.InvalidReferrerException::class,
        FeedbackException::class,
    )
    /**
     * Fills the message from the locale object that selectLocalizedResource picked out of the
     * resource file. loadResource calls it just before onResourceLoaded.
     */
    abstract fun applyConfig(context: Context, message: MarketingMessage, json: JSONObject)

    @Throws(FeedbackException::class)
    open fun applyUserData(context: Context, message: MarketingMessage, json: JSONObject) {
        val tag = message.messageId
        try {
            // "st" is required. getJSONObject throws when it is absent, and that ends in
            // FeedbackException.
            message.jsonData = json.getJSONObject("st")

            val feedbackRule: FeedbackRule = parseTimeConfig(tag, json)
            var clearTime = json.optLong("clearTime", 0L)
            // A missing or zero clearTime falls back to the TTL end, the second value of "ttl".
            // For example, ttl "1000,5000" with no clearTime gives a displayTime of 5000.
            if (clearTime == 0L) {
                d_2.logInfoTagged(TAG, tag, "replace clearTime to ttl end")
                clearTime = feedbackRule.updatedTime
            }

            // Defaults to 60. isValidTimeConfig accepts only 0..1440 and rejects anything else.
            val loadingWatchdogMillis = json.optInt("random", 60)
            // Defaults to 0. Values below -1 are rejected later.
            val contentsPage = json.optInt("cctime", 0)
            val screenOnTime = json.optInt("screenOnTime", 0)
            val feedbackDispersion = json.optJSONArray("feedbackDispersion")
            val dispersionArray = IntArray(2)
            // A missing array means [1, 10]. A present array must have exactly two entries, and
            // the first may not exceed the second. For example, [5, 3] fails in isValidTimeConfig.
            if (feedbackDispersion == null) {
                dispersionArray[0] = 1
                dispersionArray[1] = 10
            } else {
                if (feedbackDispersion.length() != 2) {
                    throw FeedbackException()
                }
                dispersionArray[0] = feedbackDispersion.getInt(0)
                dispersionArray[1] = feedbackDispersion.getInt(1)
            }

            // The arguments map by position: "random" is checked as durationOfDelaySeconds and
            // "cctime" as randomDisplayTime.
            if (!isValidTimeConfig(message.messageId, feedbackRule, loadingWatchdogMillis, contentsPage, clearTime, screenOnTime, dispersionArray)) {
                throw FeedbackException()
            }

            message.dispersionMin = dispersionArray[0]
            message.dispersionMax = dispersionArray[1]
            // parseTimeConfig stores display start/end in frequencyRule/timeRule and
            // do-not-disturb start/end in countRule/eventRule. The copies below keep that pairing.
            message.timeMode = feedbackRule.key
            val displayStart = feedbackRule.frequencyRule
            message.displayStartHour = displayStart.hour
            message.displayStartMinute = displayStart.minute
            val displayEnd = feedbackRule.timeRule
            message.displayEndHour = displayEnd.hour
            message.displayEndMinute = displayEnd.minute
            val dndStart = feedbackRule.countRule
            message.doNotDisturbStartHour = dndStart.hour
            message.doNotDisturbStartMinute = dndStart.minute
            val dndEnd = feedbackRule.eventRule
            message.doNotDisturbEndHour = dndEnd.hour
            message.doNotDisturbEndMinute = dndEnd.minute
            // The two "ttl" values become the earliest display time and the TTL end.
            message.earliestDisplayTime = feedbackRule.createdTime
            message.ttlEndTime = feedbackRule.updatedTime
            message.displayTime = clearTime
            message.randomDisplayHours = loadingWatchdogMillis
            message.statusCheckInterval = contentsPage
            message.isPLink = json.optBoolean("pLink", false)
            // supportsScreenOnTime returns true, so "screenOnTime" is copied here every time.
            if (supportsScreenOnTime(context)) {
                message.screenOnListenOffset = screenOnTime
            }
            // "contents" is required, like "st".
            message.resourceMeta = json.getJSONObject("contents")

            val channel = json.optInt("chan", 2)
            // "chan" defaults to 2, and any value other than 1 or 2 becomes 1. For example, 3
            // gives 1 and a missing key gives 2.
            message.channelType = if (channel == 1 || channel == 2) channel else 1

            // When the JSON has no "filter", return@run leaves message.filter as it was.
            json.run {
                if (!json.has("filter")) return@run
                val filterData = DisplayFilter()
                val filterJson = json.optJSONObject("filter")
                val installCond = filterJson.optJSONObject("install")
                if (installCond != null) {
                    // Once "install" is present, both its "pkg" array and its "count" must be
                    // present. A missing one throws, which ends in FeedbackException. The same
                    // holds for "notInstall".
                    filterData.installPackages = installCond.getJSONArray("pkg")
                    filterData.installCount = installCond.getInt("count")
                }
                val notInstallCond = filterJson.optJSONObject("notInstall")
                if (notInstallCond != null) {
                    filterData.notInstallPackages = notInstallCond.getJSONArray("pkg")
                    filterData.notInstallCount = notInstallCond.getInt("count")
                }

                // a package list, when present, must hold at least the positive count it asks for
                val installList = filterData.installPackages as JSONArray?
                val installCount = filterData.installCount
                // For example, pkg ["a","b"] with count 3 fails, and count 0 fails. A condition
                // with no list skips the check.
                if (installList != null && (installList.length() < installCount || installCount <= 0)) {
                    throw FeedbackException()
                }

                val notInstallList = filterData.notInstallPackages as JSONArray?
                val notInstallCount = filterData.notInstallCount
                if (notInstallList != null && (notInstallList.length() < notInstallCount || notInstallCount <= 0)) {
                    throw FeedbackException()
                }

                message.filter = filterData
            }
            val freqCap = json.optJSONArray("freq")
            // Without "freq", all four caps are -1. With it, the first four entries are read in
            // the order day window, day limit, hour window, hour limit. Fewer than four entries
            // throw, and any extra entries are ignored.
            if (freqCap == null) {
                message.freqCapDayWindow = -1
                message.freqCapDayLimit = -1
                message.freqCapHourWindow = -1
                message.freqCapHourLimit = -1
            } else {
                val dayWindow = freqCap.getInt(0)
                val dayLimit = freqCap.getInt(1)
                val hourWindow = freqCap.getInt(2)
                val hourLimit = freqCap.getInt(3)
                message.freqCapDayWindow = dayWindow
                message.freqCapDayLimit = dayLimit
                message.freqCapHourWindow = hourWindow
                message.freqCapHourLimit = hourLimit
            }
        } catch (exception: Exception) {
            d_2.logErrorTagged(TAG, tag, "invalid userdata. $exception")
            throw FeedbackException()
        }
    }

    companion object {
        /** The category's display name; the same text as CommonUtils gives. */
        @JvmStatic
        fun getCategoryName(type: PkgCategoryType, context: Context): String? =
            CommonUtils.getCategoryName(type, context)

        /** The category's icon, inside the tinted picker layer when [forPicker]. */
        @JvmStatic
        fun getCategoryDrawable(type: PkgCategoryType, context: Context, forPicker: Boolean): Drawable? =
            CommonUtils.getCategoryDrawable(type, context, forPicker)


        @JvmStatic
        fun isValidTimeRange(tag: String, timeRuleStart: MarketingTimeRange, timeRuleEnd: MarketingTimeRange, mayBeEqual: Boolean): Boolean {
            val startHour = timeRuleStart.hour
            val endHour = timeRuleEnd.hour
            if (mayBeEqual && startHour == -1 && endHour == -1) {
                return true
            }
            val startMinute = timeRuleStart.minute
            if (startHour < 0 || startHour > 24 || endHour < 0 || endHour > 24) {
                d_2.logErrorTagged(TAG, tag, "invalid time range : hour")
                return false
            }
            val endMinute = timeRuleEnd.minute
            if (startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
                d_2.logErrorTagged(TAG, tag, "invalid time range : min")
                return false
            }
            if (startHour == endHour && startMinute == endMinute) {
                d_2.logErrorTagged(TAG, tag, "invalid time range : start and end time are same")
                return false
            }
            return true
        }

        const val PRIORITY_HIGH = 0
        const val PRIORITY_LOW = 0
        const val PRIORITY_NORMAL = 0
        /**
         * Filled by getPackageInfo on the first successful lookup. While it stays null, each call
         * asks the PackageManager again.
         */
        @JvmField
        var cachedPackageInfo: PackageInfo? = null
        /**
         * Set on the first getVersionName call. A failed package lookup is stored as "", so later
         * calls return "" without looking again.
         */
        @JvmField
        var cachedVersionName: String? = null

        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun loadAppData(context: Context, originSource: String?, packageName: String?, appDataJson: String?, loadingWatchdogDurationMills: Int): MarketingMessage {
            val tag = originSource
            if (tag == null || packageName == null || appDataJson == null || loadingWatchdogDurationMills < 0) {
                d_2.logErrorTagged(TAG, tag, "invalid appdata")
                throw FeedbackException()
            }
            return try {
                val appDataObject = JSONObject(appDataJson)
                // "marketingType" is required. Its absence throws JSONException, which is caught
                // below.
                val message = MarketingMessage.createMessage(loadingWatchdogDurationMills, tag, packageName, appDataObject.getString("marketingType"))
                val parser = if (message is MarketingNotification) {
                    ResourceParser(0)
                } else if (message is PopupMessage) {
                    ResourceParser(1)
                } else {
                    throw InvalidTypeException()
                }
                parser.applyUserData(context, message, appDataObject)
                // A message that is neither a notification nor a popup, or that isPassiveType()
                // rejects, ends in InvalidTypeException.
                if (message.isPassiveType()) message else throw InvalidTypeException()
            } catch (e: JSONException) {
                d_2.logErrorTagged(TAG, tag, "invalid appdata. $e")
                throw FeedbackException()
            }
        }

        @JvmStatic
        fun parseTimeConfig(tag: String, json: JSONObject): FeedbackRule {
            val timeBase = json.optString("timeBase", "local")

            val displayTime = parseIntOrLongPair(tag, json, "cardDisplayTime", Int::class.javaObjectType)
            val displayTimeMin = parseListOrDefault(tag, json, "cardDisplayTimeMin", NotificationDefaults.DEFAULT_MINUTES)
            val ttl = parseIntOrLongPair(tag, json, "ttl", Long::class.javaObjectType)
            val doNotDisturbTime: List<Int>
            val doNotDisturbTimeMin: List<Int>
            // With the local base, any do-not-disturb keys in the JSON are never read, and the
            // range is the unset -1/-1.
            if ("local" == timeBase) {
                doNotDisturbTime = listOf(-1, -1)
                doNotDisturbTimeMin = NotificationDefaults.DEFAULT_MINUTES
            } else {
                doNotDisturbTime = parseListOrDefault(tag, json, "doNotDisturbTime", NotificationDefaults.DEFAULT_DO_NOT_DISTURB_TIME)
                doNotDisturbTimeMin = parseListOrDefault(tag, json, "doNotDisturbTimeMin", NotificationDefaults.DEFAULT_MINUTES)
            }

            // The casts hold because parseIntOrLongPair was given the boxed Integer class for
            // display times and minutes, and the boxed Long class for "ttl".
            val timeRulehh = MarketingTimeRange(displayTime[0] as Int, displayTimeMin[0] as Int)
            val timeRuleMin = MarketingTimeRange(displayTime[1] as Int, displayTimeMin[1] as Int)
            val countHH = MarketingTimeRange(doNotDisturbTime[0] as Int, doNotDisturbTimeMin[0] as Int)
            val eventHH = MarketingTimeRange(doNotDisturbTime[1] as Int, doNotDisturbTimeMin[1] as Int)
            val createdTime = ttl[0] as Long
            val updatedTime = ttl[1] as Long
            return FeedbackRule().apply {
                key = timeBase
                this.createdTime = createdTime
                this.updatedTime = updatedTime
                frequencyRule = timeRulehh
                timeRule = timeRuleMin
                countRule = countHH
                eventRule = eventHH
            }
        }

        /**
         * The message's resource JSON, as unzipped into its folder (MarketingMessage's download):
         * the folder's .json file.
         */
        private fun openResource(context: Context, mid: String): java.io.InputStream {
            // A null folder path, or a folder that cannot be listed, is reported as
            // FileNotFoundException.
            val dir = java.io.File(app.work.impl.CloseHelper.getFolderPath(context, mid) ?: throw java.io.FileNotFoundException(mid))
            // When the folder holds several .json files, the one whose name sorts first is opened.
            val file = dir.listFiles { f -> f.isFile && f.name.endsWith(".json") }?.minByOrNull { it.name }
                ?: throw java.io.FileNotFoundException("no resource json in $dir")
            return java.io.FileInputStream(file)
        }

        /** Screen-on listening needs only a runtime receiver of screen unlocks: every device has it. */
        private fun supportsScreenOnTime(context: Context): Boolean = true

        @JvmStatic
        @Throws(
            app.marketing.exception.LocaleNotMatchedException::class,
            app.marketing.exception.UnsupportedTypeException::class,
            FeedbackException::class,
            app.marketing.exception.ResourceParseException::class,
            java.io.IOException::class,
            app.marketing.exception.InvalidReferrerException::class,
        )
        fun loadResource(context: Context, message: MarketingMessage) {
            // The file is read whole and cut to the span from its first '{' to its last '}'. Then
            // the locale object is picked, and the parser's applyConfig and onResourceLoaded run
            // in that order. IOException from reading propagates unchanged.
            val tag = message.messageId
            try {
                val resourceText = openResource(context, tag).bufferedReader().use { it.readText() }
                // For example, "x{\"a\":1}\n" becomes "{\"a\":1}". Text with no braces makes
                // indexOf return -1, and substring then throws IndexOutOfBoundsException, which is
                // caught below as FeedbackException.
                val jsonText = resourceText.substring(resourceText.indexOf('{'), resourceText.lastIndexOf('}') + 1)
                val localized = selectLocalizedResource(JSONObject(jsonText))
                val parser = if (message is MarketingNotification) {
                    ResourceParser(0)
                } else if (message is PopupMessage) {
                    ResourceParser(1)
                } else {
                    throw InvalidTypeException()
                }
                parser.applyConfig(context, message, localized)
                parser.onResourceLoaded(context, message)
                // Set last, so any failure above leaves resourceLoaded false.
                message.resourceLoaded = true
            } catch (e: IndexOutOfBoundsException) {
                d_2.logErrorTagged(TAG, tag, "invalid resource. $e")
                throw FeedbackException()
            } catch (e: JSONException) {
                d_2.logErrorTagged(TAG, tag, "invalid resource. $e")
                throw FeedbackException()
            }
        }

        @JvmStatic
        fun isValidTimeConfig(tag: String, hybrid: FeedbackRule, durationOfDelaySeconds: Int, randomDisplayTime: Int, clearTime: Long, screenOnTime: Int, dispersion: IntArray): Boolean {
            val timeBase = hybrid.key
            if ("utc0" != timeBase && "local" != timeBase) {
                d_2.logError(TAG, "invalid timeBase")
                return false
            }
            // The display window must be a real range. Only the do-not-disturb range may be the
            // unset -1/-1.
            if (!isValidTimeRange(tag, hybrid.frequencyRule, hybrid.timeRule, false)) {
                d_2.logErrorTagged(TAG, tag, "invalid displayTime")
                return false
            }
            if (!isValidTimeRange(tag, hybrid.countRule, hybrid.eventRule, true)) {
                d_2.logErrorTagged(TAG, tag, "invalid doNotDisturbTime")
                return false
            }
            val createdTime = hybrid.createdTime
            val updatedTime = hybrid.updatedTime
            if (createdTime < 0L || updatedTime < 0L || createdTime >= updatedTime) {
                d_2.logErrorTagged(TAG, tag, "invalid ttl")
                return false
            }
            if (durationOfDelaySeconds < 0 || 1440 < durationOfDelaySeconds) {
                d_2.logErrorTagged(TAG, tag, "invalid random")
                return false
            }
            if (randomDisplayTime < -1) {
                d_2.logErrorTagged(TAG, tag, "invalid cctime")
                return false
            }
            if (clearTime < 0 || updatedTime < clearTime) {
                d_2.logErrorTagged(TAG, tag, "invalid clearTime")
                return false
            }
            if (screenOnTime < 0) {
                d_2.logErrorTagged(TAG, tag, "invalid screenOnTime")
                return false
            }
            if (dispersion[0] > dispersion[1]) {
                d_2.logError(TAG, "invalid feedbackDispersion")
                return false
            }
            return true
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun resolveContentsPair(context: Context, jsonObject: JSONObject?): android.util.Pair<String?, String?> {
            // Without a contents object, both url and type are null.
            if (jsonObject == null) {
                return android.util.Pair(null, null)
            }
            val preferences = SmpPreferences.getInstance(context)
            // Reads the override while holding the preferences object as its lock, the same lock
            // AppTaskHandler.onSuccess holds while writing the token.
            val overrideType: String? = synchronized(preferences) {
                preferences.getString2("contentsType", null)
            }
            if (!overrideType.isNullOrEmpty()) {
                d_2.logInfoMessage(TAG, "contents type policy: $overrideType")
                return when (overrideType) {
                    "resolution" -> {
                        val size = context.resources.configuration.smallestScreenWidthDp
                        val screenWidthDp = if (size >= 600) "type2" else "type1"
                        getLocalizedResource(screenWidthDp, jsonObject)
                    }
                    "type1", "type2" -> getLocalizedResource(overrideType, jsonObject)
                    else -> {
                        d_2.logInfoMessage(TAG, "invalid contents type policy: $overrideType")
                        android.util.Pair(null, null)
                    }
                }
            }

            // A type1 device needs a type1 url. A type3 device always asks for type3, which throws
            // if absent. Any other device prefers type2 and otherwise returns type1's url as it
            // stands, with no locale lookup. For example, JSON holding only type1 "u1" gives
            // ("u1", "type1").
            val deviceType = DeviceInfo.getContentsType(context)
            val type1JsonObject = jsonObject.optString("type1")
            val type2JsonObject = jsonObject.optString("type2")

            if ("type1" == deviceType) {
                return if (TextUtils.isEmpty(type1JsonObject)) {
                    android.util.Pair(null, null)
                } else {
                    getLocalizedResource("type1", jsonObject)
                }
            }
            if ("type3" == deviceType) {
                return getLocalizedResource("type3", jsonObject)
            }

            return if (TextUtils.isEmpty(type2JsonObject)) {
                if (TextUtils.isEmpty(type1JsonObject)) {
                    android.util.Pair(null, null)
                } else {
                    android.util.Pair(type1JsonObject, "type1")
                }
            } else {
                getLocalizedResource("type2", jsonObject)
            }
        }

        @JvmStatic
        fun parseIntOrLongPair(tag: String, json: JSONObject, key: String, clazz: Class<*>): ArrayList<Any?> {
            val timeStr = json.getString(key)
            val timeArr = timeStr.replace("\\p{Space}".toRegex(), "").split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (timeArr.size != 2) {
                d_2.logErrorTagged(TAG, tag, "invalid $key")
                throw FeedbackException()
            }
            val result = ArrayList<Any?>()
            for (time in timeArr) {
                when (clazz) {
                    Int::class.javaObjectType -> result.add(clazz.cast(time.toInt()))
                    Long::class.javaObjectType -> result.add(clazz.cast(time.toLong()))
                    else -> result.add(clazz.cast(time))
                }
            }
            return result
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun parseListOrDefault(tag: String, json: JSONObject, key: String, defaultValue: List<Int>): List<Int> {
            // Only a missing key falls back to the default. A present but malformed value throws.
            return if (json.has(key)) {
                parseIntOrLongPair(tag, json, key, Int::class.javaObjectType) as List<Int>
            } else {
                d_2.logInfoMessage(TAG, "$key not found. set to default")
                defaultValue
            }
        }

        /**
         * Returns the contents url of [targetContentsType], pointing at the resource of the current locale
         * when the json lists one for that type.
         *
         * @param targetContentsType The content type.
         * @param jsonObject The contents json.
         * @return A <code>Pair</code> of the contents url and the content type.
         * @throws JSONException If JSON parsing error occur.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getLocalizedResource(targetContentsType: String, jsonObject: JSONObject): android.util.Pair<String?, String?> {
            // The url of the requested type is required, so a missing one throws JSONException to
            // the caller. Types other than type1–type3 have no language list.
            val url = jsonObject.getString(targetContentsType)
            val langKey = when (targetContentsType) {
                "type1" -> "lang1"
                "type2" -> "lang2"
                "type3" -> "lang3"
                else -> null
            }
            val targetArr = jsonObject.optJSONArray(langKey)
            // Without a language list for the type, the url is returned as it is.
            if (targetArr == null) return android.util.Pair(url, targetContentsType)

            // Once a list exists, "bURL" and "fname" are required, and a missing one throws
            // outside the inner try.
            val bURL = jsonObject.getString("bURL")
            val fname = jsonObject.getString("fname")
            // check for missing values
            if (bURL == null || fname == null || url == null) {
                d_2.logError(TAG, "fail to get res url by locale. invalid params")
                return android.util.Pair(null, targetContentsType)
            }
            var refinedUrl: String? = url

            try {
                val targetLocale = DeviceInfo.getLocaleTag()
                var matchLocale: String? = null
                // An exact match of the device locale tag wins. Otherwise the first list entry
                // that starts with the default locale's language is used. For example, tag "fr_CA"
                // against ["fr_FR","en_US"] picks "fr_FR", and the url becomes
                // bURL/type1/fr_FR/fname.
                for (i in 0 until targetArr.length()) {
                    if (targetLocale == targetArr.getString(i)) {
                        matchLocale = targetLocale
                        break
                    }
                }
                if (matchLocale == null) {
                    val lang = Locale.getDefault().language.trim()
                    if (!TextUtils.isEmpty(lang)) {
                        for (i in 0 until targetArr.length()) {
                            val tempMatchLocale = targetArr.getString(i)
                            if (tempMatchLocale.startsWith(lang)) {
                                matchLocale = tempMatchLocale
                                break
                            }
                        }
                    }
                    d_2.logDebug(TAG, "use sub locale : $matchLocale")
                }

                if (matchLocale == null) {
                    d_2.logDebug(TAG, "cannot get resource locale:$targetLocale. use default url")
                } else {
                    refinedUrl = "$bURL/$targetContentsType/$matchLocale/$fname"
                }
            } catch (e: JSONException) {
                d_2.logError(TAG, "fail to get res url by locale.$e")
                // A JSONException while reading the list gives a null url but keeps the type.
                refinedUrl = null
            }
            return android.util.Pair(refinedUrl, targetContentsType)
        }

        private const val TAG: String = "b"

        /**
         * Adds a relative size span to keywords in SpannableString with a specified scaling factor.
         *
         * @param text The [SpannableString] to which the relative size will be applied.
         * @param keyword The keyword to search within the [SpannableString].
         * @param sizeRatio The relative size scaling factor.
         *
         * Example usage:
         * ```
         * val spannableString = SpannableString("Hello, world!")
         * applyRelativeSizeToText(spannableString, "world", 0.5f)
         * ```
         */
        @JvmStatic
        fun applyRelativeSizeToText(text: SpannableString, keyword: String, sizeRatio: Float) {
            val relativeSizeSpan = RelativeSizeSpan(sizeRatio)
            // The finder object supplies the start index. The span then covers keyword.length
            // characters from there.
            text.applySpanToKeyword(keyword, relativeSizeSpan, KeywordIndexFinder(text, keyword, 3))
        }

        /**
         * Applies a bold style to a specific range or the entire length of a [SpannableString].
         *
         * @param text The [SpannableString] to which the bold style will be applied.
         * @param startOffset The start offset of the range to apply the bold style.
         * @param endOffset The end offset of the range to apply the bold style.
         * @param optionFlags Flags choosing which offsets are replaced by the string's bounds.
         *                   - 0b0001: Apply bold from the beginning, ignoring [startOffset].
         *                   - 0b0010: Apply bold until the end, ignoring [endOffset].
         *
         * Example usage:
         * ```
         * val spannableString = SpannableString("Hello, world!")
         * applyBoldStyle(spannableString, 0, 0, 0b0011)
         * ```
         */
        @JvmStatic
        fun applyBoldStyle(text: SpannableString, startOffset: Int, endOffset: Int, optionFlags: Int) {
            // For example, flags 0b01 with offsets 5 and 8 bolds 0..8. An invalid range is only
            // logged by setSpanSafely.
            val actualStart = if ((optionFlags and 1) != 0) 0 else startOffset
            val actualEnd = if ((optionFlags and 2) != 0) text.length else endOffset

            text.setSpanSafely(StyleSpan(android.graphics.Typeface.BOLD), actualStart, actualEnd)
        }

        /**
         * Applies a bold [StyleSpan] to a keyword within the [SpannableString].
         *
         * @param text The [SpannableString] to which the bold style will be applied.
         * @param keyword The keyword to search within the [SpannableString].
         *
         * Example usage:
         * ```
         * val spannableString = SpannableString("Hello, world!")
         * applyBoldToText(spannableString, "world")
         * ```
         */
        @JvmStatic
        fun applyBoldToText(text: SpannableString, keyword: String) {
            val boldStyleSpan = StyleSpan(android.graphics.Typeface.BOLD)
            text.applySpanToKeyword(keyword, boldStyleSpan, KeywordIndexFinder(text, keyword, 1))
        }

        @JvmStatic
        fun sha256Hex(input: String?): String? {
            if (input == null) return null
            val hex = try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(input.toByteArray(StandardCharsets.UTF_8))
                String.format(Locale.US, "%064x", BigInteger(1, md.digest()))
            } catch (nsae: NoSuchAlgorithmException) {
                d_2.logError(TAG, "failed to hash : ${nsae.message}")
                null
            }
            return hex
        }

        @JvmStatic
        fun sumDimensionsInDp(dimenIds: List<Int>, resources: Resources): Float {
            var total = 0f
            for (dimenId in dimenIds) {
                total += resources.getDimension(dimenId) / resources.displayMetrics.density
            }
            return total
        }

        /**
         * Apply [CharacterStyle] span safely depending [startOffset] & [endOffset].
         *
         * This extension wraps [SpannableString.setSpan] with a validity check.
         * This is to circumvent span error by [SpannableString.setSpan].
         * By checking [startOffset] and [endOffset] with [endOffset] & [SpannableString.length],
         * we can prevent excessive offset error.
         *
         * **Note** - [startOffset] and [endOffset] may not be checked against [SpannableString.length] if it was updated.
         * For example,
         * ```
         * ...
         * spannableString.setSpan(ranges, ...)
         * spannableString.append(...)         <- This change allows invalid [startOffset] or [endOffset]
         * ...
         * ```
         *
         * Therefore, you are encouraged to use this extension API during initial creation of [SpannableString]
         * to make sure that it is safe.
         *
         * @param characterStyle [CharacterStyle] to set span to this [SpannableString]
         * @param startOffset The start offset of the span (inclusive)
         * @param endOffset The end offset of the span (exclusive)
         */
        @JvmStatic
        fun SpannableString.setSpanSafely(characterStyle: CharacterStyle, startOffset: Int, endOffset: Int) {
            // Requires 0 ≤ start ≤ end ≤ length, so an empty span (start == end) is allowed. On a
            // five-character string, (2,5) is set and (3,6) is only logged.
            if ((startOffset in 0..this.length) and ((startOffset <= endOffset)) and (endOffset in 0..this.length)
            ) {
                this.setSpan(characterStyle, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                LogHelper.errorTagged("SpannableStringExt", "$startOffset $endOffset $startOffset")
            }
        }

        /**
         * Inserts a left-to-right mark at the start of the text and after every line break.
         *
         * @param text The text to wrap.
         * @param isHtml Flag indicating whether line breaks are written as `<br>`.
         * @return The directionally wrapped text, or the input unchanged if it is null or empty.
         */
        @JvmStatic
        fun wrapWithDirectionMark(text: String?, isHtml: Boolean): String? {
            // Null or empty text is returned unchanged.
            if (text.isNullOrEmpty()) {
                return text
            }
            val newLine = if (isHtml) "<br>" else "\n"
            // The match ignores case, so "<BR>" is also found and is written back as "<br>"
            // followed by the mark. For example, "a\nb" becomes mark + "a\n" + mark + "b".
            return lre + text.replace(Regex("(?i)$newLine"), newLine + lre)
        }

        /**
         * Applies a given [CharacterStyle] to a keyword within a [SpannableString].
         *
         * @param keyword The keyword to apply the style.
         * @param characterStyle The [CharacterStyle] to apply to the keyword.
         * @param getStartIndex A function that returns the start index of the keyword within the SpannableString.
         */
        @JvmStatic
        fun SpannableString.applySpanToKeyword(keyword: String, characterStyle: CharacterStyle, getStartIndex: (keyword: String) -> Int) {
            val startIndex = getStartIndex(keyword)
            val endIndex = keyword.length + startIndex
            // Only the start is checked here. An end past the text is caught by setSpanSafely,
            // which logs instead of setting.
            if (startIndex >= 0 && startIndex <= this.length) {
                this.setSpanSafely(characterStyle, startIndex, endIndex)
            } else {
                LogHelper.errorTagged("SpannableStringExt", "$keyword / $this ")
            }
        }

        /** The application's Hilt component (the app is a GeneratedComponentManager). */
        @JvmStatic
        fun getEntryPointComponent(context: Context): Any {
            val application = context.applicationContext
            // An application that is not a Hilt component manager fails with
            // IllegalArgumentException carrying this message.
            require(application is dagger.hilt.internal.GeneratedComponentManager<*>) {
                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ${application.javaClass}"
            }
            return application.generatedComponent()!!
        }

        /** The application component seen as the entry point [entryPoint] (Hilt's EntryPoints). */
        @JvmStatic
        fun getHiltEntryPoint(context: Context, entryPoint: Class<*>): Any =
            dagger.hilt.EntryPoints.get(context.applicationContext, entryPoint)

        @JvmStatic
        fun throwIfFailed(value: Any?) { ResultValues.throwOnFailure(value) }

        @JvmStatic
        fun wrapThrowable(throwable: Throwable): Any = ResultValues.failure(throwable)

        @JvmStatic
        fun createPackageContextAsUser(context: Context, packageName: String?, handle: UserHandle): Context? {
            // Looks the method up by name on Context with (String, int, UserHandle) and calls it
            // with flags 0. A missing method or a result that is not a Context gives null.
            val method = CompatUtils.findDeclaredMethod(Context::class.java,
                    "hidden_createPackageContextAsUser",
                    *arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, UserHandle::class.java))

            if (method != null) {
                return CompatUtils.invokeMethodSafely(context, method, packageName, 0, handle) as? Context
            }
            return null
        }

        @JvmStatic
        fun dpToPx(context: Context, value: Float): Int {
            // The result is truncated toward zero. For example, 10dp at density 2.625 is 26.25,
            // which becomes 26px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
        }

        @JvmStatic
        fun getDiagMonAgentVersion(context: Context): Int {
            return try {
                context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.warnTagged("DMA", "DMA Client is not exist")
                0
            }
        }

        @JvmStatic
        fun getOrderedDaysOfWeek(): List<DayOfWeek> {
            val locale = Locale.getDefault()
            val days = DayOfWeek.entries
            val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek
            return days.drop(days.indexOf(firstDayOfWeek)) + days.take(days.indexOf(firstDayOfWeek))
        }

        @JvmStatic
        fun getVersionName(context: Context): String? {
            if (cachedVersionName == null) {
                val info = getPackageInfo(context)
                cachedVersionName = if (info != null) info.versionName else ""
            }
            return cachedVersionName
        }

        @JvmStatic
        fun getPackageInfo(context: Context): PackageInfo? {
            if (cachedPackageInfo == null) {
                val packageName = context.packageName
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    try {
                        cachedPackageInfo = packageManager.getPackageInfo(packageName, 4096)
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogHelper.warnTagged("DMA", "$packageName is not found")
                    }
                }
            }
            return cachedPackageInfo
        }

        @JvmStatic
        fun selectLocalizedResource(json: JSONObject): JSONObject {
            try {
                var locale: String? = DeviceInfo.getLocaleTag()
                if (!json.has(locale)) {
                    val keys = json.keys()
                    val language = Locale.getDefault().language.trim()
                    var subLocale: String? = null
                    if (!TextUtils.isEmpty(language)) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (key.startsWith(language)) {
                                subLocale = key
                                break
                            }
                        }
                    }
                    locale = subLocale
                    if (!TextUtils.isEmpty(locale)) {
                        d_2.logDebug(TAG, "use sub locale : $locale")
                    } else {
                        val defaultLocale = Locale.US
                        locale = defaultLocale.language + "_" + defaultLocale.country
                        if (!json.has(locale)) {
                            throw MissingLocaleException()
                        }
                        d_2.logDebug(TAG, "use default locale")
                    }
                }
                return json.getJSONObject(locale)
            } catch (e: JSONException) {
                d_2.logError(TAG, "invalid text resource. $e")
                throw FeedbackException()
            }
        }

        const val lre = "\u200E"

        @JvmStatic
        fun toResultWithDescriptor(bundle: Bundle?, descriptor: ParcelFileDescriptor?): ScpmResult {
            val response = bundle.parseResultBundle()
            val filterId = bundle?.getString("filterId", null)
            return ScpmResult(response.result, response.rcode, response.message, response.token, descriptor)
        }

        @JvmStatic
        fun Bundle?.parseResultBundle(): ScpmResponse {
            var result = 2
            var token: String? = null
            var rCode = 90000000

            val message = if (this != null) {
                result = getInt("result", 2)
                token = getString("token", null)
                rCode = getInt("rcode", 90000000)
                getString("rmsg", null)
            } else {
                "The returned value from SCPM is not correct(null or empty)."
            }

            return ScpmResponse(message, result, rCode, token)
        }

        @JvmStatic
        fun fromException(exception: Exception): ScpmResult {
            return ScpmResult(
                2,
                90000000,
                "There is an exception, please check  { ${exception.message}}",
                null,
                null
            )
        }

        @JvmStatic
        fun fromExceptionResult(exception: Exception): ScpmResponse {
            return ScpmResponse(
                "There is an exception, please check  { ${exception.message}}",
                2,
                90000000,
                null
            )
        }

    }

    /**
     * loadResource calls it after applyConfig. If it throws, resourceLoaded stays false.
     */
    @Throws(app.marketing.exception.MissingDataException::class, FeedbackException::class)
    abstract fun onResourceLoaded(context: Context, message: MarketingMessage)
}
