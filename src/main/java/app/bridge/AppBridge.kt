/*
 * Adapts one stored delegate object to many unrelated callback and factory interfaces. Each
 * override casts that delegate to the type its interface needs, so the constructor used decides
 * which overrides can run, and a mismatched call fails with a ClassCastException. Beyond the
 * adapters, the class builds landing intents for "app", "url" and "intent" links, sends status
 * logs keyed by a StatusId delegate, and offers static helpers that append a referrer, hash an id
 * pair and test a window width class. getLandingIntent reaches appendReferrer and hashSmpPk, and
 * insertBooleanStatusLog funnels into insertStatusLog.
 */
package app.bridge

import analytics.AnalyticsTracker
import composer.GroupComposer
import coroutine.ContinuationHandle
import direct.DirectRunner
import enums.EnumOrdinals
import function.Invokable
import header.HeaderKind
import header.HeaderReader
import header.StringArrayCollector
import http.ApiCall
import http.ApiResponse
import http.ResponseCallback
import json.JsonTypeException
import layout.LayoutUtils
import literal.ClassLiteral
import loader.AssetDataFactory
import loader.AssetLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import locals.WindowLocals
import logformat.LogFormat
import logging.LogUtils
import mapping.Transform
import mapping.TransformInput
import app.marketing.FeedbackAction
import app.marketing.FeedbackIntentHandler
import notification.NotificationRunner
import period.UsagePeriod
import profile.ProfileResultCallback
import push.InvalidRunTypeException
import push.LinkException
import reflect.InstanceConstructor
import report.UsageReportFragment
import repository.AppUpdateRepository
import repository.GoalRepository
import repository.InAppSettingsRepository
import repository.RestrictionRepository
import data.repository.TimeRepository
import repository.WeeklyReportRepository
import result.ResultUtils
import app.screens.StatusId
import serial.MapFormatter
import app.service.SmpPreferences
import settings.SettingsController
import sizing.WidthClass
import state.StateProvider
import symbol.SymbolId
import symbol.SymbolName
import text.StringUtils
import timeutil.PeriodUtils
import view.ChartViewPager
import view.ResultListener
import visitor.ArgumentVisitor
import visitor.ArrayArgumentVisitor
import com.bumptech.glide.d_2 as SmpHelperLog
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.j_2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.widget.J1_2
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumSet
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class AppBridge : Transform, ResponseCallback, OnChartValueSelectedListener, ResultListener, ProfileResultCallback, InstanceConstructor, J1_2, StateProvider, LoaderFactory, AssetDataFactory, ArgumentVisitor {

    /**
     * Read by almost every override, each cast to a different type; it stays null after the
     * no-argument constructor, so then only members that never read it can run.
     */
    @JvmField
    var delegate: Any? = null // Can be any of the classes that are being delagated

    /**
     * Accepts any object; the typed constructors below store their argument the same way.
     */
    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(appUpdateRepository: AppUpdateRepository) {
        this.delegate = appUpdateRepository
    }

    constructor(inAppSettingsRepository: InAppSettingsRepository) {
        this.delegate = inAppSettingsRepository
    }

    constructor(restrictionRepository: RestrictionRepository) {
        this.delegate = restrictionRepository
    }

    constructor(weeklyReportRepository: WeeklyReportRepository) {
        this.delegate = weeklyReportRepository
    }

    constructor(goalRepository: GoalRepository) {
        this.delegate = goalRepository
    }

    constructor(timeRepository: TimeRepository) {
        this.delegate = timeRepository
    }

    constructor(block: Invokable) {
        this.delegate = block
    }

    constructor(statusId: StatusId) {
        this.delegate = statusId
    }

    /**
     * Chooses a runner from the ordinal that EnumOrdinals gives for runType, and stores the runner
     * rather than an argument.
     */
    @Throws(InvalidRunTypeException::class)
    constructor(runType: Int) {
        when (EnumOrdinals.ordinal(runType)) {
            // NotificationRunner gets this bridge itself, so it is built from a partly constructed
            // object.
            0 -> delegate = NotificationRunner(this)
            1 -> delegate = DirectRunner(6, false)
            else -> {
                // The logged name comes from the raw runType, not the ordinal: 1 logs
                // RUN_VIA_NOTIFICATION, 2 logs RUN_DIRECT and any other value logs "null".
                SmpHelperLog.logError(
                    "a",
                    "invalid runtype : ".concat(
                        when (runType) {
                            1 -> "RUN_VIA_NOTIFICATION"
                            2 -> "RUN_DIRECT"
                            else -> "null"
                        }
                    )
                )
                throw InvalidRunTypeException()
            }
        }
    }

    /**
     * Leaves delegate null; getState, isReady, buildFetcher, finish, onDiagnostic and the visit
     * methods other than visit still work.
     */
    constructor()

    /**
     * Forwards the input unchanged to the Invokable delegate and returns its result.
     */
    override fun apply(a: TransformInput): Any? = (delegate as Invokable).invoke(a)

    /**
     * reload runs before updateViews, so the views are redrawn after the controller has reloaded;
     * the result argument is ignored.
     */
    override fun onResult(result: Any?) {
        val controller = delegate as SettingsController
        controller.reload()
        controller.updateViews()
    }

    /**
     * Both callbacks resume the same continuation: a response is passed as-is, while a failure is
     * first wrapped by ResultUtils.createFailure.
     */
    override fun onResponse(c: ApiCall?, result: ApiResponse?) {
        (delegate as ContinuationHandle).resumeWith(result)
    }

    override fun onFailure(c: ApiCall?, t: Throwable) {
        (delegate as ContinuationHandle).resumeWith(ResultUtils.createFailure(t))
    }

    /**
     * A null entry changes nothing. e.x is a Float and toInt truncates; with x = 2, a
     * left-to-right layout gives index 2 and a right-to-left one gives 7 - 2 - 1 = 4.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e != null) {
            val fragment = delegate as UsageReportFragment
            // In right-to-left layouts the seven chart columns are mirrored
            val index = (if (LayoutUtils.isRtl()) 7 - e.x - 1 else e.x).toInt()
            // The index is added in days to the start day of the current period, and the result is
            // turned into a period of the fragment's period type.
            val period = PeriodUtils.toPeriod(fragment.selectedPeriod.getStartDay().plusDays(index), fragment.periodType) as UsagePeriod
            fragment.selectedPeriod = period
            // Both pagers get the new period before refresh, so the refresh sees the updated
            // selection.
            ChartViewPager.showPeriod(fragment.dailyChartViewPager, period)
            ChartViewPager.showPeriod(fragment.weeklyChartViewPager, fragment.selectedPeriod)
            fragment.refresh()
        }
    }

    override fun onNothingSelected() {}

    /**
     * These three scroll metrics come straight from the NestedScrollView delegate.
     */
    override fun d(): Int = (delegate as NestedScrollView).computeVerticalScrollRange()
    override fun j(): Int = (delegate as NestedScrollView).computeVerticalScrollExtent()
    override fun p(): Int = (delegate as NestedScrollView).computeVerticalScrollOffset()

    override fun visitAnnotation(arg1: SymbolId?, arg2: SymbolName?): ArgumentVisitor? = null
    /**
     * The array names "d1" and "d2" get collectors with indexes 0 and 1; any other name returns
     * null, so that array is skipped.
     */
    override fun visitArray(arg1: SymbolName): ArrayArgumentVisitor? {
        val r = arg1.asString()
        return when {
            "d1" == r -> StringArrayCollector(this, 0)
            "d2" == r -> StringArrayCollector(this, 1)
            else -> null
        }
    }
    override fun visitEnum(arg1: SymbolName?, arg2: SymbolId?, arg3: SymbolName?) {}
    override fun visitClassLiteral(arg1: SymbolName?, arg2: ClassLiteral?) {}

    /**
     * Fills HeaderReader fields by argument name. Each value is type-checked with is, so a value
     * of the wrong type is skipped without an error, as are "pn" and unknown names.
     */
    override fun visit(issuer: SymbolName, object1: Any?) {
        val thisInstance = this.delegate as HeaderReader
        val r = issuer.asString()
        when {
            "mv" == r -> {
                if (object1 is IntArray) {
                    thisInstance.metadataVersion = object1
                }
            }
            "xs" == r -> {
                if (object1 is String) {
                    val speedText = object1
                    // An empty or null string keeps the previous extraString.
                    if (!TextUtils.isEmpty(speedText)) {
                        thisInstance.extraString = speedText
                    }
                }
            }
            "xi" == r -> {
                if (object1 is Int) {
                    thisInstance.extraInt = object1
                }
            }
            "k" == r -> {
                if (object1 is Int) {
                    // An id missing from byId yields null, which falls back to HeaderKind.UNKNOWN.
                    val speedValueSource = HeaderKind.byId[object1] as HeaderKind?
                    thisInstance.kind = speedValueSource ?: HeaderKind.UNKNOWN
                }
            }
            "pn" == r -> {}
        }
    }

    /**
     * Builds an empty EnumSet for a parameterized type such as EnumSet<TimeUnit>. A raw type, or a
     * first type argument that is not a Class, ends in JsonTypeException, and EnumSet.noneOf
     * itself throws if that class is not an enum.
     */
    override fun construct(): Any {
        val fieldType = this.delegate as Type
        if (fieldType is ParameterizedType) {
            val rawEnumType = fieldType.actualTypeArguments[0]
            if (rawEnumType is Class<*>) {
                // The element type is erased at runtime, so any enum type satisfies the bound here
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(rawEnumType as Class<TimeUnit>)
            }
        }
        throw JsonTypeException("Invalid EnumSet type: $fieldType")
    }

    /**
     * Ignores delegate; each call returns a new j_2 for the given manager and path.
     */
    override fun buildFetcher(assetMgr: AssetManager?, assetPath: String): e_2 {
        return j_2(assetMgr, assetPath, 1)
    }

    /**
     * Fixed answers: state -1 and never ready.
     */
    override fun getState(): Int = -1
    override fun isReady(): Boolean = false
    /**
     * The registry argument is unused; the loader gets the AssetManager delegate and this bridge
     * as its factory.
     */
    override fun build(x: LoaderRegistry): Loader {
        return AssetLoader(0, this.delegate as AssetManager, this)
    }
    override fun finish() {}

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the code to a name for logging. Codes 9, 0 and any unlisted value leave the message
     * empty but are still logged and stored.
     */
    override fun onInstallResult(code: Int, arg2: Any?) {
        var success = ""
        when (code) {
            1 -> success = "RESULT_INSTALL_SUCCESS"
            2 -> success = "RESULT_ALREADY_INSTALLED"
            3 -> success = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> success = "RESULT_NOT_WRITABLE"
            5 -> success = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> success = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> success = "RESULT_IO_EXCEPTION"
            8 -> success = "RESULT_PARSE_EXCEPTION"
            10 -> success = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> success = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Only codes 6, 7 and 8 are logged as errors, with arg2 cast to Throwable; if arg2 is any
        // other non-null type, that cast throws before setResultCode runs.
        if (code == 6 || code == 7 || code == 8)
            Log.e("ProfileInstaller", success, arg2 as Throwable?)
        else
            Log.d("ProfileInstaller", success)
        (this.delegate as ProfileInstallReceiver).setResultCode(code)
    }

    // Builds the landing intent for the link's type: app, url or intent
    @Throws(LinkException::class)
    fun getLandingIntent(
        context: Context,
        messageId: String?,
        link: FeedbackAction?,
        checkLaunchable: Boolean,
        fromNotification: Boolean,
        withSmpPk: Boolean
    ): Intent? {
        // The delegate must be a FeedbackIntentHandler for any link type to be handled.
        val handler = delegate as FeedbackIntentHandler
        var smpPk: String? = null
        if (link == null) {
            SmpHelperLog.logErrorTagged("a", messageId, "fail to get landing intent. link is null")
            return null
        }
        // For "app", the package's launch intent gets the handler's landing extras, a referrer
        // extra when one is set and an smpPK extra when withSmpPk is true and hashing gives a
        // value.
        if ("app" == link.type) {
            if (TextUtils.isEmpty(link.pkg)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:app). pkg null")
                return null
            }
            val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(link.pkg!!)
            if (launchIntentForPackage == null) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:app) : " + link.pkg)
                return null
            }
            handler.prepareIntent(launchIntentForPackage)
            handler.putLandingExtras(context, messageId, launchIntentForPackage, link.type, fromNotification)
            val referrer = link.referrerStr
            if (!TextUtils.isEmpty(referrer)) {
                SmpHelperLog.logInfoMessage("a", "append referrer to extra")
                launchIntentForPackage.putExtra("smpReferrer", referrer)
            }
            if (withSmpPk) {
                smpPk = hashSmpPk(context, messageId)
            }
            if (!TextUtils.isEmpty(smpPk)) {
                SmpHelperLog.logInfoMessage("a", "put smpPK to extra")
                launchIntentForPackage.putExtra("smpPK", smpPk)
            }
            SmpHelperLog.logInfoTagged("a", messageId, "landing intent : app")
            return launchIntentForPackage
        }
        if ("url" == link.type) {
            if (TextUtils.isEmpty(link.url)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:url). url null")
                return null
            }
            val url = link.url!!
            var intent: Intent? = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            handler.prepareIntent(intent)
            var uri = appendReferrer(url, link)
            val urlSmpPk: String? = if (withSmpPk) hashSmpPk(context, messageId) else null
            if (!TextUtils.isEmpty(urlSmpPk)) {
                val builder = uri.buildUpon()
                builder.appendQueryParameter("smpPK", urlSmpPk)
                uri = builder.build()
            }
            // Replaces the plain parsed url set above with the URI that carries the added query
            // parameters.
            intent.data = uri
            val lowerUrl = url.lowercase(Locale.getDefault())
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                if (checkLaunchable && context.packageManager.queryIntentActivities(intent, 0).size <= 0) {
                    SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:url). $url is not launchable")
                    intent = null
                } else {
                    handler.putLandingExtras(context, messageId, intent, link.type, fromNotification)
                }
            }
            if (intent == null) {
                SmpHelperLog.logWarning("a", "fail to get landing intent(type:url). it is not able to launch")
                return null
            }
            // A non-null redirect from the handler replaces the intent; otherwise the built intent
            // is returned.
            val redirectIntent = handler.getRedirectIntent(context, messageId, link, intent, withSmpPk)
            if (redirectIntent == null) {
                SmpHelperLog.logInfoTagged("a", messageId, "landing intent : url (original)")
            } else {
                SmpHelperLog.logInfoTagged("a", messageId, "landing intent : url (redirect)")
                intent = redirectIntent
            }
            SmpHelperLog.logDebugTagged("a", messageId, "landing uri : " + intent.dataString)
            return intent
        }
        if ("intent" == link.type) {
            if (TextUtils.isEmpty(link.pkg)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). pkg null")
                return null
            }
            // Any componentType other than 1 is rejected before an intent is built.
            if (link.componentType != 1) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). invalid component")
                return null
            }
            val intent = Intent()
            intent.setPackage(link.pkg)
            // A data URI implies ACTION_VIEW, but an explicit link action set next overrides it.
            if (!TextUtils.isEmpty(link.dataUri)) {
                intent.data = Uri.parse(link.dataUri!!)
                intent.action = "android.intent.action.VIEW"
            }
            if (!TextUtils.isEmpty(link.action)) {
                intent.action = link.action
            }
            if (!TextUtils.isEmpty(link.className)) {
                intent.component = ComponentName(link.pkg!!, link.className!!)
            }
            val extras = link.extras
            if (extras != null && !extras.isEmpty) {
                intent.putExtras(extras)
            }
            handler.prepareIntent(intent)
            // The launchable check runs before landing extras, the referrer and smpPK are added,
            // so it depends only on package, data, action, component and the link's extras.
            if (checkLaunchable && context.packageManager.queryIntentActivities(intent, 0).size <= 0) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). " + link.pkg + " is not launchable")
                return null
            }
            SmpHelperLog.logInfoTagged("a", messageId, "landing intent : intent")
            handler.putLandingExtras(context, messageId, intent, link.type, fromNotification)
            val referrer = link.referrerStr
            if (!TextUtils.isEmpty(referrer)) {
                SmpHelperLog.logInfoMessage("a", "append referrer to extra")
                intent.putExtra("smpReferrer", referrer)
            }
            if (withSmpPk) {
                smpPk = hashSmpPk(context, messageId)
            }
            if (!TextUtils.isEmpty(smpPk)) {
                SmpHelperLog.logInfoMessage("a", "put smpPK to extra")
                intent.putExtra("smpPK", smpPk)
            }
            return intent
        }
        SmpHelperLog.logErrorTagged("a", messageId, "fail to get landing intent. invalid type : " + link.type)
        return null
    }

    /**
     * Builds and sends one status log for the StatusId delegate. Any exception while building or
     * sending is caught and only logged.
     */
    fun insertStatusLog(value: String) {
        val statusId = this.delegate as StatusId?
        if (statusId == null) {
            LogUtils.error("insertStatusLog failed key=" + statusId)
            return
        }
        try {
            val tracker = AnalyticsTracker.getInstance()
            val map = HashMap<String, String>()
            val key = statusId.key
            // A key of "t" in any case, such as "T", is rejected; a rejected or empty key leaves
            // map empty, and an empty logMap is still sent.
            if (TextUtils.isEmpty(key)) {
                LogFormat.warn("Failure to build logs [setting] : Key cannot be null.")
            } else if (key.equals("t", ignoreCase = true)) {
                LogFormat.warn("Failure to build logs [setting] : 't' is reserved word, choose another word.")
            } else {
                map[key!!] = value
            }
            val logMap = HashMap<String, String>()
            if (!map.isEmpty()) {
                // Example: key "abc" and value "1" give map {abc=1}, which is formatted, encoded
                // with mode 2 and stored under "sti" with a timestamp and "t" = "st".
                logMap["sti"] = LogFormat.encode(MapFormatter.format(map), 2)
                logMap["ts"] = System.currentTimeMillis().toString()
                logMap["t"] = "st"
            }
            tracker.sendLog(logMap)
            LogUtils.debug("SALogging", "insertStatusLog key : " + statusId + " / value : " + value)
        } catch (e: Exception) {
            LogUtils.error("insertStatusLog samsung analytics failed")
        }
    }

    fun insertBooleanStatusLog(enabled: Boolean) {
        // true becomes "1" and false becomes "0".
        insertStatusLog(if (enabled) "1" else "0")
    }

    companion object {
        const val TYPE_NONE = 0

        @JvmStatic
        fun appendReferrer(urlStr: String, gs: FeedbackAction): Uri {
            val uri = Uri.parse(urlStr).buildUpon()
            gs.referrerStr.let { referrer ->
                if (!TextUtils.isEmpty(referrer)) {
                    SmpHelperLog.logInfoMessage("a", "append referrer to url")
                    uri.appendQueryParameter("smpReferrer", referrer)
                }
            }
            return uri.build()
        }

        // True when the current width class compares at or above class 4
        @JvmStatic
        fun isWindowSizeAtLeast(composer: GroupComposer): Boolean {
            // startGroup and endGroup bracket the consume call with this fixed group key.
            composer.startGroup(1042985241)
            val atLeast = WidthClass.compare((composer.consume(WindowLocals.widthClass) as WidthClass).value, 4) >= 0
            composer.endGroup(false)
            return atLeast
        }

        @JvmStatic
        fun hashSmpPk(context: Context, messageId: String?): String? {
            val smpId: String? = SmpPreferences.getInstance(context).getSmpId()
            var smpPK: String? = null
            // If either part is empty the result stays null, and a missing SHA-256 algorithm also
            // leaves it null.
            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(smpId)) {
                val combined = StringUtils.concat(smpId, messageId)
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(combined.toByteArray(StandardCharsets.UTF_8))
                    val messageDigest = digest.digest()
                    val hexString = StringBuffer()
                    for (i in messageDigest.indices) {
                        hexString.append(String.format("%02x", messageDigest[i]))
                    }
                    smpPK = hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    SmpHelperLog.logError("c", "error while hashing. $e")
                }
            }
            // Logs the hash, or null, on every call.
            SmpHelperLog.logInfoMessage("a", "smpPK:$smpPK")
            return smpPK
        }
    }
}
