/*
 * Turns a marketing message's JSON into validated MarketingMessage fields and loads its localized
 * resource text. It also holds unrelated static helpers for focus-direction geometry, HTTP status
 * lines, text spans, widget layout and padding, hashing, package lookups and service result
 * bundles. The message path starts at loadAppData, which builds the message and calls
 * applyUserData. That reads the time settings through parseTimeConfig and parseIntOrLongPair, then
 * checks them with isValidTimeConfig and isValidTimeRange. Later, loadResource reads the stored
 * resource file, picks a locale with selectLocalizedResource, then calls applyConfig and
 * onResourceLoaded in that order. Most malformed input ends as FeedbackException, and package info
 * and version name are cached in companion fields shared by every caller.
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

import androidx.compose.runtime.Composable

import androidx.glance.oneui.template.R.dimen

import com.samsung.android.forest.R.string

import com.bumptech.glide.CompatUtils
import com.bumptech.glide.d_2

import apps.AppComponents
import app.ui.click.KeywordIndexFinder
import combine.Combine1Content
import combine.Combine3Content
import component.ComponentHolder
import container.NamedContainer
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities as MemberVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility as MemberVisibility
import app.notification2.NotificationDefaults
import app.device.DeviceInfo
import device.DeviceState
import app.device.MarketingTimeRange
import diag.DmaLog
import errors.Errors
import exception.FeedbackException
import exception.InvalidTypeException
import exception.MissingLocaleException
import filter.FilterCondition
import geometry.SizePacking
import http.InsightView
import app.device.ComposeText
import layout.Layouts
import lazyvalue.LazyValue
import app.logging2.LogHelper
import app.marketing.FeedbackRule
import app.marketing.MarketingMessage
import app.marketing.MarketingNotification
import app.marketing.PopupMessage
import app.marketing.ResourceParser
import medium.MediumLayouts
import messaging.ProxyNotificationInitializer
import model.ChartAxisMode
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility as VisibilityKind
import modifier.EmptyModifier
import modifier.Locals
import modifier.ModifierChain
import node.LayoutNodeInfo
import offset.PackedOffset
import padding.PaddingSize
import padding.PaddingSpec
import app.service.SmpPreferences
import primary.PrimaryData
import result.Failure
import scpm.ScpmResponse
import scpm.ScpmResult
import app.core3.CommonUtils
import sizing.SizingUtils
import spec.SizeSpecs
import status.PaintBuilder
import storage.ResourceFiles
import support.EntryPointLookup
import support.PropertyRef
import tasks.CompletionSource
import v2.ScaleUtils
import app.utils.AppUtils
import widget.CombineState
import widget.WidgetLocals
import widget.WidgetState
import widgetdata.WidgetData

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max

import java.math.BigInteger
import java.net.ProtocolException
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
 * Subclasses supply applyConfig and onResourceLoaded, while applyUserData is shared. loadAppData
 * and loadResource create a ResourceParser with 0 for a MarketingNotification and 1 for a
 * PopupMessage, and call these methods on it.
 */
abstract class ContentUtils {

    /**
     * Receives the locale-selected object from loadResource, which calls it before
     * onResourceLoaded and sets isResourceLoaded only if both return. A JSONException or
     * IndexOutOfBoundsException raised here is turned into FeedbackException by that caller.
     */
    abstract fun applyConfig(context: Context, message: MarketingMessage, json: JSONObject)

