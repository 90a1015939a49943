/*
 * Gathers several unrelated helpers behind one class that implements a set of callback and factory
 * interfaces, and the kind value chooses what createInstance builds and how toString prints. HTTP
 * requests flow from performRequest through applyRequestMethod and addBody; response headers are
 * flattened by convertHeaders, and the connection is either handed to the response body or
 * disconnected. Reflection-based lookup in findConstructor returns instance providers, some of
 * them RequestUtils objects whose createInstance supplies sets or concurrent maps. Other members
 * build redirection and click-feedback intents, lay out a month grid, check package signing
 * certificates and wrap registrar components. getInstance must run before submit, because
 * getInstance creates the executor that submit uses.
 */
package net.rentarex

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import app.bridge.AppBridge
import app.timer.ui.UsageSource
import app.timer.ui.WeekItem
import app.datetime.Moment
import app.format.formatShortDate
import app.holder.AppTimerUseCaseHolder
import insight.capability.SummaryRepository
import app.tracking.AppUpdateUseCase
import backup.sink.ConnectionSink
import com.google.firebase.components.ComponentRegistrar
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import core.defaults.DefaultInstanceCreator
import core.error.ErrorInstanceCreator
import core.ordered.OrderedInstanceCreator
import core.queue.QueueInstanceCreator
import core.unsafe.UnsafeInstanceCreator
import firebase.component.FirebaseComponent
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Locale
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import json.internal.InstanceProvider
import json.internal.ReflectionAccess
import app.reflect2.TypeToken
import json.reflection.ReflectionHelper
import net.http.ClientRequest
import net.http.HeaderPair
import net.response.ClientResponse
import net.response.ResponseBody
import smp.db.AckDatabase
import app.device.DeviceInfo
import smp.error.FeedbackException
import app.marketing.FeedbackAction
import app.marketing.FeedbackIntentHandler
import app.service.SmpPreferences
import util.factory.NamedFactory
import util.pool.PoolThreadFactory
import util.pool.Poolable
import app.cache2.ValueSupplier
import util.task.TaskRunnable

/**
 * Only createInstance and toString read kind. findConstructor creates instances with kinds 23 and
 * 24 as set and concurrent-map providers, and getInstance uses 26.
 */
