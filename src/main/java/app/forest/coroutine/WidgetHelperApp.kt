/*
 * Static helpers behind the home-screen widget, push registration and the push SDK's server calls.
 * Widget look is derived from the widget settings model, the device's total RAM and the widget
 * host, giving opacity, text colour and dark mode. Push registration runs from switchToFcm through
 * enableFcm and initFcmService to fetchFcmToken, and the push manager gets the token or an SMP
 * error code back. sendRequest makes one blocking HTTP call through a single shared Volley queue,
 * fetching and storing the base URL first when the request has no URL yet, and toErrorResult turns
 * every failure into a RequestResult code. Home cards are mapped to their fragment classes, and
 * pushes from the sync server are routed by type.
 */
package app.forest.coroutine

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import app.apptimer2.UsageHelper
import app.config.RequestConfig
import request.ViewUtils
import request.RequestResult
import app.fragment.HomeAppTimerFragment
import app.home.GoalCard
import app.home.HomeCard
import app.home.InsightCard
import app.home.LinkCard
import app.home.ParentalCard
import app.home.RestrictionCard
import app.home.ScreenTimeCard
import app.home.TimerCard
import app.home.TorneTix
import app.home2.HomeGoalFragment
import app.home2.HomeLinkFragment
import app.home2.HomeParentFragment
import app.home2.HomeRestrictionFragment
import app.home2.InsightFragment
import app.logging2.LogHelper
import app.push.PushManager
import app.receiver2.AppTaskHandler
import app.marketing.FeedbackUrlRequest
import errors.ResponseBuildException
import app.service.SmpPreferences
import app.smprequest.BinaryBodyRequest
import app.smprequest.JsonBodyRequest
import com.android.volley.ParseError
import app.common.AppContext
import app.zenratia.ZenraTiaFragment
import com.samsung.android.forest.service.PushMessageService
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import org.json.JSONException
import org.json.JSONObject
import screentime.ui.HomeScreenTimeFragment
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.reflect.KClass

/**
 * The app's part of the R8-merged WidgetHelper statics: widget opacity and colours, the push
 * SDK's FCM registration and HTTP requests, home card fragments and a state check. The merged
 * object (WidgetHelper.kt, kept out of the build) also held compiled vendor-template composables,
 * the Glance protobuf text escaper, kotlin-reflect annotation and signature lookups, Room's
 * migration-path search, savedstate view-tree owners, PathParser and kotlin range helpers, which
 * only library copies used.
 */
object WidgetHelper {

    /**
     * The one Volley queue shared by every sendRequest call. It is null until the first request
     * creates it inside synchronized(this), and it is built from the application context rather
     * than the caller's.
     */
    @JvmField
    var requestQueue: RequestQueue? = null

    /**
     * Turns FCM auto-initialisation on. An Error is caught as well as an Exception, so a failure
     * to enable is only logged and never reaches the caller.
     */
    @JvmStatic
    fun enableFcm() {
        try {
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        } catch (th: Exception) {
            com.bumptech.glide.d_2.logError("l", "Fail to enable fcm. " + th.toString())
        } catch (e: Error) {
            com.bumptech.glide.d_2.logError("l", "Fail to enable fcm. $e")
        }
    }

    /**
     * On any Exception or Error the first time, Firebase is initialised and the fetch is retried
     * once. If the retry fails, the failure propagates to the caller. The token arrives through
     * the returned task.
     */
    fun Context.fetchFcmToken(): Task<String> {
        return try {
            FirebaseMessaging.getInstance().token
        } catch (exception: Exception) {
            com.bumptech.glide.d_2.logWarning("l", "getToken Error : $exception")
            com.bumptech.glide.d_2.logWarning("l", "initialize FirebaseApp and re-try getToken")
            // The retry call sits inside the catch block, so a second failure is not caught here.
            // initFcmService and updateFcmToken each catch it around their own call.
            FirebaseApp.initializeApp(this)
            FirebaseMessaging.getInstance().token
        } catch (error: Error) {
            com.bumptech.glide.d_2.logWarning("l", "getToken Error : $error")
            com.bumptech.glide.d_2.logWarning("l", "initialize FirebaseApp and re-try getToken")
            FirebaseApp.initializeApp(this)
            FirebaseMessaging.getInstance().token
        }
    }