    /**
     * Copies the user-data part of the app data into message. The keys st, contents,
     * cardDisplayTime and ttl are required; the rest fall back to defaults. The time and
     * dispersion values are all read and validated before any of them is written, though jsonData
     * is set first. Any exception inside the try, including the FeedbackExceptions thrown there,
     * is logged with the message id and replaced by a new FeedbackException, so callers see one
     * failure type.
     */
    @Throws(FeedbackException::class)
    fun applyUserData(context: Context, message: MarketingMessage, json: JSONObject) {
        val tag = message.messageId
        try {
            message.jsonData = json.getJSONObject("st")

            val feedbackRule: FeedbackRule = parseTimeConfig(tag, json)
            // A missing or zero clearTime becomes the ttl end. For example, ttl "1000,2000" with
            // no clearTime gives displayTime 2000. isValidTimeConfig later requires 0 <= clearTime
            // <= ttl end.
            var clearTime = json.optLong("clearTime", 0L)
            if (clearTime == 0L) {
                d_2.logInfoTagged(TAG, tag, "replace clearTime to ttl end")
                clearTime = feedbackRule.updatedTime
            }

            // The defaults are random 60, cctime 0 and screenOnTime 0. isValidTimeConfig then
            // requires random in 0..1440, cctime of at least -1 and a non-negative screenOnTime.
            val loadingWatchdogMillis = json.optInt("random", 60)
            val contentsPage = json.optInt("cctime", 0)
            val screenOnTime = json.optInt("screenOnTime", 0)
            // feedbackDispersion, when present, must be a two-element array [min, max] with min <=
            // max; when absent it is [1, 10]. A three-element array throws here, and [10, 1] fails
            // validation below.
            val feedbackDispersion = json.optJSONArray("feedbackDispersion")
            val dispersionArray = IntArray(2)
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

            // Argument order matters here: random goes in as durationOfDelaySeconds and cctime as
            // randomDisplayTime.
            if (!isValidTimeConfig(message.messageId, feedbackRule, loadingWatchdogMillis, contentsPage, clearTime, screenOnTime, dispersionArray)) {
                throw FeedbackException()
            }

            message.dispersionMin = dispersionArray[0]
            message.dispersionMax = dispersionArray[1]
            // The FeedbackRule fields map as follows: frequencyRule and timeRule are the display
            // window start and end, countRule and eventRule are the do-not-disturb start and end,
            // and createdTime and updatedTime are the ttl start and end.
            message.timeMode = feedbackRule.key
            val displayStart = feedbackRule.frequencyRule
            message.displayStartHour = displayStart.startHour
            message.displayStartMinute = displayStart.startMinute
            val displayEnd = feedbackRule.timeRule
            message.displayEndHour = displayEnd.startHour
            message.displayEndMinute = displayEnd.startMinute
            val dndStart = feedbackRule.countRule
            message.doNotDisturbStartHour = dndStart.startHour
            message.doNotDisturbStartMinute = dndStart.startMinute
            val dndEnd = feedbackRule.eventRule
            message.doNotDisturbEndHour = dndEnd.startHour
            message.doNotDisturbEndMinute = dndEnd.startMinute
            message.earliestDisplayTime = feedbackRule.createdTime
            message.ttlEndTime = feedbackRule.updatedTime
            message.displayTime = clearTime
            message.randomDisplayHours = loadingWatchdogMillis
            message.statusCheckInterval = contentsPage
            message.isPLink = json.optBoolean("pLink", false)
            // screenOnTime was validated in every case but is stored only where DeviceInfo reports
            // support. Elsewhere screenOnListenOffset keeps whatever value the message already
            // had.
            if (DeviceInfo.supportsScreenOnTime(context)) {
                message.screenOnListenOffset = screenOnTime
            }
            message.resourceMeta = json.getJSONObject("contents")

            // A missing chan gives 2, and any value other than 1 or 2, for example 5, is stored as
            // 1.
            val channel = json.optInt("chan", 2)
            message.channelType = if (channel == 1 || channel == 2) channel else 1

            // This block runs only when the filter key exists. install and notInstall are each
            // optional, and message.filter is assigned only after both package lists pass the
            // count checks.
            json.run {
                if (!json.has("filter")) return@run
                val filterData = FilterCondition()
                val filterJson = json.optJSONObject("filter")
                val installCond = filterJson.optJSONObject("install")
                if (installCond != null) {
                    filterData.installPkgs = installCond.getJSONArray("pkg")
                    filterData.installCount = installCond.getInt("count")
                }
                val notInstallCond = filterJson.optJSONObject("notInstall")
                if (notInstallCond != null) {
                    filterData.notInstallPkgs = notInstallCond.getJSONArray("pkg")
                    filterData.notInstallCount = notInstallCond.getInt("count")
                }

                // a package list, when present, must hold at least the positive count it asks for
                val installList = filterData.installPkgs as JSONArray?
                val installCount = filterData.installCount
                // Example: three package names with count 2 pass, while count 0 or count 4 throws.
                // A missing list skips the check whatever its count.
                if (installList != null && (installList.length() < installCount || installCount <= 0)) {
                    throw FeedbackException()
                }

                val notInstallList = filterData.notInstallPkgs as JSONArray?
                val notInstallCount = filterData.notInstallCount
                if (notInstallList != null && (notInstallList.length() < notInstallCount || notInstallCount <= 0)) {
                    throw FeedbackException()
                }

                message.filter = filterData
            }
            // freq, when present, is read by position as [day window, day limit, hour window, hour
            // limit]. Fewer than four entries makes getInt throw, and the catch turns that into
            // FeedbackException. When freq is absent, all four caps are -1.
            val freqCap = json.optJSONArray("freq")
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

    abstract fun createSettings(): CommonUtils

    companion object {
        /** The category's display name; the same text as CommonUtils gives. */
        @JvmStatic
        fun getCategoryName(type: PkgCategoryType, context: Context): String? =
            CommonUtils.getCategoryName(type, context)

        /** The category's icon, inside the tinted picker layer when [forPicker]. */
        @JvmStatic
        fun getCategoryDrawable(type: PkgCategoryType, context: Context, forPicker: Boolean): Drawable? =
            CommonUtils.getCategoryDrawable(type, context, forPicker)


        /**
         * Checks a start/end pair of MarketingTimeRange values, reading each one's startHour and
         * startMinute. Hours must be in 0..24, minutes in 0..59, and start must differ from end.
         * There is no start-before-end rule, so 22:30 to 07:00 passes while 09:00 to 09:00 fails.
         * With mayBeEqual, both hours at -1 means an unset window, which passes at once;
         * parseTimeConfig produces exactly that for do-not-disturb under a local time base.
         */
        @JvmStatic
        fun isValidTimeRange(tag: String, timeRuleStart: MarketingTimeRange, timeRuleEnd: MarketingTimeRange, mayBeEqual: Boolean): Boolean {
            val startHour = timeRuleStart.startHour
            val endHour = timeRuleEnd.startHour
            if (mayBeEqual && startHour == -1 && endHour == -1) {
                return true
            }
            val startMinute = timeRuleStart.startMinute
            if (startHour < 0 || startHour > 24 || endHour < 0 || endHour > 24) {
                d_2.logErrorTagged(TAG, tag, "invalid time range : hour")
                return false
            }
            val endMinute = timeRuleEnd.startMinute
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

        /**
         * Gives the distance from source's leading edge to dest's facing edge; as the edge
         * arithmetic shows, 17 is left, 66 right, 33 up and 130 down. Example: moving right with
         * source.right 100 and dest.left 130 gives 30. Overlapping rectangles give a negative gap,
         * which is clamped to 0.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            val gap = when (direction) {
                17 -> source.left - dest.right
                66 -> dest.left - source.right
                33 -> source.top - dest.bottom
                130 -> dest.top - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return max(0, gap)
        }

        /**
         * Works on the ordinal plus one: ordinals 1, 2 and 3 give 2, 3 and 4, while ordinal 0, any
         * ordinal above 3 and null all give 1.
         */
        @JvmStatic
        fun toLevelValue(level: ChartAxisMode?): Int {
            return when (level?.ordinal?.plus(1) ?: -1) {
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 1
            }
        }

        const val PRIORITY_HIGH = 0
        const val PRIORITY_LOW = 0
        const val PRIORITY_NORMAL = 0
        /**
         * Filled by getPackageInfo on the first successful lookup and reused afterwards. A failed
         * lookup leaves it null, so the next call queries again.
         */
        @JvmField
        var cachedPackageInfo: PackageInfo? = null
        /**
         * Filled by getVersionName. It is set to an empty string when no PackageInfo is available,
         * and later calls then return that empty string without retrying.
         */
        @JvmField
        var cachedVersionName: String? = null

        /**
         * Splits a status line into protocol, three-digit code and reason text. HTTP/1.0 and
         * HTTP/1.1 put the code at index 9, after a space at index 8; an ICY line puts it at index
         * 4 and counts as HTTP_1_0. Example: "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404 and "Not
         * Found", and "HTTP/1.1 200" gives an empty reason. "HTTP/1.2 200" or "HTTP/1.1 20x"
         * throws ProtocolException.
         */
        @JvmStatic
        fun parseStatusLine(line: String): PaintBuilder {
            // index of the three-digit status code
            val i: Int
            val version: InsightView = when {
                line.startsWith("HTTP/1.") -> {
                    i = 9
                    // The length test runs before line[8] is read, so a short line such as
                    // "HTTP/1.1" fails with ProtocolException instead of an index error.
                    if (line.length < 9 || line[8] != ' ') {
                        throw ProtocolException("Unexpected status line: $line")
                    }
                    // line[7] is the minor version digit; subtracting '0' turns the character into
                    // its number.
                    when (line[7] - '0') {
                        0 -> InsightView.HTTP_1_0
                        1 -> InsightView.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $line")
                    }
                }
                line.startsWith("ICY ") -> {
                    i = 4
                    InsightView.HTTP_1_0
                }
                else -> throw ProtocolException("Unexpected status line: $line")
            }
            // All three code digits must be present, so "ICY 20" fails here.
            if (line.length < i + 3) throw ProtocolException("Unexpected status line: $line")
            val code = try {
                line.substring(i, i + 3).toInt()
            } catch (ignored: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $line")
            }

            return if (line.length <= i + 3) {
                PaintBuilder(version, code, "")
            } else {
                // Text after the code must begin with a space, which is skipped; "HTTP/1.1 200OK"
                // throws.
                if (line[i + 3] != ' ') throw ProtocolException("Unexpected status line: $line")
                PaintBuilder(version, code, line.substring(i + 4))
            }
        }

        const val DEFAULT_FLAGS = 0

        /**
         * Builds a message from the app data string. All three strings must be non-null and the
         * watchdog duration non-negative. marketingType picks the message class through
         * createMessage, and only MarketingNotification and PopupMessage get a parser. After
         * applyUserData fills the fields, a message that is not a passive type is rejected with
         * InvalidTypeException. Only JSONException is converted here; FeedbackException and
         * InvalidTypeException from the steps above reach the caller unchanged.
         */
        @JvmStatic
        fun loadAppData(context: Context, originSource: String?, packageName: String?, appDataJson: String?, loadingWatchdogDurationMills: Int): MarketingMessage {
            val tag = originSource
            if (tag == null || packageName == null || appDataJson == null || loadingWatchdogDurationMills < 0) {
                d_2.logErrorTagged(TAG, tag, "invalid appdata")
                throw FeedbackException()
            }
            return try {
                val appDataObject = JSONObject(appDataJson)
                val message = MarketingMessage.createMessage(loadingWatchdogDurationMills, tag, packageName, appDataObject.getString("marketingType"))
                val parser = if (message is MarketingNotification) {
                    ResourceParser(0)
                } else if (message is PopupMessage) {
                    ResourceParser(1)
                } else {
                    throw InvalidTypeException()
                }
                parser.applyUserData(context, message, appDataObject)
                if (message.isPassiveType()) message else throw InvalidTypeException()
            } catch (e: JSONException) {
                d_2.logErrorTagged(TAG, tag, "invalid appdata. $e")
                throw FeedbackException()
            }
        }

        /**
         * Reads the time keys into a FeedbackRule without range checks, leaving those to
         * isValidTimeConfig. cardDisplayTime and ttl are required "a,b" strings, while
         * cardDisplayTimeMin, doNotDisturbTime and doNotDisturbTimeMin fall back to
         * NotificationDefaults. Example: timeBase "utc0", cardDisplayTime "9, 21" and ttl
         * "1000,2000" give a 9 to 21 display window with the default minutes and a ttl from 1000
         * to 2000.
         */
        @JvmStatic
        fun parseTimeConfig(tag: String, json: JSONObject): FeedbackRule {
            val timeBase = json.optString("timeBase", "local")

            val displayTime = parseIntOrLongPair(tag, json, "cardDisplayTime", Int::class.javaObjectType)
            val displayTimeMin = parseListOrDefault(tag, json, "cardDisplayTimeMin", NotificationDefaults.DEFAULT_MINUTES)
            val ttl = parseIntOrLongPair(tag, json, "ttl", Long::class.javaObjectType)
            val doNotDisturbTime: List<Int>
            val doNotDisturbTimeMin: List<Int>
            // Under the local time base any do-not-disturb keys are ignored and both hours are -1.
            // isValidTimeRange accepts that because it is called with mayBeEqual for this pair.
            if ("local" == timeBase) {
                doNotDisturbTime = listOf(-1, -1)
                doNotDisturbTimeMin = NotificationDefaults.DEFAULT_MINUTES
            } else {
                doNotDisturbTime = parseListOrDefault(tag, json, "doNotDisturbTime", NotificationDefaults.DEFAULT_DO_NOT_DISTURB_TIME)
                doNotDisturbTimeMin = parseListOrDefault(tag, json, "doNotDisturbTimeMin", NotificationDefaults.DEFAULT_MINUTES)
            }

            // Hours and minutes are paired by index: element 0 of each list forms the start and
            // element 1 the end.
            val timeRulehh = MarketingTimeRange(displayTime[0] as Int, displayTimeMin[0] as Int)
            val timeRuleMin = MarketingTimeRange(displayTime[1] as Int, displayTimeMin[1] as Int)
            val countHH = MarketingTimeRange(doNotDisturbTime[0] as Int, doNotDisturbTimeMin[0] as Int)
            val eventHH = MarketingTimeRange(doNotDisturbTime[1] as Int, doNotDisturbTimeMin[1] as Int)
            // ttl was parsed with the Long class, so these casts hold; the Int casts above rely on
            // parseListOrDefault and parseIntOrLongPair yielding Int elements.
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
         * Reads the resource file stored under the message id and keeps the text from the first
         * '{' to the last '}', so anything around the JSON is dropped. The locale-selected object
         * goes to applyConfig, then onResourceLoaded, and isResourceLoaded is set only after both
         * return. A file without braces makes substring throw IndexOutOfBoundsException, which
         * becomes FeedbackException just as JSONException does. MissingLocaleException from
         * selectLocalizedResource is not caught here.
         */
        @JvmStatic
        fun loadResource(context: Context, message: MarketingMessage) {
            val tag = message.messageId
            try {
                val resourceText = DeviceState.readFully(ResourceFiles.open(context, tag))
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
                message.isResourceLoaded = true
            } catch (e: IndexOutOfBoundsException) {
                d_2.logErrorTagged(TAG, tag, "invalid resource. $e")
                throw FeedbackException()
            } catch (e: JSONException) {
                d_2.logErrorTagged(TAG, tag, "invalid resource. $e")
                throw FeedbackException()
            }
        }

        /**
         * Logs and returns false at the first bad value. The rules are: timeBase is utc0 or local;
         * the display window is a valid range with start unequal to end; the do-not-disturb window
         * is valid or unset with -1 hours; ttl has 0 <= start < end; durationOfDelaySeconds is in
         * 0..1440; randomDisplayTime is at least -1; clearTime is in 0..ttl end; screenOnTime is
         * non-negative; and dispersion[0] <= dispersion[1]. Example: a ttl of 2000 to 1000 fails,
         * and clearTime 2500 with ttl end 2000 fails.
         */
        @JvmStatic
        fun isValidTimeConfig(tag: String, hybrid: FeedbackRule, durationOfDelaySeconds: Int, randomDisplayTime: Int, clearTime: Long, screenOnTime: Int, dispersion: IntArray): Boolean {
            val timeBase = hybrid.key
            if ("utc0" != timeBase && "local" != timeBase) {
                d_2.logError(TAG, "invalid timeBase")
                return false
            }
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

        /**
         * Chooses the contents url and its type key from the contents json, and a null json yields
         * a null pair. A non-empty contentsType preference overrides the device. "resolution"
         * picks type2 when smallestScreenWidthDp is 600 or more and type1 below that, so 411 gives
         * type1. "type1" or "type2" is used as given, and any other value yields a null pair.
         * Without an override, the device type decides.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun resolveContentsPair(context: Context, jsonObject: JSONObject?): android.util.Pair<String?, String?> {
            if (jsonObject == null) {
                return android.util.Pair(null, null)
            }
            val preferences = SmpPreferences.getInstance(context)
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

            val deviceType = DeviceInfo.getDeviceType(context)
            val type1JsonObject = jsonObject.optString("type1")
            val type2JsonObject = jsonObject.optString("type2")

            // A type1 device needs a non-empty type1 entry. A type3 device goes straight to
            // getLocalizedResource, which throws JSONException if type3 is missing.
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

            // Any other device type prefers type2 with locale handling. If only type1 exists, its
            // raw url is returned without consulting lang1, and with neither the pair is null.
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

        /**
         * Parses a required string value such as "9, 21" into two elements of clazz. All
         * whitespace is removed, the text is split on commas and trailing empty parts are dropped,
         * so "9,21," still counts as two. Any other count, such as "9" or "1,2,3", logs and throws
         * FeedbackException. A missing key throws JSONException and a non-numeric part throws
         * NumberFormatException; both are left to the caller.
         */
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

        /**
         * A present key must hold a valid two-number string, which is parsed as Int values; an
         * absent key logs and returns defaultValue itself.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun parseListOrDefault(tag: String, json: JSONObject, key: String, defaultValue: List<Int>): List<Int> {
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
            // The url for the type is required. When the matching lang1, lang2 or lang3 array
            // exists, bURL and fname become required too, and a locale found in the array turns
            // the url into bURL/type/locale/fname.
            val url = jsonObject.getString(targetContentsType)
            val langKey = when (targetContentsType) {
                "type1" -> "lang1"
                "type2" -> "lang2"
                "type3" -> "lang3"
                else -> null
            }
            val targetArr = jsonObject.optJSONArray(langKey)
            if (targetArr == null) return android.util.Pair(url, targetContentsType)

            val bURL = jsonObject.getString("bURL")
            val fname = jsonObject.getString("fname")
            // check for missing values
            if (bURL == null || fname == null || url == null) {
                d_2.logError(TAG, "fail to get res url by locale. invalid params")
                return android.util.Pair(null, targetContentsType)
            }
            var refinedUrl: String? = url

            try {
                val targetLocale = DeviceInfo.getCurrentLocale()
                var matchLocale: String? = null
                // The first pass looks for the exact current locale, and the second takes the
                // first entry starting with the default language. Example: lang2 holding "ko_KR"
                // and "en_GB", with the current locale not listed and language "en", selects
                // en_GB, giving bURL/type2/en_GB/fname. With no match the original url is kept.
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
            // KeywordIndexFinder supplies the start index. If that index falls outside 0..length,
            // applySpanToKeyword logs and leaves the text without the span.
            val relativeSizeSpan = RelativeSizeSpan(sizeRatio)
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
            // Example: flags 0b0011 ignore both offsets and bold the whole string. Flags 0 with
            // offsets 5 and 2 are rejected by setSpanSafely, which logs instead of throwing.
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
            // Follows the same path as applyRelativeSizeToText, except that the finder is built
            // with 1 instead of 3.
            text.applySpanToKeyword(keyword, boldStyleSpan, KeywordIndexFinder(text, keyword, 1))
        }

        /**
         * Picks a layout by the size type from WidgetLocals. 1 gives the small layout, 2 the
         * medium layout with the start-padding dimension as horizontal padding, 4 the large layout
         * with 8 dp horizontal padding, 8 a grid given 2, and any other value the default layout.
         * Every layout fills the available size, and content goes to all of them except the small
         * layout.
         */
        @Composable
        @JvmStatic
        fun CombineLayout(widgetData: WidgetData, content: @Composable () -> Unit) {
            val primaryData = widgetData.primaryData as PrimaryData
            val sizeType = WidgetLocals.LocalSizeType.current.value
            val baseModifier = EmptyModifier
            // each size type has its own layout
            if (sizeType == 1) {
                SizingUtils.SmallLayout(Layouts.fillSize(baseModifier), primaryData)
            } else if (sizeType == 2) {
                MediumLayouts.MediumLayout(
                    Layouts.fillSize(baseModifier).paddingHorizontalVertical(
                        AppUtils.getDimensionDp(Locals.LocalContext.current, dimen.sesl_glance_combine_layout_start_padding),
                        0f,
                        2
                    ),
                    primaryData,
                    content
                )
            } else if (sizeType == 4) {
                AppComponents.LargeLayout(Layouts.fillSize(baseModifier).paddingHorizontalVertical(8f, 0f, 2), primaryData, content)
            } else if (sizeType == 8) {
                Layouts.GridLayout(Layouts.fillSize(baseModifier), primaryData, 2, null, content)
            } else {
                DeviceState.DefaultLayout(Layouts.fillSize(baseModifier), primaryData, content)
            }
        }

        /**
         * Hashes the UTF-8 bytes of input and formats the digest as lowercase hex. BigInteger with
         * signum 1 reads the digest as non-negative, and %064x pads to 64 digits, so a digest
         * whose first byte is zero still gives 64 characters. Returns null for null input or when
         * the algorithm is unavailable.
         */
        @JvmStatic
        fun sha256Hex(input: String?): String? {
            if (input == null) return null
            val hex = try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(input.toByteArray(StandardCharsets.UTF_8))
                String.format(Locale.US, "%064x", BigInteger(1, md.digest()))
            } catch (nsae: NoSuchAlgorithmException) {
                DeviceState.logError("failed to hash : ${nsae.message}")
                null
            }
            return hex
        }

        /**
         * A CombineState renders Combine1 content with its colour provider and layout, plus a dark
         * flag that is true when the theme value is 1, and a size spec and scale derived from the
         * size type and context. Any other WidgetState renders Combine3 content wrapped to its
         * size. The state is cast to WidgetState first, so primaryData must carry one.
         */
        @Composable
        @JvmStatic
        fun CombinePrimaryContent(modifier: ModifierChain, primaryData: PrimaryData) {
            val state = primaryData.state as WidgetState
            if (state is CombineState) {
                // the color provider is taken from the composition on first use
                if (state.colorProvider == null) {
                    state.colorProvider = Locals.LocalColors.current.colorProvider
                }
                val colorProvider = state.colorProvider
                val layout = state.layout
                val isDarkTheme = WidgetLocals.LocalTheme.current.value == 1
                val sizeType = WidgetLocals.LocalSizeType.current.value
                val context = Locals.LocalContext.current
                val sizeSpec = SizeSpecs.forSizeType(sizeType)
                val scale = ScaleUtils.scaleFor(context, sizeType)
                NamedContainer.Content(modifier = modifier, tag = "Combine1") {
                    Combine1Content(modifier, colorProvider, layout, isDarkTheme, sizeSpec, scale, state)
                }
            } else {
                NamedContainer.Content(tag = "Combine3", wrapContent = true) {
                    Combine3Content(primaryData, modifier)
                }
            }
        }

        /**
         * Formats the number 24 with the default locale's number format and joins it to the hour
         * unit string through ComposeText.formatWithUnit.
         */
        @JvmStatic
        fun getHourLabel(context: Context): String {
            return ComposeText.formatWithUnit(
                NumberFormat.getInstance().format(24L),
                context.resources.getString(string.app_bar_chart_h_label)
            )
        }

        /**
         * getDimension returns pixels, so each value is divided by the density to get dp. Example:
         * 16 px and 8 px at density 2 sum to 12, and an empty list gives 0.
         */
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
            // Uses the non-short-circuit and, so all three range tests run. Example: on a
            // 5-character string, (0, 5) passes, while (2, 7) or (4, 2) only logs.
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
            // lre is the left-to-right mark. Matching ignores case, so "<BR>" is also found and
            // rewritten as "<br>" followed by the mark. Example: "a\nb" becomes mark, a, newline,
            // mark, b, and null or empty input is returned as is.
            if (text.isNullOrEmpty()) {
                return text
            }
            val newLine = if (isHtml) "<br>" else "\n"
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
            // The end is start plus keyword length. Only the start is checked here; an end running
            // past the text is caught and logged by setSpanSafely.
            val startIndex = getStartIndex(keyword)
            val endIndex = keyword.length + startIndex
            if (startIndex >= 0 && startIndex <= this.length) {
                this.setSpanSafely(characterStyle, startIndex, endIndex)
            } else {
                LogHelper.errorTagged("SpannableStringExt", "$keyword / $this ")
            }
        }

        /**
         * Suspends a producer until its channel is closed or the coroutine is cancelled, then runs
         * doOnFinally in both cases. The check rejects calls from any coroutine whose Job is not
         * this producer. invokeOnClose resumes the continuation on close; a channel accepts only
         * one such handler, so a second registration fails.
         */
        @JvmStatic
        suspend fun ProducerScope<*>.awaitCloseInternal(doOnFinally: () -> Unit) {
            check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                doOnFinally()
            }
        }

        /**
         * Rethrows the exception held by a Failure, as built by wrapThrowable; any other value,
         * including null, passes without effect.
         */
        @JvmStatic
        fun throwIfFailed(value: Any?) { if (value is Failure) throw value.exception }

        /**
         * Tells whether dest should beat bestCandidate for focus moving from source. dest can win
         * only if it overlaps source across the move, vertically for left and right or
         * horizontally for up and down, and bestCandidate does not. It then wins outright if
         * bestCandidate is not fully past source's leading edge, or if the move is left or right.
         * For up and down, it wins when its gap is smaller than the distance to bestCandidate's
         * far edge, which is at least 1. Example: moving down with source.bottom 100, dest.top 120
         * and bestCandidate.bottom 150 gives 20 < 50, so true.
         */
        @JvmStatic
        fun isBestCandidateInDirection(direction: Int, source: Rect, dest: Rect, bestCandidate: Rect): Boolean {
            val destInDirection = isOverlappingInDirection(direction, source, dest)
            val bestCandidateInDirection = isOverlappingInDirection(direction, source, bestCandidate)

            if (bestCandidateInDirection || !destInDirection) {
                return false
            }

            val bestCandidateNotPastSource = when (direction) {
                17 -> source.left < bestCandidate.right
                66 -> source.right > bestCandidate.left
                33 -> source.top < bestCandidate.bottom
                130 -> source.bottom > bestCandidate.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            if (bestCandidateNotPastSource) {
                return true
            }
            if (direction == 17 || direction == 66) {
                return true
            }

            val destGap = getGapInDirection(direction, source, dest)
            val minimalGap = max(1, when (direction) {
                17 -> source.left - bestCandidate.left
                66 -> bestCandidate.right - source.right
                33 -> source.top - bestCandidate.top
                130 -> bestCandidate.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            )
            return destGap < minimalGap
        }

        /**
         * Flag bit 1 takes the intrinsic width instead of widthDp, and bit 2 takes the intrinsic
         * height. A BitmapDrawable returns its own bitmap when the size already matches, otherwise
         * a filtered scaled copy, and throws if its bitmap is null. Other drawables are drawn into
         * a new ARGB_8888 bitmap of that size. The sizes are used as pixel counts, so a zero or -1
         * intrinsic size makes bitmap creation throw.
         */
        @JvmStatic
        fun Drawable.drawableToBitmap(widthDp: Int, heightDp: Int, flags: Int): Bitmap {
            val width = if ((flags and 1) != 0) intrinsicWidth else widthDp
            val height = if ((flags and 2) != 0) intrinsicHeight else heightDp

            if (this is BitmapDrawable) {
                return if (bitmap == null) throw IllegalArgumentException("bitmap is null")
                else if (width == bitmap.width && height == bitmap.height) bitmap
                else Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
            val bounds = this.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // draw uses the current bounds, so they are set to the full bitmap for drawing and the
            // saved bounds are put back afterwards.
            setBounds(0, 0, width, height)
            draw(Canvas(bitmap))
            setBounds(left, top, right, bottom)
            return bitmap
        }

        /**
         * Left and right moves need the rectangles to share some vertical extent, and up and down
         * moves some horizontal extent. Touching edges count, so source top 100 and dest bottom
         * 100 overlap.
         */
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: Rect, dest: Rect): Boolean = when (direction) {
            17, 66 -> dest.bottom >= source.top && dest.top <= source.bottom
            33, 130 -> dest.right >= source.left && dest.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * Wraps [size] as a [PaddingSize].
         */
        @JvmStatic
        fun dp(size: Float): PaddingSize {
            return PaddingSize(size)
        }

        /**
         * Builds, for each neighbouring pair, the absolute x and y distances between bounds
         * centres, packed as two float bit patterns in one long. These are folded with
         * PackedOffset.combine, and the result is true only if the folded y part is strictly below
         * the x part. Lists of fewer than two nodes return true.
         */
        @JvmStatic
        fun ArrayList<LayoutNodeInfo>.isSortedByDistance(): Boolean {
            if (size >= 2) {
                // distances between the centers of neighbouring nodes, packed as two floats
                val distances: List<PackedOffset> = if (size <= 1) {
                    emptyList()
                } else {
                    val result = ArrayList<PackedOffset>()
                    var previous = this[0]
                    val lastIndex = this.lastIndex
                    var index = 0
                    while (index < lastIndex) {
                        index++
                        val current = this[index]
                        // As the unpacking here treats it, getCenter holds x in the high 32 bits
                        // and y in the low 32 bits as float bits; the shift and the mask recover
                        // each float.
                        val dx = abs(
                            Float.fromBits((previous.getBounds().getCenter() shr 32).toInt())
                                    - Float.fromBits((current.getBounds().getCenter() shr 32).toInt())
                        )
                        val dy = abs(
                            Float.fromBits((previous.getBounds().getCenter() and 0xffffffffL).toInt())
                                    - Float.fromBits((current.getBounds().getCenter() and 0xffffffffL).toInt())
                        )
                        // dx goes back into the high half and dy into the low half; the mask keeps
                        // only dy's 32 bits in the low half.
                        val packed = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
                        result.add(PackedOffset(packed))
                        previous = current
                    }
                    result
                }
                val total: Long
                // A single distance is used as is; otherwise the distances are folded left to
                // right with PackedOffset.combine.
                if (distances.size == 1) {
                    total = distances.first().packedValue
                } else {
                    if (distances.isEmpty()) {
                        Errors.throwUnsupported("Empty collection can't be reduced.")
                    }
                    var accumulated = distances.first()
                    val lastIndex = distances.lastIndex
                    for (index in 1..lastIndex) {
                        accumulated = PackedOffset(PackedOffset.combine(accumulated.packedValue, distances[index].packedValue))
                    }
                    total = accumulated.packedValue
                }
                val x = Float.fromBits((total shr 32).toInt())
                // Written as a negated less-than, so a NaN in either half also returns false.
                if (!(Float.fromBits((total and 0xffffffffL).toInt()) < x)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun wrapThrowable(throwable: Throwable): Failure = Failure(throwable)

        /**
         * Looks up a declared Context method named hidden_createPackageContextAsUser that takes a
         * String, an int and a UserHandle, and calls it with 0 for the int. Returns null when
         * CompatUtils finds no such method or the result is not a Context.
         */
        @JvmStatic
        fun createPackageContextAsUser(context: Context, packageName: String?, handle: UserHandle): Context? {
            val method = CompatUtils.findDeclaredMethod(Context::class.java,
                    "hidden_createPackageContextAsUser",
                    arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, UserHandle::class.java))

            if (method != null) {
                return CompatUtils.invokeMethodSafely(context, method, packageName, 0, handle) as? Context
            }
            return null
        }

        @JvmStatic
        fun toMemberVisibility(visibility: VisibilityKind?): MemberVisibility {
            // ordinal + 1 maps ordinals 0..5, in order, to INTERNAL, PRIVATE, PROTECTED,
            // PUBLIC, PRIVATE_TO_THIS and LOCAL; null and higher ordinals give PRIVATE.
            return when (visibility?.ordinal?.plus(1) ?: -1) {
                1 -> MemberVisibilities.INTERNAL
                2 -> MemberVisibilities.PRIVATE
                3 -> MemberVisibilities.PROTECTED
                4 -> MemberVisibilities.PUBLIC
                5 -> MemberVisibilities.PRIVATE_TO_THIS
                6 -> MemberVisibilities.LOCAL
                else -> MemberVisibilities.PRIVATE
            }
        }

        /**
         * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so value is scaled by the display density. toInt
         * truncates, so 10 dp at density 2.625 gives 26.25 and then 26.
         */
        @JvmStatic
        fun dpToPx(context: Context, value: Float): Int {
            return TypedValue.applyDimension(1, value, context.resources.displayMetrics).toInt()
        }

        /**
         * Looks the entry point class up on the Application obtained from the application context.
         */
        @JvmStatic
        fun getEntryPoint(context: Context, entryPoint: Class<*>): Any? {
            return EntryPointLookup.get(entryPoint, AppComponents.getApplication(context.applicationContext))
        }

        /**
         * The Application must implement ComponentHolder; otherwise an IllegalArgumentException
         * names its class.
         */
        @JvmStatic
        fun getGeneratedComponent(context: Context): Any? {
            val application = AppComponents.getApplication(context.applicationContext)
            val isHolder = application is ComponentHolder
            val applicationClass = application.javaClass
            if (!isHolder) {
                throw IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: $applicationClass")
            }
            return (application as ComponentHolder).generatedComponent()
        }

        /**
         * Returns the versionCode of the diagnostics agent package, or 0 with a warning when that
         * package is not installed.
         */
        @JvmStatic
        fun getDiagMonAgentVersion(context: Context): Int {
            return try {
                context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                DmaLog.warn("DMA Client is not exist")
                0
            }
        }

        /**
         * Rotates MONDAY..SUNDAY so that the default locale's first day leads. Example: Locale.US
         * starts on SUNDAY, giving SUNDAY, MONDAY through SATURDAY, while a Monday-first locale
         * keeps the enum order.
         */
        @JvmStatic
        fun getOrderedDaysOfWeek(): List<DayOfWeek> {
            val locale = Locale.getDefault()
            val days = DayOfWeek.entries
            val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek
            return days.drop(days.indexOf(firstDayOfWeek)) + days.take(days.indexOf(firstDayOfWeek))
        }

        /**
         * Fits a box of the given aspect ratio, width over height, inside the resolved and clamped
         * width and height, and returns it packed by SizePacking. When width is the tighter bound
         * the result is width by width/ratio; otherwise it is height*ratio by height. Example:
         * ratio 1, width 100, height 300 gives 100 by 100, and ratio 2, width 300, height 100
         * gives 200 by 100.
         */
        @Composable
        @JvmStatic
        fun resolveClampedSize(
            width: Float,
            height: Float,
            maxWidth: Float = Float.MAX_VALUE,
            maxHeight: Float = Float.MAX_VALUE,
            aspectRatio: Float = 1f,
        ): Long {
            val resolvedWidth = DeviceState.resolveWidth(width)
            val lowerBound = 0f
            val clampedWidth = SizingUtils.clamp(resolvedWidth, lowerBound, maxWidth)
            val heightFromWidth = clampedWidth / aspectRatio
            val clampedHeight = SizingUtils.clamp(DeviceState.resolveHeight(height), lowerBound, maxHeight)
            val widthFromHeight = aspectRatio * clampedHeight
            return if (clampedWidth.compareTo(widthFromHeight) < 0 && heightFromWidth.compareTo(clampedHeight) < 0) {
                SizePacking.pack(clampedWidth, heightFromWidth)
            } else {
                SizePacking.pack(widthFromHeight, clampedHeight)
            }
        }

        /**
         * Reads through getPackageInfo; an unavailable PackageInfo is remembered as an empty
         * version name.
         */
        @JvmStatic
        fun getVersionName(context: Context): String? {
            if (cachedVersionName == null) {
                val info = getPackageInfo(context)
                cachedVersionName = if (info != null) info.versionName else ""
            }
            return cachedVersionName
        }

        /**
         * Looks up this app's own package once and caches the result. A NameNotFoundException is
         * logged and leaves the cache null, and a null packageManager skips the query.
         */
        @JvmStatic
        fun getPackageInfo(context: Context): PackageInfo? {
            if (cachedPackageInfo == null) {
                val packageName = context.packageName
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    try {
                        cachedPackageInfo = packageManager.getPackageInfo(packageName, 4096)
                    } catch (e: PackageManager.NameNotFoundException) {
                        DmaLog.warn("$packageName is not found")
                    }
                }
            }
            return cachedPackageInfo
        }

        /**
         * Picks the object for the current locale from a json keyed by locale. Without an exact
         * key, it takes the first key in the json's key order that starts with the default
         * language; failing that, it takes en_US from Locale.US. If en_US is also absent,
         * MissingLocaleException is thrown and passes through, while JSONException becomes
         * FeedbackException. Example: keys ko_KR and en_GB with language "en" select en_GB.
         */
        @JvmStatic
        fun selectLocalizedResource(json: JSONObject): JSONObject {
            try {
                var locale: String? = DeviceInfo.getCurrentLocale()
                if (!json.has(locale)) {
                    val keys = json.keys()
                    val language = Locale.getDefault().language.trim()
                    var subLocale: String? = null
                    // An empty default language skips the prefix search and goes straight to the
                    // en_US fallback.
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

        @JvmStatic
        fun invokeWith(m: LazyValue, p: PropertyRef): Any? = m.invoke()

        /**
         * Does nothing once the proxy_notification_initialized preference is true. Otherwise it
         * reads the firebase_messaging_notification_delegation_enabled boolean from the app's
         * manifest metadata. That value defaults to true when the package manager, application
         * info, metadata or key is missing, or when the package lookup fails. It then runs
         * ProxyNotificationInitializer with that value and a new CompletionSource.
         */
        @JvmStatic
        fun initProxyNotification(context: Context) {
            if (DeviceState.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
                return
            }
            val delegationEnabled: Boolean = try {
                val applicationContext = context.applicationContext
                val packageManager: PackageManager? = applicationContext.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, 128)
                    if (applicationInfo != null) {
                        val metaData: BaseBundle? = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                } else {
                    true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                true
            }
            val completionSource = CompletionSource()
            ProxyNotificationInitializer(context, delegationEnabled, completionSource).run()
        }

        /**
         * True when nodeB lies beyond source in the direction. For a left move, nodeB's left edge
         * must be strictly left of source's left edge and its right edge left of source's right
         * edge; the other directions mirror this. Example, left: source spanning 100..200 and
         * nodeB 40..90 gives true, while nodeB 100..150 gives false because its left edge is not
         * past 100.
         */
        @JvmStatic
        fun isFarther(direction: Int, source: Rect, nodeB: Rect): Boolean = when (direction) {
            17 -> (source.right > nodeB.right || source.left >= nodeB.right) && source.left > nodeB.left
            33 -> (source.bottom > nodeB.bottom || source.top >= nodeB.bottom) && source.top > nodeB.top
            66 -> (source.left < nodeB.left || source.right <= nodeB.left) && source.right < nodeB.right
            130 -> (source.top < nodeB.top || source.bottom <= nodeB.top) && source.bottom < nodeB.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * The left-to-right mark that wrapWithDirectionMark inserts.
         */
        const val lre = "\u200E"

        /**
         * Measures misalignment across the move: the vertical distance between centres for left
         * and right, and the horizontal one for up and down. Centres use integer halves, so top 30
         * with height 41 gives a centre of 50.
         */
        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, source: Rect, nodeB: Rect): Int = when (direction) {
            17, 66 -> abs((source.top + source.height() / 2) - (nodeB.top + nodeB.height() / 2))
            33, 130 -> abs((source.left + source.width() / 2) - (nodeB.left + nodeB.width() / 2))
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * Combines the bundle's parsed fields with descriptor; a null bundle gives the defaults
         * from parseResultBundle.
         */
        @JvmStatic
        fun toResultWithDescriptor(bundle: Bundle?, descriptor: ParcelFileDescriptor?): ScpmResult {
            val response = bundle.parseResultBundle()
            val filterId = bundle?.getString("filterId", null)
            return ScpmResult(response.result, response.rcode, response.message, response.token, descriptor)
        }

        /**
         * The defaults are result 2, rcode 90000000 and a null token. A present bundle that lacks
         * keys keeps those defaults and gets a null message, while a null bundle gets a fixed
         * explanatory message. fromException and fromExceptionResult use the same result and rcode
         * values.
         */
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

        /**
         * Wraps the exception's message into a result with the same result and rcode as a missing
         * bundle, and with no token or descriptor.
         */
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

        /**
         * ScpmResponse takes the message first, then result, rcode and token, unlike ScpmResult,
         * which puts result and rcode before the message.
         */
        @JvmStatic
        fun fromExceptionResult(exception: Exception): ScpmResponse {
            return ScpmResponse(
                "There is an exception, please check  { ${exception.message}}",
                2,
                90000000,
                null
            )
        }

        /**
         * Applies the same dp value to all four sides; as paddingEach shows, PaddingSpec takes
         * start, top, end and bottom in that order.
         */
        @JvmStatic
        fun ModifierChain.paddingAll(padding: Float): ModifierChain {
            val size = dp(padding)
            return this.then(PaddingSpec(size, size, size, size))
        }

        @JvmStatic
        fun ModifierChain.paddingHorizontalVertical(horizontal: Float, vertical: Float): ModifierChain =
            this.then(PaddingSpec(dp(horizontal), dp(vertical), dp(horizontal), dp(vertical)))

        /**
         * Mask bit 1 zeros the horizontal padding and bit 2 the vertical padding. Example: mask 2
         * with 8 and 4 gives 8 on start and end and 0 on top and bottom, which is how
         * CombineLayout uses it.
         */
        @JvmStatic
        fun ModifierChain.paddingHorizontalVertical(
            horizontal: Float,
            vertical: Float,
            mask: Int,
        ): ModifierChain {
            val horizontalValue = if ((mask and 1) != 0) 0f else horizontal
            val verticalValue = if ((mask and 2) != 0) 0f else vertical
            return this.paddingHorizontalVertical(horizontalValue, verticalValue)
        }

        @JvmStatic
        fun ModifierChain.paddingEach(start: Float, top: Float, end: Float, bottom: Float): ModifierChain =
            this.then(PaddingSpec(dp(start), dp(top), dp(end), dp(bottom)))

        /**
         * Mask bits 1, 2, 4 and 8 zero start, top, end and bottom. Example: mask 5 keeps only top
         * and bottom.
         */
        @JvmStatic
        fun ModifierChain.paddingEach(
            start: Float,
            top: Float,
            end: Float,
            bottom: Float,
            mask: Int,
        ): ModifierChain {
            val startValue = if ((mask and 1) != 0) 0f else start
            val topValue = if ((mask and 2) != 0) 0f else top
            val endValue = if ((mask and 4) != 0) 0f else end
            val bottomvalue = if ((mask and 8) != 0) 0f else bottom
            return this.paddingEach(startValue, topValue, endValue, bottomvalue)
        }
    }

    /**
     * Called by loadResource right after applyConfig returns. A JSONException or
     * IndexOutOfBoundsException from it also becomes FeedbackException, and isResourceLoaded is
     * then not set.
     */
    abstract fun onResourceLoaded(context: Context, message: MarketingMessage)
}