class RequestUtils(@JvmField val kind: Int) :
    SummaryRepository,
    FeedbackIntentHandler,
    ValueSupplier,
    MenuPresenter.Callback,
    Preference.SummaryProvider<Preference>,
    ConnectionSink,
    InstanceProvider {
    companion object {
        @JvmField
        var defaultInstance: RequestUtils? = null

        @JvmField
        var cachedInstance: RequestUtils? = null

        /**
         * Single-thread executor created together with sharedInstance in getInstance and used by
         * submit; it stays null until getInstance runs.
         */
        @JvmField
        var executor: ExecutorService? = null

        /**
         * Lazily created singleton returned by getInstance.
         */
        @JvmField
        var sharedInstance: RequestUtils? = null

        /**
         * Checks opaque divider color
         *
         */
        @JvmStatic
        fun checkDividerColor(color: kotlin.Int) {
            // Shifts the alpha byte down and masks it, so only a fully opaque alpha of 255 passes.
            // For example, 0x80FFFFFF gives 0x80 and throws, while 0xFF000000 passes.
            if (color ushr 24 and 255 != 255) {
                throw IllegalArgumentException(
                    "Divider color must be opaque. Got: " + Integer.toHexString(
                        color
                    )
                )
            }
        }

        /**
         * Checks width in dp
         *
         */
        @JvmStatic
        fun checkWidthDp(widthDp: kotlin.Int) {
            // WIDTH_SYSTEM_DEFAULT is the only negative value allowed
            if (widthDp != -1 && widthDp < 0) {
                throw java.lang.IllegalArgumentException(
                    "widthDp must be greater than or equal to 0 or " +
                        "WIDTH_SYSTEM_DEFAULT. Got: $widthDp"
                )
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun addBody(urlConnection: HttpURLConnection, request: ClientRequest, body: ByteArray) {
            // Output must be enabled before outputStream is requested. A Content-Type already set
            // from the request headers is kept, and only a missing one is filled from
            // getBodyContentType.
            urlConnection.doOutput = true
            if (!urlConnection.requestProperties.containsKey("Content-Type")) {
                urlConnection.setRequestProperty("Content-Type", request.getBodyContentType())
            }
            // The whole body is written in one call and then the stream is closed, which completes
            // the upload before performRequest reads responseCode.
            val outputStream: DataOutputStream = DataOutputStream(urlConnection.outputStream)
            outputStream.write(body)
            outputStream.close()
        }

        @JvmStatic
        fun checkInstantiable(clazz: Class<*>): String? {
            // Interfaces are checked first because reflection also reports them as abstract, so
            // this order picks the interface-specific message. A concrete class yields null,
            // meaning no error.
            val modifiers = clazz.modifiers
            if (Modifier.isInterface(modifiers)) {
                return ("Interfaces can't be instantiated! Register an InstanceCreator "
                    + "or a TypeAdapter for this type. Interface name: "
                    + clazz.name)
            }
            if (Modifier.isAbstract(modifiers)) {
                return ("Abstract classes can't be instantiated! Register an InstanceCreator "
                    + "or a TypeAdapter for this type. Class name: "
                    + clazz.name)
            }
            return null
        }

        @JvmStatic
        fun convertHeaders(map: Map<String?, List<String>>): ArrayList<HeaderPair> {
            // The map size is only the starting capacity. Each value of a multi-valued header
            // becomes its own pair, so two Set-Cookie values give two entries.
            val result: ArrayList<HeaderPair> = ArrayList(map.size)
            for (entry in map.entries) {
                val key = entry.key
                // Entries with a null key, such as the status line that HttpURLConnection reports
                // under null, are dropped.
                if (key != null) {
                    for (value in entry.value) {
                        result.add(HeaderPair(key, value))
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun submit(task: Poolable) {
            // The !! throws if getInstance has not run yet, because only getInstance assigns the
            // executor. The task is wrapped in a TaskRunnable before it is queued.
            executor!!.submit(TaskRunnable(19, task))
        }

        @JvmStatic
        fun getInstance(): RequestUtils {
            // The first call creates both the instance and its executor; every later call returns
            // the same object.
            if (sharedInstance == null) {
                val instance = RequestUtils(26)
                executor = Executors.newSingleThreadExecutor(PoolThreadFactory(0))
                sharedInstance = instance
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun replaceUrlParameter(sourceUrl: Uri, url: String): Uri {
            // Rebuilds the query in the order of the distinct parameter names and replaces only
            // the url value. A repeated name keeps just its first value, and without a url
            // parameter nothing is added. Example: ?a=1&url=x with a new url y gives ?a=1&url=y,
            // re-encoded by the builder.
            val keys = sourceUrl.queryParameterNames
            val builder = sourceUrl.buildUpon().clearQuery()
            for (key in keys) {
                builder.appendQueryParameter(
                    key,
                    if ("url" == key) url else sourceUrl.getQueryParameter(key)
                )
            }
            return builder.build()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun applyRequestMethod(urlConnection: HttpURLConnection, request: ClientRequest) {
            // Maps the request's integer method code to an HTTP verb. Codes 1, 2 and 7 write a
            // body when one exists, the other known codes send none, and any code outside -1 to 7
            // throws.
            when (request.method) {
                -1 -> {
                    // Code -1 becomes POST only when a post body exists; without one, the
                    // connection keeps its default method, GET.
                    val postBody = request.getPostBody()
                    if (postBody != null) {
                        urlConnection.requestMethod = "POST"
                        addBody(urlConnection, request, postBody)
                    }
                }

                0 -> {
                    urlConnection.requestMethod = "GET"
                }

                1 -> {
                    urlConnection.requestMethod = "POST"
                    val body = request.getBody()
                    if (body != null) {
                        addBody(urlConnection, request, body)
                    }
                }

                2 -> {
                    urlConnection.requestMethod = "PUT"
                    val body = request.getBody()
                    if (body != null) {
                        addBody(urlConnection, request, body)
                    }
                }

                3 -> {
                    urlConnection.requestMethod = "DELETE"
                }

                4 -> {
                    urlConnection.requestMethod = "HEAD"
                }

                5 -> {
                    urlConnection.requestMethod = "OPTIONS"
                }

                6 -> {
                    urlConnection.requestMethod = "TRACE"
                }

                7 -> {
                    urlConnection.requestMethod = "PATCH"
                    val body = request.getBody()
                    if (body != null) {
                        addBody(urlConnection, request, body)
                    }
                }

                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        /**
         * Returns the candidate equal to the package's single signing certificate, compared
         * through SignatureBytes. Returns null when signatures are absent, when the count is not
         * exactly one, or when no candidate matches.
         */
        @JvmStatic
        fun findMatchingSignature(
            info: PackageInfo,
            vararg candidates: ScreenTimeView
        ): ScreenTimeView? {
            val signatures = info.signatures
            if (signatures != null) {
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val signatureBytes = SignatureBytes(signatures[0].toByteArray())
                for (i in candidates.indices) {
                    if (candidates[i] == signatureBytes) {
                        return candidates[i]
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isGoogleSigned(info: PackageInfo?): Boolean {
            if (info == null) {
                return false
            }
            // Play Store and Play services only accept every known certificate when installed as system apps
            var matchAll = true
            // For these two package names, matchAll stays true only when the app carries the
            // system or updated-system flag. A non-system install of either is then checked
            // against the first known certificate alone, and every other package is matched
            // against all known certificates.
            if ("com.android.vending" == info.packageName ||
                "com.google.android.gms" == info.packageName
            ) {
                val applicationInfo = info.applicationInfo
                matchAll = applicationInfo != null &&
                    (applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
            }
            // A missing signature array gives false before any comparison is made.
            if (info.signatures == null) {
                return false
            }
            val matched = if (matchAll) {
                findMatchingSignature(info, *KnownCertificates.certificates)
            } else {
                findMatchingSignature(info, KnownCertificates.certificates[0])
            }
            return matched != null
        }

    }

    /**
     * Delegates with kind 6, which createInstance treats like any kind other than 23.
     */
    constructor(bridge: AppBridge) : this(6)

    /**
     * Kind 23 yields an insertion-ordered LinkedHashSet, and every other kind yields a
     * ConcurrentHashMap, which findConstructor relies on for kind 24.
     */
    override fun createInstance(): Any {
        return when (kind) {
            23 -> LinkedHashSet<Any?>()
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Builds a VIEW intent for the message's redirection url. Returns null when the redirection
     * url or the stored webid is empty, or when a non-http(s) target cannot be resolved to an
     * activity once BROWSABLE is added. Throws FeedbackException when the redirection url lacks a
     * url query parameter. The inner url gets a referrer appended and, when withSmpPk is set, an
     * smpPK parameter. On success the message is marked as landing-redirected in AckDatabase.
     */
    @Throws(FeedbackException::class)
    override fun buildRedirectionIntent(
        context: Context,
        msgId: kotlin.String?,
        intent: FeedbackAction,
        feedbackIntent: Intent,
        withSmpPk: Boolean
    ): Intent? {
        if (TextUtils.isEmpty(intent.redirectionUrl)) {
            return null
        }

        val pref: SmpPreferences = SmpPreferences.getInstance(context)
        val webId = pref.webId
        if (TextUtils.isEmpty(webId)) {
            com.bumptech.glide.d_2.logWarningTagged("a", msgId, "fail to get redirection intent. webid is null")
            return null
        }

        /* for checking whether it is launchable when add  BROWSABLE category */
        val url = intent.url.lowercase(Locale.getDefault())
        // Only the action's own url is tested here, lowercased. An http or https target skips the
        // activity query; anything else must resolve with BROWSABLE added, or the method returns
        // null.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // A copy is probed so the caller's feedbackIntent keeps its original categories.
            val redirectedIntent = Intent(feedbackIntent)
            redirectedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            val redirectdActivityList = context.packageManager.queryIntentActivities(redirectedIntent, 0)
            if (redirectdActivityList.size <= 0) {
                com.bumptech.glide.d_2.logWarningTagged(
                    "a",
                    msgId,
                    "fail to get redirection intent. not launchable when adding browsable category"
                )
                return null
            }
        }

        // webid is appended to the outer redirection url. The destination lives inside its url
        // parameter, which the later steps rewrite through replaceUrlParameter.
        val redirectionBuilder = Uri.parse(intent.redirectionUrl).buildUpon()
            .appendQueryParameter("webid", webId)
        var URL = redirectionBuilder.build()

        var uri = URL.getQueryParameter("url")
        if (TextUtils.isEmpty(uri)) {
            com.bumptech.glide.d_2.logErrorTagged(
                "a",
                msgId,
                "invalid redirection url. no url query parameter in redirection url"
            )
            throw FeedbackException()
        }

        // The outer url is rebuilt only when appending the referrer changed the inner url string.
        var urlStr = AppBridge.appendReferrer(uri!!, intent).toString()
        if (uri != urlStr) {
            URL = RequestUtils.replaceUrlParameter(URL, urlStr)
        }

        // The url parameter is read again from the already rewritten outer url, so smpPK is added
        // on top of the referrer. An empty hash leaves the destination as it was.
        if (withSmpPk) {
            val destUrl = URL.getQueryParameter("url")
            if (TextUtils.isEmpty(destUrl)) {
                com.bumptech.glide.d_2.logErrorTagged(
                    "a",
                    msgId,
                    "invalid redirection url. no url query parameter in redirection url"
                )
                throw FeedbackException()
            }

            var resultUrl = Uri.parse(destUrl)
            val smpPk = if (withSmpPk) AppBridge.hashSmpPk(context, msgId) else null
            if (!TextUtils.isEmpty(smpPk)) {
                val resultBuilder = resultUrl.buildUpon()
                resultBuilder.appendQueryParameter("smpPK", smpPk)
                resultUrl = resultBuilder.build()
            }
            URL = RequestUtils.replaceUrlParameter(URL, resultUrl.toString())
        }

        val redirectedIntent = Intent(Intent.ACTION_VIEW)
        redirectedIntent.data = URL
        // Same flag pair as applyFlags.
        redirectedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        com.bumptech.glide.d_2.logInfoMessage("a", "redirect : " + URL.toString())

        // The update runs while holding the database object's monitor, and the database is closed
        // afterwards. A null database skips the marking, but the intent is still returned.
        val closeableDatabase = AckDatabase.getInstance(context)
        /* for check whether redirection fill has done */
        if (null != closeableDatabase) {
            synchronized(closeableDatabase) {
                closeableDatabase.updateMessageField(
                    true,
                    "landingredirected",
                    msgId
                )
            }
            closeableDatabase.close()
        }

        return redirectedIntent
    }

    /**
     * Builds a calendar grid of 7-day rows that ends in the week of baseTime. The middle part is
     * always the 28 days from baseTime minus 27 through baseTime, flagged false. Days before it
     * (weekdayIndex modulo 7 of them) and after it (7 minus weekdayIndex) are flagged true.
     * Example: weekdayIndex 3 gives days -30..-28, then -27..0, then 1..4, which is 3 + 28 + 4 =
     * 35 days in 5 rows. With weekdayIndex 7 both outer ranges are empty and 4 rows remain.
     */
    override fun getMonthDateList(baseTime: Moment): List<List<WeekItem>> {
        val weekdayFromPreviousSunday = baseTime.weekdayIndex % 7

        // For weekdayFromPreviousSunday 0 the range -27..-28 is empty, so no leading days are
        // added.
        val pastRange = -(28 - 1 + weekdayFromPreviousSunday)..-28
        val pastWeek = pastRange.map { day ->
            val pastMoment = baseTime.plusDays2(day)
            WeekItem(pastMoment.formatShortDate(), pastMoment, true)
        }

        val previousRange = -27..0
        val previousWeek = previousRange.map { day ->
            val previousMoment = baseTime.plusDays2(day)
            WeekItem(previousMoment.formatShortDate(), previousMoment, false)
        }

        val nextRange = 1..7 - baseTime.weekdayIndex
        val nextWeek = nextRange.map { day ->
            val nextMoment = baseTime.plusDays2(day)
            WeekItem(nextMoment.formatShortDate(), nextMoment, true)
        }

        val week = pastWeek + previousWeek + nextWeek

        // For weekdayIndex 0 to 7 the day counts add up to 35 or 28, so chunked(7) always gives
        // full rows.
        return week.chunked(7)
    }

    /**
     * Each call returns a new empty list.
     */
    override fun createValue(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Same flag pair as the redirection intent: the activity starts in a new task, and any
     * activities above an existing instance are cleared.
     */
    override fun applyFlags(intent: Intent) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    /**
     * Clamps selectedTime into the window from baseTime minus 27 days up to baseTime, then turns
     * it into a row and a column. A selection at or before the window start maps to that start,
     * and one at or after baseTime maps to baseTime. A selection inside the window is re-created
     * in baseTime's zone. The row is the week count from the window start as until().toWeeks()
     * reports it, and the column is weekdayIndex minus one.
     */
    override fun getSelectedPosition(baseTime: Moment, selectedTime: Moment): UsageSource {
        val weekAgo = baseTime.plusDays2(-27)
        // compareInstant above zero means baseTime is after selectedTime.
        val tempSelectTime = if (baseTime.compareInstant(selectedTime) > 0) {
            when {
                selectedTime.compareInstant(weekAgo) <= 0 -> weekAgo
                else -> Moment(selectedTime.toEpochMillis(), baseTime.zoneId)
            }
        } else {
            baseTime
        }
        return UsageSource(weekAgo.until(tempSelectTime).toWeeks().toInt(), tempSelectTime.weekdayIndex - 1)
    }

    /**
     * Falls back to the library's not_set string when the value from K() is empty; otherwise that
     * value is the summary.
     */
    override fun provideSummary(preference: Preference): kotlin.CharSequence? {
        val preference = preference as ListPreference

        return if (TextUtils.isEmpty(preference.K())) {
            preference.l.getString(R.string.not_set)
        } else {
            preference.K()
        }
    }

    /**
     * Adds click-feedback extras to feedbackIntent in place and returns nothing. It exits early
     * with no extras in dev mode, when the stored aid is empty, or when the id chosen for the
     * target's sdk version is empty. The target package's metadata decides the version: below
     * 3020200, including the -1 used when metadata is missing, webid is added; otherwise smpid is.
     * On success, four extras carry the feedback path, sender package, message id and link tag.
     */
    override fun buildFeedbackIntent(
        context: Context,
        msgId: kotlin.String?,
        feedbackIntent: Intent,
        linkTag: kotlin.String?,
        devMode: Boolean
    ) {
        if (devMode) {
            return
        }
        var aid: String? = null
        val pref: SmpPreferences = SmpPreferences.getInstance(context)
        // aid is read while holding the preferences object's monitor.
        synchronized(pref) { aid = pref.getString("aid", null) }

        if (TextUtils.isEmpty(aid)) {
            com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. aid is null")
            return
        }

        // The path is built as v3/feedback with aid and mid query parameters, then exactly one of
        // webid or smpid.
        val feedbackPathBuilder = Uri.parse("").buildUpon()
        feedbackPathBuilder.appendPath("v3")
        feedbackPathBuilder.appendPath("feedback")
        feedbackPathBuilder.appendQueryParameter("aid", aid)
        feedbackPathBuilder.appendQueryParameter("mid", msgId)

        val info = DeviceInfo.getAppMetadata(context, feedbackIntent.getPackage())
        // The -1 stays when metadata is missing, which routes to the webid branch below.
        var sdkVersion = -1
        if (null == info) {
            com.bumptech.glide.d_2.logWarning("a", "fail to get sdk version(int)")
        } else {
            sdkVersion = info.getInt("com.samsung.android.sdk.smp.sdkvint")
        }
        com.bumptech.glide.d_2.logInfoMessage(
            "a",
            "sdk version of " + feedbackIntent.getPackage() + " : " + sdkVersion
        )

        if (sdkVersion < 3020200) {
            // get webid
            val webId = pref.webId
            if (TextUtils.isEmpty(webId)) {
                com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. webid is null")
                return
            }
            feedbackPathBuilder.appendQueryParameter("webid", webId)
        } else {
            // get smp id
            val smpId = pref.smpId
            if (TextUtils.isEmpty(smpId)) {
                com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. smpid is null")
                return
            }
            feedbackPathBuilder.appendQueryParameter("smpid", smpId)
        }

        val feedbackPath = feedbackPathBuilder.toString()
        com.bumptech.glide.d_2.logInfoMessage("a", "put click feedback path extra : $feedbackPath")
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH", feedbackPath)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE", context.packageName)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_MID", msgId)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.LINK_TYPE", linkTag)
    }

    /**
     * Accepts only true or false in any letter case. Lowercasing with Locale.ROOT keeps the device
     * locale from changing the match, and getTestData lists matching accept and reject cases.
     */
    override fun getSummaryText(textInput: String): Boolean {
        if (listOf("true", "false").contains(textInput.lowercase(Locale.ROOT))) {
            return true
        }
        return false
    }

    /**
     * Pairs each sample value with whether getSummaryText should accept it.
     */
    override fun getTestData(): List<BackUpTestDataModel> {
        return listOf(
            BackUpTestDataModel(value = "true", allow = true),
            BackUpTestDataModel(value = "false", allow = true),
            BackUpTestDataModel(value = "faaaals", allow = false),
            BackUpTestDataModel(value = "2143245", allow = false),
        )
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // ignore
    }

    /**
     * Returning false leaves the submenu unhandled by this callback.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): kotlin.Boolean {
        // ignore
        return false
    }

    /**
     * Performs the provided `request`.
     */
    @Throws(IOException::class)
    fun performRequest(request: ClientRequest, map: Map<String, String>): ClientResponse {
        val requestString: String = request.url
        // Headers from map go in first and the request's own headers are added after, so a key
        // present in both takes the request's value.
        val headers: MutableMap<String, String> = HashMap()
        headers.putAll(map)
        headers.putAll(request.getHeaders())

        val url: URL = URL(requestString)
        val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection

        // Redirect following copies the process-wide HttpURLConnection default. The retry policy's
        // timeout applies separately to connecting and to reading.
        val followRedirects: kotlin.Boolean = HttpURLConnection.getFollowRedirects()
        urlConnection.instanceFollowRedirects = followRedirects
        val timeout: kotlin.Int = request.retryPolicy.timeoutMs
        urlConnection.connectTimeout = timeout
        urlConnection.readTimeout = timeout
        var keepConnection = false
        urlConnection.useCaches = false

        urlConnection.doInput = true

        val https: kotlin.Boolean = "https" == url.protocol
        try {
            // Headers are set before applyRequestMethod, so a Content-Type given here wins over
            // the default that addBody would add.
            for (headerKey in headers.keys) {
                urlConnection.setRequestProperty(headerKey, headers[headerKey])
            }

            applyRequestMethod(urlConnection, request)

            // Reading responseCode sends the request and waits for the status line; -1 means no
            // valid status could be parsed.
            val responseCode: kotlin.Int = urlConnection.responseCode
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }

            // A body is returned only when the method code is not 4 (HEAD) and the status is not
            // 1xx, 204 or 304. For example, a 200 GET keeps the connection open for the body,
            // while a 204 or any HEAD response gets content length -1, no body and a disconnect.
            if (request.method != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                // The response body owns the open connection from here on
                keepConnection = true
                return ClientResponse(responseCode, convertHeaders(urlConnection.headerFields), urlConnection.contentLength, ResponseBody(urlConnection))
            }

            return ClientResponse(responseCode, convertHeaders(urlConnection.headerFields), -1, null)
        } finally {
            // Runs on both return paths and on exceptions, so the connection is closed unless
            // ownership passed to ResponseBody.
            if (!keepConnection) {
                urlConnection.disconnect()
            }
        }
    }

    /**
     * Chooses an InstanceProvider for the requested type in a fixed order. The order is: EnumSet
     * and EnumMap handlers, then a concrete class's no-argument constructor, then a collection or
     * map provider picked by the most specific interface, then an error provider for interfaces
     * and abstract classes, and last UnsafeInstanceCreator for the remaining concrete classes. A
     * type that matches an earlier step never reaches a later one, so a concrete ArrayList uses
     * its own constructor rather than a collection provider.
     */
    fun findConstructor(typeToken: TypeToken<*>): InstanceProvider {
        val type: Type = typeToken.type
        val rawType: Class<*> = typeToken.rawType
        val instanceCreators = Collections.EMPTY_MAP
        if (instanceCreators[type] != null) {
            throw ClassCastException()
        }
        if (instanceCreators[rawType] != null) {
            throw ClassCastException()
        }
        val candidate: InstanceProvider? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            AppBridge(type)
        } else if (rawType == EnumMap::class.java) {
            AppTimerUseCaseHolder(type)
        } else {
            null
        }
        if (candidate != null) {
            return candidate
        }

        val reflectionFilters = Collections.EMPTY_LIST
        ReflectionAccess.checkAccess()

        // Use the no-argument constructor of a concrete class if it has one
        var defaultConstructor: InstanceProvider? = null
        // Interfaces are reported as abstract too, so both skip the constructor lookup.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                val accessHelper = ReflectionHelper.accessHelper
                // A failure to make the constructor accessible does not throw here; its message is
                // stored on the returned provider instead.
                val failureMessage: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message
                }
                defaultConstructor = if (failureMessage != null) {
                    val failingConstructor = androidx.picker.features.observable.d_2()
                    failingConstructor.l = failureMessage
                    failingConstructor
                } else {
                    AppUpdateUseCase(19, declaredConstructor)
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }

        var collectionConstructor: InstanceProvider? = null
        // Subinterfaces are tested before the interfaces they extend: SortedSet before Set, and
        // ConcurrentNavigableMap before ConcurrentMap and SortedMap, since it extends both.
        // Example: a declared Set type gets RequestUtils(23), whose createInstance returns a
        // LinkedHashSet.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                OrderedInstanceCreator(23, false)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                RequestUtils(23)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueInstanceCreator(23)
            } else {
                DefaultInstanceCreator(24)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                OrderedInstanceCreator(24, false)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                RequestUtils(24)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                QueueInstanceCreator(24)
            } else if (type is ParameterizedType &&
                !String::class.java.isAssignableFrom(TypeToken<Any>(type.actualTypeArguments[0]).rawType)
            ) {
                // Maps whose keys are not strings
                DefaultInstanceCreator(25)
            } else {
                OrderedInstanceCreator(25, false)
            }
        }
        if (collectionConstructor != null) {
            return collectionConstructor
        }

        // Only types with no usable no-argument constructor and no collection or map match reach
        // this point.
        val message = checkInstantiable(rawType)
        if (message != null) {
            return ErrorInstanceCreator(message)
        }
        return UnsafeInstanceCreator(rawType)
    }

    /**
     * Copies each component of the registrar into a new list in the same order. A component with a
     * name is rebuilt with the same fields, except that its factory becomes a NamedFactory
     * wrapping the name and the original component. Unnamed components are added unchanged.
     */
    fun processRegistrar(registrar: ComponentRegistrar): List<FirebaseComponent> {
        val list = ArrayList<FirebaseComponent>()
        for (component in registrar.components as List<FirebaseComponent>) {
            var processed = component
            val name = processed.name
            if (name != null) {
                val factory = NamedFactory(11, name, processed)
                processed = FirebaseComponent(
                    name,
                    processed.providedInterfaces,
                    processed.dependencies,
                    processed.instantiation,
                    processed.type,
                    factory,
                    processed.publishedEvents
                )
            }
            list.add(processed)
        }
        return list
    }

    /**
     * Kind 25 prints as an empty map, {}; all other kinds use the default object string.
     */
    override fun toString(): kotlin.String {
        return when (kind) {
            25 -> Collections.EMPTY_MAP.toString()
            else -> super.toString()
        }
    }

}