    /**
     * Registers with FCM: without Play services the failure is reported as SMP_0002 and no token
     * is fetched; otherwise the token (or the failure, SMP_0001) goes to the push manager on the
     * main thread.
     */
    @JvmStatic
    fun initFcmService(context: Context) {
        com.bumptech.glide.d_2.logInfoMessage("l", "type : fcm")
        // Only a check result of 1 takes the SMP_0002 branch. Any other status still tries a token
        // fetch, whose failure then comes back as SMP_0001 or through the failure listener.
        val result = GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        val instance = PushManager.getInstance()
        com.bumptech.glide.d_2.logInfo("l", "google service status : $result")
        // A check result of 1 (SERVICE_MISSING) is treated as missing Play services.
        if (1 == result) {
            com.bumptech.glide.d_2.logInfo("l", "google service is missing on this device")
            instance.onPushRegistrationFailed(
                context,
                "fcm",
                "SMP_0002",
                "Google play service is missing on this device"
            )
        } else {
            try {
                val token = context.fetchFcmToken()
                // Both listeners run on the main-thread executor, so the push manager's success
                // and failure callbacks always arrive on the main thread.
                val executor = TaskExecutors.MAIN_THREAD
                token.addOnSuccessListener(executor, OnSuccessListener { registrationId ->
                    instance.onPushRegistrationSuccess(context, "fcm", registrationId)
                })
                // Failures of the token task itself reach this listener. The catch blocks below
                // only see exceptions thrown while the fetch is being started.
                token.addOnFailureListener(executor, UsageHelper(4, instance, context))
            } catch (ex: Exception) {
                instance.onPushRegistrationFailed(
                    context,
                    "fcm",
                    "SMP_0001",
                    ex.javaClass.getSimpleName() + ":" + ex.message
                )
            } catch (ex: Error) {
                instance.onPushRegistrationFailed(
                    context,
                    "fcm",
                    "SMP_0001",
                    ex.javaClass.getSimpleName() + ":" + ex.message
                )
            }
        }
    }

    /**
     * Picks the opacity step that matches the model's alpha from an array of at least three
     * entries. Exactly entry 2 gives index 2; otherwise an alpha above entry 0 gives 1 and
     * anything else gives 0. For example, with entries 50, 75, 100 and an alpha of 60, the result
     * is (1, 75), so the returned value is the array entry and not the model's own alpha.
     */
    fun resolveOpacity(context: Context, model: WidgetSettingModel): IndexedValue<Int> {
        val resources: Resources = context.getResources()
        val opacityArray = getOpacityArray(resources, context)
        val alpha = model.alpha
        var i = 2
        if (alpha != opacityArray[2]) {
            i = if (model.alpha > opacityArray[0]) 1 else 0
        }
        return IndexedValue(i, opacityArray[i])
    }

    /**
     * Returns a copy of the model with a default alpha chosen by host and memory, and with
     * componentName set to widgetType. A widget whose oneUiWidgetSource option names the listed
     * host gets 100. Otherwise a device with 3 GiB of RAM gets 90 and one with 8 GiB gets 75.
     */
    fun withOpacityForSource(
        model: WidgetSettingModel,
        context: Context,
        appWidgetId: Int,
        widgetType: String
    ): WidgetSettingModel {
        val instance = AppWidgetManager.getInstance(context)
        val i2 = if (instance.getAppWidgetOptions(appWidgetId)
                .getString("oneUiWidgetSource", "") == "com.samsung.android.app.spage"
        ) 100 else {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(ActivityManager::class.java)).getMemoryInfo(memoryInfo)
            val totalMem = memoryInfo.totalMem
            // 4294967296 bytes is 4 GiB. getOpacityArray uses the same cut-off to choose its
            // low-RAM array, so the two places must change together.
            if (totalMem < 4294967296L) {
                LogHelper.debug("Low Memory Device : $totalMem")
                90
            } else {
                75
            }
        }

        return model.copy(alpha = i2, componentName = widgetType)
    }

    /**
     * Reads Build.VERSION.SEM_PLATFORM_INT reflectively; returns -1 when it is unavailable.
     */
    @JvmStatic
    fun getSemPlatformInt(): Int {
        val semPlatformIntField: Field? =
            com.bumptech.glide.CompatUtils.findField(Build.VERSION::class.java, "SEM_PLATFORM_INT")

        // The field's value is read once for the type check and again for the result. A field that
        // exists but does not hold an Int gives -1, just as a missing field does.
        if (semPlatformIntField != null && (com.bumptech.glide.CompatUtils.getFieldValue(
                null,
                semPlatformIntField
            ) is Int)
        ) {
            val semPlatformInt = com.bumptech.glide.CompatUtils.getFieldValue(null, semPlatformIntField) as Int
            return semPlatformInt
        }

        return -1
    }

    /**
     * Returns a colour resource id, not a resolved colour, so the caller still has to resolve it
     * against a context.
     */
    fun getSubtextColor(context: Context, model: WidgetSettingModel): Int {
        return if (isDarkMode(context, model)) R.color.widget_subtext_color_dark else R.color.widget_subtext_color
    }

    /**
     * Below 4 GiB of total RAM this reads the low-RAM opacity array. resolveOpacity's index rules
     * assume whichever array is read has at least three entries.
     */
    fun getOpacityArray(resources: Resources, context: Context): IntArray {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(ActivityManager::class.java)).getMemoryInfo(memoryInfo)
        val totalMem = memoryInfo.totalMem
        return resources.getIntArray(
            if (totalMem < 4294967296L) {
                LogHelper.debug("Low Memory Device : $totalMem")
                R.array.widget_opacity_low_ram
            } else R.array.widget_opacity
        )
    }

    /**
     * Shortens a request URI for the log lines: the base-URL prefix is dropped and a c or g tag is
     * appended, depending on whether the base URL contains "cn". For example, the base URL
     * followed by v1/a, with no "cn" in the base, logs as "v1/a (g)". An empty base URL, or a URI
     * that does not start with it, is returned unchanged.
     */
    fun formatRequestUri(context: Context, uri: String): String {
        val baseUrl = ViewUtils.getBaseUrl(context)
        if (!TextUtils.isEmpty(baseUrl) && uri.startsWith(baseUrl)) {
            return uri.substring(baseUrl.length) + " (" + (if (baseUrl.contains("cn")) "c" else "g") + ")"
        }
        return uri
    }

    @JvmStatic
    fun toErrorResult(exception: Exception): RequestResult {
        com.bumptech.glide.d_2.logError("l", exception.toString())
        if (exception is InterruptedException) {
            com.bumptech.glide.d_2.logError("l", "request fail. interruption occurs")
            return RequestResult(1014, false)
        }
        if (exception is TimeoutException || exception is TimeoutError) {
            com.bumptech.glide.d_2.logError("l", "request fail. timeout")
            return RequestResult(1003, false)
        }
        if (exception is ExecutionException) {
            // When the failed response carries a non-empty body, that body replaces the exception
            // text as the message logged and returned.
            var text = exception.toString()
            val cause = exception.cause
            if (cause is VolleyError) {
                val response = cause.networkResponse
                if (response != null) {
                    val data = response.data as ByteArray?
                    val errorBody = if (data != null) String(data, StandardCharsets.UTF_8) else ""

                    com.bumptech.glide.d_2.logError(
                        "l",
                        "request fail. error - " + response.statusCode + " " + errorBody
                    )
                    if (!TextUtils.isEmpty(errorBody)) {
                        text = errorBody
                    }
                }
            }

            com.bumptech.glide.d_2.logError("l", "request fail. $text")
            if (exception.cause is AuthFailureError) {
                return RequestResult(1011, false)
            }
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // first or an offline request would report 1010 instead of 1002.
            if (exception.cause is NoConnectionError) {
                return RequestResult(1002, false)
            }
            if (exception.cause is NetworkError) {
                return RequestResult(1010, false)
            }
            if (exception.cause is ServerError) {
                // A server error returns its HTTP status as the result code, with the error body,
                // or the exception text, as the message.
                val response = (exception.cause as ServerError).networkResponse
                return RequestResult(response.statusCode, false, text)
            }
            if (exception.cause is ParseError) {
                return RequestResult(1004, false)
            }
            return RequestResult(1100, false, text)
        }

        // Any exception that is not an interrupt, a timeout or an ExecutionException ends up as
        // 1100 with its message.
        com.bumptech.glide.d_2.logError("l", "request fail. unknown error - " + exception.message)
        return RequestResult(1100, false, exception.message)
    }

    /**
     * 48 is the night-mode mask of uiMode and 32 its night-yes value. colorMode 1 is always dark,
     * colorMode 2 is dark only while the system is in night mode, and any other colorMode is
     * light.
     */
    fun isDarkMode(context: Context, model: WidgetSettingModel): Boolean {
        val configuration = context.getResources().getConfiguration()
        return (configuration.uiMode and 48) == 32 && model.colorMode == 2
                || (model.colorMode == 1)
    }

    /**
     * If FCM is not the active push type, switches to FCM:
     * enables the FCM service and dispatches initialization.
     * If FCM is already active, does nothing.
     *
     * @return true if the switch was performed, false if FCM was already active.
     */
    @JvmStatic
    fun switchToFcm(context: Context): Boolean {
        val appPrefs = SmpPreferences.getInstance(context)
        val activePushType = appPrefs.getPushType()

        if ("fcm" == activePushType) {
            return false
        }

        com.bumptech.glide.d_2.logInfo("l", "switch $activePushType to FCM")

        // enableFcm runs first, so auto-init is on before initFcmService fetches a token. True is
        // returned as soon as registration has started, before any token or failure arrives.
        enableFcm()
        initFcmService(context)
        return true
    }

    /**
     * Does nothing unless the stored push type is fcm. The pid stored before the fetch is handed
     * to the success listener together with the context.
     */
    @JvmStatic
    fun updateFcmToken(context: Context) {
        val appPrefs = SmpPreferences.getInstance(context)
        if ("fcm" == appPrefs.getPushType()) {
            val oldToken = appPrefs.getPid()
            try {
                val t = context.fetchFcmToken()
                t.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppTaskHandler(5, oldToken, context))
            } catch (ex: Exception) {
                com.bumptech.glide.d_2.logError("l", "update token error. $ex")
            } catch (th: Error) {
                com.bumptech.glide.d_2.logError("l", "update token error. $th")
            }
        }
    }

    /**
     * Blocks the calling thread for up to i seconds while the request runs. A null context or a
     * negative i returns 1008 before anything is sent.
     */
    @JvmStatic
    fun sendRequest(
        context: Context?,
        request: ViewUtils,
        i: Int,
    ): RequestResult {
        if (context == null || i < 0) {
            com.bumptech.glide.d_2.logError("l", "request fail. invalid params")
            return RequestResult(1008, false)
        }

        var uri = request.getUrl(context)
        if (TextUtils.isEmpty(uri)) {
            // With no URL yet, this first fetches the base URL through a nested sendRequest with a
            // 60-second limit. It stores the response's baseUrl field under "baseUrl" and then
            // asks the request for its URL again. An empty or unparsable body gives 1015, and a
            // failed fetch returns that fetch's own result.
            val baseUrlResult = sendRequest(context, FeedbackUrlRequest(AppContext.get(), 1), 60)
            val booleanValue = baseUrlResult.success
            val string = baseUrlResult.body as String?
            var result: RequestResult
            if (booleanValue) {
                if (TextUtils.isEmpty(string)) {
                    result = RequestResult(1015, false)
                } else {
                    try {
                        val baseUrl = JSONObject(string!!).getString("baseUrl")
                        val prefs = SmpPreferences.getInstance(context)
                        // Writes under the preferences object's lock, so other code locking the
                        // same instance does not interleave with this write.
                        synchronized(prefs) {
                            prefs.putString("baseUrl", baseUrl)
                        }
                        result = RequestResult(200, true)
                    } catch (e: JSONException) {
                        com.bumptech.glide.d_2.logError(
                            "l",
                            "Fail to parse base url response. $e"
                        )
                        result = RequestResult(1015, false)
                    }
                }
            } else {
                com.bumptech.glide.d_2.logError(
                    "l",
                    "Fail to get base url. error code:${baseUrlResult.code}, error msg:$string"
                )
                result = baseUrlResult
            }

            if (!result.success) {
                return result
            }

            uri = request.getUrl(context)
        }

        // The future serves as both the response listener and the error listener of the request
        // below; get() then waits on it.
        val future = RequestFuture.newFuture<String>()
        try {
            val body = request.getBody()
            val requestBody = body?.toString()
            com.bumptech.glide.d_2.logInfoMessage("l", "request. uri : " + formatRequestUri(context, uri) + ", body:" + requestBody)
            // Binary requests send the JSON text gzip-compressed. A ResponseBuildException raised
            // while building the request is mapped to 1008 by the first catch.
            val httpRequest: com.android.volley.Request<String> = if (request.isBinaryBody()) {
                val bytes = encodeBody(requestBody)
                BinaryBodyRequest(
                    request.getMethod(),
                    uri,
                    bytes,
                    future,
                    future
                )
            } else {
                JsonBodyRequest(
                    request.getMethod(),
                    uri,
                    requestBody,
                    future,
                    future
                )
            }

            httpRequest.setShouldCache(false)
            val timeout = i.toLong()
            // Each attempt's timeout is i times RequestConfig.timeoutScale, with no retries and a
            // backoff multiplier of 1. The wait in future.get below is separately capped at i
            // seconds.
            httpRequest.retryPolicy = DefaultRetryPolicy((timeout * RequestConfig.timeoutScale).toInt(), 0, 1f)
            // The queue is created at most once, even when several threads send their first
            // request together.
            val queue = synchronized(this) {
                if (requestQueue == null) {
                    requestQueue =
                        Volley.newRequestQueue(context.getApplicationContext())
                }
                requestQueue!!
            }

            queue.add(httpRequest)
            // A response that does not arrive within i seconds throws TimeoutException, which
            // toErrorResult maps to 1003. A response that does arrive is always reported as code
            // 200 with its body.
            val str = future.get(
                timeout,
                TimeUnit.SECONDS
            ) as String?
            com.bumptech.glide.d_2.logInfoMessage("l", "request success. response : $str")
            return RequestResult(200, true, str)
        } catch (unused: ResponseBuildException) {
            com.bumptech.glide.d_2.logError("l", "request fail. invalid request body")
            return RequestResult(1008, false)
        } catch (e2: Exception) {
            return toErrorResult(e2)
        }
    }

    /** A binary request body: the JSON text, gzip-compressed. */
    private fun encodeBody(text: String?): ByteArray? {
        // A null body text stays null, so the binary request is built without a body.
        if (text == null) return null
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return out.toByteArray()
    }

    /**
     * Same mapping as the extension below, for callers that pass the card as an argument.
     */
    fun resolveKClass(card: HomeCard): KClass<*> = card.resolveKClass()

    @JvmName("resolveKClassOf")
    fun HomeCard.resolveKClass(): KClass<*> {
        // Each card type maps to the fragment class that shows it. A card type with no branch here
        // throws NoWhenBranchMatchedException, so every new HomeCard type needs its own branch.
        return when (this) {
            is InsightCard -> InsightFragment::class
            is GoalCard -> HomeGoalFragment::class
            is ScreenTimeCard -> HomeScreenTimeFragment::class
            is TimerCard -> HomeAppTimerFragment::class
            is TorneTix -> ZenraTiaFragment::class
            is LinkCard -> HomeLinkFragment::class
            is ParentalCard -> HomeParentFragment::class
            is RestrictionCard -> HomeRestrictionFragment::class
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A push from the sync server (PushMessageService): a changed push token of this device
     * uploads this device's data again (the server learns the new token with the device); another
     * device's change downloads that device's data.
     */
    internal suspend fun onSettingChange(service: PushMessageService, data: PushData) {
        LogHelper.debugTagged("PushMessageService", "onSettingChange $data")
        when (data.pushType) {
            PushEventType.PUSH_TOKEN_CHANGED -> service.weeklySyncTask.resumeSync()
            PushEventType.DOWNLOAD_DATA -> service.cacheDispatcher.onDownloadPushReceived(data.senderDeviceId)
        }
    }

    /**
     * Throws an [IllegalStateException] with the formatted message if [b] is false.
     */
    @JvmStatic
    fun checkState(b: Boolean, lazyMessage: String, vararg args: Any?) {
        // The message is formatted with the default locale, and only when the check fails, so
        // passing checks cost no formatting.
        if (b) {
            return
        }

        throw IllegalStateException(String.format(lazyMessage, *args))
    }
}
