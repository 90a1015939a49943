/*
 * Groups unrelated helpers for the app's widgets, push messaging and networking in one object
 * whose only mutable state is the lazily created Volley request queue. The push helpers check the
 * stored push type, enable Firebase Messaging and fetch a token asynchronously, then log or report
 * failures instead of throwing them. sendRequest makes blocking HTTP calls: when the request has
 * no URL yet, it first fetches and stores a base URL through a recursive call, then sends the real
 * request and turns failures into numeric results through toErrorResult. The render functions each
 * open a restart group on the Composer, pick a sub-renderer, and register an update scope so the
 * same arguments can be replayed on recomposition. The rest parses SVG path data into PathNode
 * arrays, picks widget opacity and colors from settings and device memory, and provides range and
 * coercion utilities.
 */
package app.forest.coroutine

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineStart
import org.json.JSONException
import org.json.JSONObject
import app.common.AppContext
import app.support.CommonHelpers
import app.compose.ComposeModifier
import app.compose.TinyContentLambda
import app.concurrent.FutureResolver
import app.config.RequestConfig
import app.db.DatabaseConfig
import app.descriptors.AnnotationEntry
import app.descriptors.AnnotationSet
import app.zenratia.ZenraTiaFragment
import app.firebase.TokenRunnable
import app.datetime.Moment
import com.bumptech.glide.SmpHelper
import app.forest.ViewUtils
import app.fragment.HomeAppTimerFragment
import app.future.ListenableResult
import app.glance.preview.PermissionIconUpdate
import app.glance.preview.PreviewCardLambda
import app.gms.PlayServicesAvailability
import app.gms.PlayServicesVersion
import app.home2.HomeGoalFragment
import app.home.TorneTix
import app.home.GoalCard
import app.home.HomeCard
import app.home.InsightCard
import app.home.LinkCard
import app.home.ParentalCard
import app.home.RestrictionCard
import app.home.ScreenTimeCard
import app.home.TimerCard
import app.home2.HomeLinkFragment
import app.home2.HomeParentFragment
import app.home2.HomeRestrictionFragment
import screentime.ui.HomeScreenTimeFragment
import app.home2.InsightFragment
import com.android.volley.AuthFailureError as HttpAuthError
import com.android.volley.VolleyError as HttpError
import com.android.volley.NetworkError as HttpNetworkError
import com.android.volley.NoConnectionError as HttpNoConnectionError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.ServerError as HttpServerError
import com.android.volley.TimeoutError as HttpTimeoutError
import com.android.volley.toolbox.RequestFuture
import app.insets.PaddingTarget
import app.layout.GlanceLayouts
import app.layout.align.BoxAlignment
import app.layout.box.ContentBox
import app.logging2.LogHelper
import app.member.MemberKey
import app.migration.MigrationRegistry
import app.names.QualifiedName
import com.android.volley.RequestQueue as HttpRequestQueue
import com.android.volley.toolbox.Volley
import app.path.PathNode
import app.request.BaseUrlRequest
import app.requestbody.InvalidBodyException
import app.response.ContentItemsLambda
import app.service.SmpPreferences
import app.shared.MemberSignatureSpec
import app.shared.ScaleModifiers
import app.signatures.FieldSignatureSpec
import app.signatures.MethodSignatureSpec
import app.smprequest.BinaryBodyRequest
import app.smprequest.JsonBodyRequest
import app.smprequest.RequestRejectedError
import app.state.SavedStateOwner
import app.support.FirebaseStarter
import app.support.GlanceSupport
import app.tasks.PendingTask
import app.tasks.TaskSource
import app.tasks.TaskThreads
import app.token.TokenUpdateListener
import app.view.ViewTree
import app.widget.autosize.AutoSizeCalculator
import app.widget.card.ContentItem
import app.widget.card.PermissionCardData
import app.widget.card.TokenFailureListener
import app.widget.card.TokenSuccessListener
import app.widget.color.ColorSource
import app.widget.compose.Composer
import app.widget.content.ContentUpdate
import app.widget.data.ContentData
import app.widget.data.DataLocals
import app.widget.data.DeviceKind
import app.widget.data.ImageData
import app.widget.data.PermissionCardLambda
import app.widget.data.TextData
import app.widget.lambda.ComposableLambdas
import app.widget.modifier.AutoSizedTextUpdate
import app.widget.modifier.EmptyModifier
import app.widget.modifier.ModifierChain
import app.widget.modifier.WidgetLocals
import app.widget.modifiers.AlphaModifier
import app.widget.modifiers.CornerModifiers
import app.widget.packing.TextUnits
import app.widget.permission.PermissionTextLambda
import app.widget.sizes.SizeConversions
import app.widget.state.PermissionStep
import app.widget.state.SocialPadding
import app.widget.text.CompactPermissionContent
import app.widget.text.IconContentLambda
import app.widget.text.StyledTextUpdate
import app.widget.textsize.TextSizeSpec
import app.widget.textstyle.AutoSizeSpec
import app.widget.textstyle.FontStyleSpec
import app.widget.textstyle.FontWeightSpec
import app.widget.textstyle.SizeUnit
import app.widget.textstyle.TextAlignSpec
import app.widget.textstyle.TextStyleSpec
import app.widget.textupdate.FixedTextUpdate
import app.widget.textupdate.TextUpdate
import app.widget.theme.WidgetColors
import app.widget.unit.DimensionValue
import app.widget.unit.TextUnitValue
import app.widget.unit.WidgetSize

object WidgetHelper {

    const val DEFAULT_FLAG_A = 0
    const val DEFAULT_FLAG_B = 0
    const val DEFAULT_FLAG_D = 0
    const val DEFAULT_FLAG_C = 0
    /**
     * Shared by every sendRequest call; it stays null until the first request, which creates it
     * from the application context inside a lock on this object, so concurrent first calls build
     * only one queue.
     */
    var requestQueue: HttpRequestQueue? = null

    /**
     * Catches both Exception and Error, so a failure while enabling messaging only produces a log
     * line and the caller carries on.
     */
    @JvmStatic
    fun enableFcm() {
        try {
            FirebaseMessaging.c().g()
        } catch (th: Exception) {
            com.bumptech.glide.d_2.logError("l", "Fail to enable fcm. " + th.toString())
        } catch (e: Error) {
            com.bumptech.glide.d_2.logError("l", "Fail to enable fcm. $e")
        }
    }

    /**
     * Builds a printable, C-style escaped form of a protobuf byte string, one escape or character
     * per byte; printable ASCII 32..126 is copied as is and everything else uses a backslash
     * escape.
     */
    fun escapeBytes(byteString: androidx.glance.appwidget.protobuf.f_2): String {
        val sb = StringBuilder(byteString.size())
        for (i in 0..<byteString.size()) {
            val c = byteString.e(i)
            when (c) {
                // ASCII control characters 7 through 13 and the quote and backslash characters get
                // their short named escapes instead of the octal form.
                7.toByte() -> sb.append("\\a")
                8.toByte() -> sb.append("\\b")
                9.toByte() -> sb.append("\\t")
                10.toByte() -> sb.append("\\n")
                11.toByte() -> sb.append("\\v")
                12.toByte() -> sb.append("\\f")
                13.toByte() -> sb.append("\\r")
                34.toByte() -> sb.append("\\\"")
                39.toByte() -> sb.append("\\'")
                92.toByte() -> sb.append("\\\\")
                else -> if (c >= 32 && c <= 126) {
                    sb.append(c.toInt().toChar())
                } else {
                    // Octal escape of the byte value
                    sb.append('\\')
                    // The byte is signed, so negative bytes also fall here; masking the shifted
                    // int keeps only the byte's own bits, e.g. byte -1 gives digits 3, 7, 7 and
                    // appends "\377", and byte 1 gives "\001".
                    sb.append(((c.toInt() ushr 6 and 3) + 48).toChar())
                    sb.append(((c.toInt() ushr 3 and 7) + 48).toChar())
                    sb.append(((c.toInt() and 7) + 48).toChar())
                }
            }
        }
        return sb.toString()
    }

    /**
     * Wraps the block, the executor and the label s in a FutureResolver and hands it to
     * createFuture, returning its ListenableResult without running the block here.
     */
    fun executeAsync(executor: Executor, s: String, block: () -> Unit): ListenableResult {
        val scope = FutureResolver(0, executor, s, block)
        return com.bumptech.glide.d_2.createFuture(scope)
    }

    /**
     * Linear scan that returns the first entry whose fully qualified name equals fqName, or null
     * when the set is empty or nothing matches.
     */
    fun findAnnotationByFqName(
        annotations: AnnotationSet,
        fqName: QualifiedName,
    ): AnnotationEntry? {
        val iterator = annotations.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next() as AnnotationEntry
            if (next.getFqName() == fqName) {
                return next
            }
        }

        return null
    }

    /**
     * Builds the chain of migration objects that leads from version i to version i2, jumping as
     * far as possible toward the target at each step. The registry maps a start version to a
     * TreeMap of reachable end versions. Returns an empty list when i equals i2, and null when any
     * step finds no usable migration.
     */
    fun MigrationRegistry.collectKeysBetween(i: Int, i2: Int): List<Any>? {
        val migrations = this.migrations
        if (i == i2) {
            return emptyList()
        }
        // Upgrades walk the end versions in descending order and downgrades in ascending order, so
        // the first accepted key is always the biggest jump toward i2.
        val upgrade = i2 > i
        var current = i
        val arrayList = ArrayList<Any>()
        while (if (upgrade) current < i2 else current > i2) {
            val map = migrations[current] as TreeMap<Int, Any?>?
            val pair =
                if (map != null) (if (upgrade) Pair(
                    map,
                    map.descendingKeySet()
                ) else Pair(map, map.keys))
                else null
            // A version with no outgoing migrations breaks the chain, so the whole lookup fails
            // with null rather than returning a partial path.
            if (pair == null) {
                return null
            }
            val targets = pair.first as Map<Int, Any?>
            val iterator = (pair.second as Iterable<*>).iterator()
            var found = false
            while (iterator.hasNext()) {
                val intValue = (iterator.next() as Number).toInt()
                // An upgrade accepts targets in current+1..i2 and a downgrade accepts targets in
                // i2 until current. Example: i=1, i2=4 and migrations[1] holding keys 2 and 4
                // gives the descending order 4, 2, so 4 is taken and the result is just that one
                // migration.
                if (if (upgrade) {
                        current + 1 > intValue || intValue > i2
                    } else {
                        i2 > intValue || intValue >= current
                    }
                ) {
                    continue
                }
                // The key came from this same map, so the lookup finds it; a null value stored
                // under that key makes the !! throw.
                val obj = targets[intValue]!!
                arrayList.add(obj)
                found = true
                current = intValue
                // Only one hop is taken per pass of the outer loop; the loop then starts again
                // from the new current version.
                break
            }
            if (!found) {
                return null
            }
        }
        return arrayList
    }

    /**
     * Produces a lookup key by concatenating name and descriptor, with a '#' between them for
     * fields only, so a method and a field with the same text stay distinct.
     */
    fun memberSignature(signature: MemberSignatureSpec): MemberKey {
        if (signature is MethodSignatureSpec) {
            return MemberKey(signature.name + signature.desc)
        } else if (signature is FieldSignatureSpec) {
            return MemberKey(signature.name + "#" + signature.desc)
        } else {
            // Any other MemberSignatureSpec subtype is rejected with an exception rather than
            // given a key.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Walks up the view hierarchy to find the saved-state owner stored as a view tag.
     */
    fun findSavedStateOwner(view: View?): SavedStateOwner? {
        var current = view
        while (current != null) {
            val owner = current.getTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner)
            if (owner is SavedStateOwner) return owner
            // The walk stops when the parent is not a View, which ends the search at the top of
            // the hierarchy with a null result.
            val parent: ViewParent? = ViewTree.parentOf(current)
            current = parent as? View
        }
        return null
    }

    /**
     * Picks the opacity preset that matches the model's alpha and returns its index together with
     * its value. Index 2 wins on an exact match; otherwise 1 if alpha is above element 0, else 0.
     * With an array of 50, 75, 100, alpha 100 gives (2, 100), alpha 80 gives (1, 75) and alpha 40
     * gives (0, 50). The array needs at least three elements.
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

    fun withOpacityForSource(
        model: WidgetSettingModel,
        context: Context,
        i: Int,
        str: String
    ): WidgetSettingModel {
        // Returns a copy of the settings with a default alpha chosen by host and memory, and with
        // source replaced by str. Widgets whose "oneUiWidgetSource" option names one specific host
        // package get 100; all others get 90 on low-memory devices and 75 otherwise.
        val instance = AppWidgetManager.getInstance(context)
        val i2 = if (instance.getAppWidgetOptions(i)
                .getString("oneUiWidgetSource", "") == "com.samsung.android.app.spage"
        ) 100 else {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(ActivityManager::class.java)).getMemoryInfo(memoryInfo)
            val totalMem = memoryInfo.totalMem
            // totalMem is in bytes, so this threshold is 4 GiB; the same cutoff is used in
            // getOpacityArray, so both helpers classify a device the same way.
            if (totalMem < 4294967296L) {
                LogHelper.debug("Low Memory Device : $totalMem")
                90
            } else {
                75
            }
        }

        return model.copy(alpha = i2, source = str)
    }

    /**
     * Starts an asynchronous token fetch by posting a TokenRunnable to the messaging instance's
     * executor field and returns the task that TaskSource completes. Only the result comes back
     * through the task; exceptions during setup are handled here.
     */
    fun Context.fetchFcmToken(): PendingTask {
        return try {
            val firebaseMessaging = FirebaseMessaging.c()
            val source = TaskSource()
            firebaseMessaging.f.execute(TokenRunnable(7, firebaseMessaging, source))
            source.task
        } catch (exception: Exception) {
            // If setup throws, Firebase is initialized explicitly and the fetch is tried once
            // more; an exception from that second attempt reaches the caller, which is why
            // initFcmService and updateFcmToken wrap this call in their own try blocks.
            com.bumptech.glide.d_2.logWarning("l", "getToken Error : $exception")
            com.bumptech.glide.d_2.logWarning("l", "initialize FirebaseApp and re-try getToken")
            FirebaseStarter.initialize(this)
            val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.c()
            val source = TaskSource()
            firebaseMessaging.f.execute(TokenRunnable(7, firebaseMessaging, source))
            source.task
        } catch (error: Error) {
            com.bumptech.glide.d_2.logWarning("l", "getToken Error : $error")
            com.bumptech.glide.d_2.logWarning("l", "initialize FirebaseApp and re-try getToken")
            FirebaseStarter.initialize(this)
            val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.c()
            val source = TaskSource()
            firebaseMessaging.f.execute(TokenRunnable(7, firebaseMessaging, source))
            source.task
        }
    }

    /**
     * Reads Build.VERSION.SEM_PLATFORM_INT reflectively; returns -1 when it is unavailable.
     */
    fun getSemPlatformInt(): Int {
        // Looks up the field by name, then reads it twice: first to confirm the value is an Int,
        // then to return it. Any missing field or non-Int value yields -1.
        val semPlatformIntField: Field? =
            com.bumptech.glide.CompatUtils.findField(Build.VERSION::class.java, "SEM_PLATFORM_INT")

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
     * Returns a color resource id, not a resolved color, so callers still have to resolve it
     * against the context.
     */
    fun getSubtextColor(context: Context, model: WidgetSettingModel): Int {
        return if (isDarkMode(context, model)) R.color.widget_subtext_color_dark else R.color.widget_subtext_color
    }

    /**
     * Chooses between two integer-array resources by physical memory, using the same 4 GiB
     * threshold as withOpacityForSource; resolveOpacity indexes the result at 0 and 2.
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
     * Shortens a URI for logging. When it starts with the stored base URL, the base is removed and
     * a region tag is appended: "c" when the base contains "cn", otherwise "g". Example: base +
     * "v1/token" becomes "v1/token (g)" for a base without "cn". URIs that do not start with the
     * base are returned unchanged.
     */
    fun formatRequestUri(context: Context, uri: String): String {
        val baseUrl = ViewUtils.getBaseUrl(context)
        if (!TextUtils.isEmpty(baseUrl) && uri.startsWith(baseUrl)) {
            return uri.substring(baseUrl.length) + " (" + (if (baseUrl.contains("cn")) "c" else "g") + ")"
        }
        return uri
    }

    /**
     * Maps a request failure to a result value with a numeric code and a false flag, logging the
     * exception first. The order of checks matters: direct interruption and timeouts come first,
     * then ExecutionException causes, and anything else becomes code 1100 with the exception
     * message.
     */
    fun toErrorResult(exception: Exception): androidx.appcompat.widget.a_2 {
        com.bumptech.glide.d_2.logError("l", exception.toString())
        if (exception is InterruptedException) {
            com.bumptech.glide.d_2.logError("l", "request fail. interruption occurs")
            return androidx.appcompat.widget.a_2(1014, false)
        }
        // Catches a timeout from the future's own wait as well as a timeout error thrown directly;
        // both map to code 1003.
        if (exception is TimeoutException || exception is HttpTimeoutError) {
            com.bumptech.glide.d_2.logError("l", "request fail. timeout")
            return androidx.appcompat.widget.a_2(1003, false)
        }
        // Volley's RequestFuture wraps network errors in an ExecutionException, so the real error
        // type is read from cause.
        if (exception is ExecutionException) {
            var text = exception.toString()
            val cause = exception.cause
            if (cause is HttpError) {
                val response = cause.networkResponse
                if (response != null) {
                    // The server's response body, when present and non-empty, replaces the
                    // exception text as the message carried by the returned result.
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
            // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
            // first; swapping these two checks would report a missing connection as code 1010
            // instead of 1002.
            if (exception.cause is HttpAuthError) {
                return androidx.appcompat.widget.a_2(1011, false)
            }
            if (exception.cause is HttpNoConnectionError) {
                return androidx.appcompat.widget.a_2(1002, false)
            }
            if (exception.cause is HttpNetworkError) {
                return androidx.appcompat.widget.a_2(1010, false)
            }
            // Server errors keep the HTTP status code itself as the result code, together with the
            // body text, instead of using an internal code.
            if (exception.cause is HttpServerError) {
                val response = (exception.cause as HttpServerError).networkResponse
                return androidx.appcompat.widget.a_2(response.statusCode, false, text)
            }
            if (exception.cause is RequestRejectedError) {
                return androidx.appcompat.widget.a_2(1004, false)
            }
            // Any other Volley or unknown cause inside the ExecutionException falls back to code
            // 1100, keeping the decoded body or exception text.
            return androidx.appcompat.widget.a_2(1100, false, text)
        }

        // Reached only for exceptions that are neither interruption, timeout nor
        // ExecutionException.
        com.bumptech.glide.d_2.logError("l", "request fail. unknown error - " + exception.message)
        return androidx.appcompat.widget.a_2(1100, false, exception.message)
    }

    /**
     * True when findByName returns any entry for fqName.
     */
    fun AnnotationSet.findAnnotation(fqName: QualifiedName): Boolean {
        return this.findByName(fqName) != null
    }

    /**
     * colorMode 1 forces the dark palette, and colorMode 2 follows the system night mode; any
     * other value means light.
     */
    fun isDarkMode(context: Context, model: WidgetSettingModel): Boolean {
        val configuration = context.getResources().getConfiguration()
        // uiMode masked with 48 (UI_MODE_NIGHT_MASK) equals 32 (UI_MODE_NIGHT_YES) only when the
        // system is in night mode, e.g. colorMode 2 at night is dark while colorMode 0 at night is
        // not.
        return (configuration.uiMode and 48) == 32 && model.colorMode == 2
                || (model.colorMode == 1)
    }

    /**
     * A downgrade (typeId1 above typeId2) with destructive downgrade enabled always gives false;
     * otherwise the result needs migrationRequired and typeId1 not listed in
     * versionsWithoutMigration.
     */
    fun DatabaseConfig.isBoundToType(typeId1: Int, typeId2: Int): Boolean {
        if (this.destructiveOnDowngrade && typeId1 > typeId2) return false
        // A null versionsWithoutMigration set counts as not containing typeId1, so only
        // migrationRequired decides.
        return this.migrationRequired && (this.versionsWithoutMigration?.contains(typeId1) != true)
    }

    /**
     * If FCM is not the active push type, switches to FCM:
     * enables the FCM service and dispatches initialization.
     * If FCM is already active, does nothing.
     *
     * @return true if the switch was performed, false if FCM was already active.
     */
    fun switchToFcm(context: Context): Boolean {
        val appPrefs = SmpPreferences.getInstance(context)
        val activePushType = appPrefs.getPushType()

        if ("fcm" == activePushType) {
            return false
        }

        com.bumptech.glide.d_2.logInfo("l", "switch $activePushType to FCM")

        // Messaging is enabled before initFcmService runs, because initialization goes on to fetch
        // a token.
        enableFcm()
        initFcmService(context)
        return true
    }

    /**
     * Creates a FutureResolver for the block in the given coroutine context with the default start
     * mode and returns the ListenableResult built from it.
     */
    fun asyncFromContext(
        context: CoroutineContext,
        block: (Any?, Any?) -> Any?,
    ): ListenableResult {
        val start = CoroutineStart.DEFAULT
        return com.bumptech.glide.d_2.createFuture(FutureResolver(context, start, block))
    }

    /**
     * Alternates characters from this string and s2, starting with this string. The receiver must
     * be as long as s2 or exactly one character longer; any other length difference throws
     * IllegalArgumentException.
     */
    fun String.interleave(s2: String): String {
        val requireLengthDifference = length - s2.length
        // Example: "ace".interleave("bd") has a difference of 1 and returns "abcde";
        // "ab".interleave("abc") has a difference of -1 and throws.
        if (requireLengthDifference in 0..<2) {
            val sb = StringBuilder(s2.length + length)
            for (charIndex in 0..length - 1) {
                sb.append(this.get(charIndex))
                if (s2.length > charIndex) {
                    sb.append(s2.get(charIndex))
                }
            }
            return sb.toString()
        } else {
            throw IllegalArgumentException("Invalid input received")
        }
    }

    /**
     * Returns an independent copy built from the drawable's constant state, or null when the
     * drawable is null, has no constant state, or the state cannot create a drawable.
     */
    fun copyDrawable(drawable: Drawable?): Drawable? {
        if (drawable != null) {
            val constantState = drawable.getConstantState()
            if (constantState != null) {
                val newDrawable: Drawable? = constantState.newDrawable()
                if (newDrawable != null) {
                    // mutate gives the copy its own state, so later tint or alpha changes on it
                    // are not shared with other drawables from the same resource.
                    return newDrawable.mutate()
                }
            }
        }
        return null
    }

    /**
     * Replaces the target's modifier with one that adds the given padding, after zeroing the sides
     * selected by the insets bit mask. kind 0 means a Compose modifier and any other kind means a
     * widget ModifierChain, so the stored modifier must match kind or the cast fails.
     */
    fun PaddingTarget.applyInsets(
        leftInset: Float,
        topInset: Float,
        rightInset: Float,
        bottomInset: Float,
        insets: Int,
    ) {
        var left = leftInset
        var top = topInset
        var bottom = bottomInset
        // Only bits 1, 2 and 8 are tested, clearing left, top and bottom; rightInset always passes
        // through unchanged. Example: insets 3 zeroes left and top and keeps right and bottom.
        if ((insets and 1) != 0) {
            left = 0.0f
        }
        if ((insets and 2) != 0) {
            top = 0.0f
        }
        if ((insets and 8) != 0) {
            bottom = 0.0f
        }
        when (this.kind) {
            0 -> this.modifier = androidx.compose.foundation.layout.a_2.d(
                this.modifier as ComposeModifier,
                left,
                top,
                rightInset,
                bottom
            )
            else -> this.modifier =
                GlanceSupport.padding(this.modifier as ModifierChain, left, top, rightInset, bottom)
        }
    }

    /**
     * Sets up FCM on this device. When the Play Services check reports result 1, a "Google play
     * service is missing" error is reported with code SMP_0002 and no token is requested.
     * Otherwise a token fetch is started, with success and failure listeners that receive the
     * SmpHelper instance and the context.
     */
    fun initFcmService(context: Context) {
        com.bumptech.glide.d_2.logInfoMessage("l", "type : fcm")
        val result = PlayServicesAvailability.instance.check(context, PlayServicesVersion.VERSION_CODE)
        val instance = SmpHelper.getInstance()
        com.bumptech.glide.d_2.logInfo("l", "google service status : $result")
        if (1 == result) {
            com.bumptech.glide.d_2.logInfo("l", "google service is missing on this device")
            instance.reportError(
                context,
                "fcm",
                "SMP_0002",
                "Google play service is missing on this device"
            )
        } else {
            try {
                // Both listeners run on the main thread executor, so their callbacks never run on
                // the messaging executor.
                val token = context.fetchFcmToken()
                val successListener = TokenSuccessListener(4, instance, context)
                val executor = TaskThreads.main
                token.addSuccessListener(executor, successListener)
                token.addFailureListener(executor, TokenFailureListener(4, instance, context))
            } catch (ex: Exception) {
                // A failure that escapes fetchFcmToken, even after its internal retry, is reported
                // as SMP_0001 with the exception class name and message instead of being thrown.
                instance.reportError(
                    context,
                    "fcm",
                    "SMP_0001",
                    ex.javaClass.getSimpleName() + ":" + ex.message
                )
            } catch (ex: Error) {
                instance.reportError(
                    context,
                    "fcm",
                    "SMP_0001",
                    ex.javaClass.getSimpleName() + ":" + ex.message
                )
            }
        }
    }

    /**
     * Does nothing unless the stored push type is "fcm". Otherwise it requests a fresh token and
     * lets TokenUpdateListener compare or store it; errors are logged only.
     */
    fun updateFcmToken(context: Context) {
        val appPrefs = SmpPreferences.getInstance(context)
        if ("fcm" == appPrefs.getPushType()) {
            // The old token is read before the fetch starts, so the listener gets the value that
            // was stored at call time.
            val oldToken = appPrefs.getPushToken()
            try {
                val t = context.fetchFcmToken()
                t.addSuccessListener(TaskThreads.main, TokenUpdateListener(5, oldToken, context))
            } catch (ex: Exception) {
                com.bumptech.glide.d_2.logError("l", "update token error. $ex")
            } catch (th: Error) {
                com.bumptech.glide.d_2.logError("l", "update token error. $th")
            }
        }
    }

    /**
     * Sends the request synchronously and returns its result, waiting at most i seconds. Call it
     * off the main thread: Volley delivers responses on the main thread, so waiting there would
     * only end by timeout. A null context or negative timeout returns code 1008 at once.
     */
    fun sendRequest(
        context: Context?,
        request: ViewUtils,
        i: Int,
    ): androidx.appcompat.widget.a_2 {
        if (context == null || i < 0) {
            com.bumptech.glide.d_2.logError("l", "request fail. invalid params")
            return androidx.appcompat.widget.a_2(1008, false)
        }

        var uri = request.getUrl(context)
        if (TextUtils.isEmpty(uri)) {
            // With no URL yet, the base URL is fetched first by a recursive call to this method
            // with a 60-second timeout, and the rest of this block turns that response into a
            // success or error result.
            val baseUrlResult = sendRequest(context, BaseUrlRequest(AppContext.get(), 1), 60)
            val booleanValue = baseUrlResult.c
            val string = baseUrlResult.d as String?
            var result: androidx.appcompat.widget.a_2
            if (booleanValue) {
                if (TextUtils.isEmpty(string)) {
                    result = androidx.appcompat.widget.a_2(1015, false)
                } else {
                    try {
                        // The response must be a JSON object with a "baseUrl" string. A parse
                        // failure or an empty body gives code 1015, and a failed fetch returns its
                        // own result unchanged.
                        val baseUrl = JSONObject(string!!).getString("baseUrl")
                        val prefs = SmpPreferences.getInstance(context)
                        // The write is synchronized on the preferences object so concurrent
                        // requests do not interleave their base URL updates.
                        synchronized(prefs) {
                            prefs.putString("baseUrl", baseUrl)
                        }
                        result = androidx.appcompat.widget.a_2(200, true)
                    } catch (e: JSONException) {
                        com.bumptech.glide.d_2.logError(
                            "l",
                            "Fail to parse base url response. $e"
                        )
                        result = androidx.appcompat.widget.a_2(1015, false)
                    }
                }
            } else {
                com.bumptech.glide.d_2.logError(
                    "l",
                    "Fail to get base url. error code:${baseUrlResult.b}, error msg:$string"
                )
                result = baseUrlResult
            }

            // A failed bootstrap ends the request here, so the real request is never sent without
            // a URL.
            if (!result.c) {
                return result
            }

            // The URL is read again because the stored base URL has now been written.
            uri = request.getUrl(context)
        }

        // The future serves as both the success and the error listener, so every outcome,
        // including errors, arrives through its get call.
        val future = RequestFuture.newFuture<String>()
        try {
            val body = request.getBody()
            val requestBody = body?.toString()
            com.bumptech.glide.d_2.logInfoMessage("l", "request. uri : " + formatRequestUri(context, uri) + ", body:" + requestBody)
            // Binary requests encode the body text to bytes first; an InvalidBodyException from
            // body handling maps to code 1008 below.
            val httpRequest: com.android.volley.Request<String> = if (request.isBinaryBody()) {
                val bytes = CommonHelpers.encodeBody(requestBody)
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

            // Caching is off, and the retry policy allows no retries, so each call makes exactly
            // one network attempt whose socket timeout is the seconds value scaled by
            // RequestConfig.timeoutScale.
            httpRequest.setShouldCache(false)
            val timeout = i.toLong()
            httpRequest.retryPolicy = DefaultRetryPolicy((timeout * RequestConfig.timeoutScale).toInt(), 0, 1f)
            // Lazy creation under this object's lock makes concurrent first calls share one queue.
            synchronized(this) {
                if (requestQueue == null) {
                    requestQueue =
                        Volley.newRequestQueue(context.getApplicationContext())
                }
            }

            requestQueue!!.add(httpRequest)
            // Blocks until the response arrives or i seconds pass; a timeout raises
            // TimeoutException and a Volley error raises ExecutionException, both mapped by
            // toErrorResult.
            val str = future.get(
                timeout,
                TimeUnit.SECONDS
            ) as String?
            com.bumptech.glide.d_2.logInfoMessage("l", "request success. response : $str")
            return androidx.appcompat.widget.a_2(200, true, str)
        } catch (unused: InvalidBodyException) {
            // A body that cannot be built is reported as invalid parameters, code 1008, the same
            // code as a null context.
            com.bumptech.glide.d_2.logError("l", "request fail. invalid request body")
            return androidx.appcompat.widget.a_2(1008, false)
        } catch (e2: Exception) {
            // Every other failure, including interruption during the wait, is converted to a
            // result rather than thrown.
            return toErrorResult(e2)
        }
    }

    /**
     * Stores the saved-state owner as a tag on this view.
     */
    fun setSavedStateOwner(view: View, owner: SavedStateOwner) {
        // Uses the same tag id that findSavedStateOwner reads, so an owner set here is found from
        // this view and any descendant.
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
    }

    /**
     * Returns a progression over the same bounds with step i; a step of zero or less throws
     * IllegalArgumentException. Example: (1..10).withStep(3) yields 1, 4, 7, 10.
     */
    fun IntRange.withStep(i: Int): IntProgression {
        var i2 = 0
        if (i <= 0) {
            i2 = 1
        }
        if (i2 != 0) {
            throw IllegalArgumentException("Step must be positive, was: $i.")
        }
        // An IntRange always has step 1, so the positive i is used and the progression keeps the
        // range's ascending direction.
        return IntProgression.fromClosedRange(this.first, this.last, if (this.step > 0) i else -i)
    }

    /**
     * Renders the default permission card layout: a full-size box named "Permission4" with
     * vertical padding, whose content is a PreviewCardLambda sized by a height derived from the
     * scaled widget size. The restart group key must stay stable, or saved composition state is
     * not matched on recomposition.
     */
    fun renderPermissionStep4(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(313731467)
        val height = WidgetSize.heightOf(
            GlanceSupport.scaledSize(0.28F, 0.11F, 0.0F, 0.0F, 1.0F, composer, 24630, 12)
        )
        val modifier = ScaleModifiers.scaledPadding(
            GlanceLayouts.fillMaxSize(EmptyModifier.instance),
            0.0F,
            0.045F,
            composer,
            432
        )
        val content = ComposableLambdas.create(
            composer,
            -675177996,
            PreviewCardLambda(height, data, 0)
        )
        ContentBox.instance.render(modifier, BoxAlignment.DEFAULT, "Permission4", false, content, composer, 221568, 8)
        // endRestartGroup returns null when nothing was read that could change, so an update scope
        // is registered only when recomposition may need to replay this call with the same data
        // and changed flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 9)
        }
    }

    /**
     * Chooses the permission card layout from the permissionStep local and wraps each branch in
     * its own replaceable group, so switching steps replaces the old content instead of reusing
     * its slots.
     */
    fun renderPermissionContent(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1090678234)
        val step = (composer.consume(DataLocals.permissionStep) as PermissionStep).value

        // Step 1 renders the title text, 2 the preview list, 4 the header list, 8 and 16 the
        // step-3 layout, and any other value the step-4 layout.
        if (step == 1) {
            composer.startReplaceableGroup(1146531655)
            renderPermissionStep2(data, composer, 8)
            composer.end(false)
        } else if (step == 2) {
            composer.startReplaceableGroup(1146531704)
            renderPermissionPreview(data, composer, 8)
            composer.end(false)
        } else if (step == 4) {
            composer.startReplaceableGroup(1146531758)
            renderPermissionHeader(data, composer, 8)
            composer.end(false)
        } else if (step == 8) {
            composer.startReplaceableGroup(1146531813)
            // Steps 8 and 16 render the same layout but under different group keys, so moving
            // between them still rebuilds the content.
            renderPermissionStep3(data, composer, 8)
            composer.end(false)
        } else if (step == 16) {
            composer.startReplaceableGroup(1146531872)
            renderPermissionStep3(data, composer, 8)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(1146531916)
            renderPermissionStep4(data, composer, 8)
            composer.end(false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 10)
        }
    }

    /** [resolveKClass] for callers that pass the card as an argument. */
    @JvmName("resolveCardClass")
    fun resolveKClass(card: HomeCard): KClass<*> = card.resolveKClass()

    /**
     * Maps each home card type to the fragment class that shows it; any card type not listed
     * throws instead of returning a default.
     */
    fun HomeCard.resolveKClass(): KClass<*> {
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
     * Draws one text element with a style built from the text data and size spec. The modifier
     * gets an alpha layer that dims disabled text, and null text still opens and closes an empty
     * group so group structure stays the same.
     */
    fun renderText(
        textData: TextData,
        sizeSpec: TextSizeSpec,
        textColor: ColorSource,
        modifier: ModifierChain,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        composer.startRestartGroup(1484664416)
        // Bit 8 of defaults means the caller passed no modifier, so the empty modifier is used
        // instead of the argument.
        val resolvedModifier = if ((defaults and 8) != 0) EmptyModifier.instance else modifier

        // textColor is used only when the socialPadding local holds 1; otherwise the theme's
        // secondary text color overrides it.
        composer.startReplaceableGroup(668459642)
        val color =
            if ((composer.consume(DataLocals.socialPadding) as SocialPadding).value == 1) textColor
            else (composer.consume(WidgetLocals.colors) as WidgetColors).secondaryText
        composer.end(false)

        val packedSize = TextUnits.pack(4294967296L, sizeSpec.size)
        val style = TextStyleSpec(
            color,
            TextUnitValue(packedSize),
            FontWeightSpec(sizeSpec.weight),
            FontStyleSpec(textData.style),
            textData.fontFamily,
            textData.decoration,
            sizeSpec.unit,
            sizeSpec.autoSize,
            TextAlignSpec(textData.align),
            520
        )

        // Text sized in DP gets a scale factor of 0, while other units pass the spec's scale to
        // the text call.
        val sizeFactor = (if (sizeSpec.unit == SizeUnit.DP) 0.0f else sizeSpec.scale)
        // Disabled text is drawn at 60% opacity and enabled text at full opacity.
        val enabledOverride = if (textData.enabled) 1.0f else 0.6f
        val alphaModifier = resolvedModifier.then(AlphaModifier(enabledOverride))
        if (textData.text != null) {
            composer.startReplaceableGroup(668461417)
            CommonHelpers.text(textData.text, alphaModifier, style, textData.maxLines, sizeFactor, composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(668461715)
            composer.end(false)
        }
        val scope = composer.endRestartGroup()
        // The update scope stores the resolved modifier, not the original argument, along with the
        // other inputs, so a replay draws the same thing.
        if (scope != null) {
            scope.updateScope = TextUpdate(textData, sizeSpec, textColor, resolvedModifier, changed, defaults, 1)
        }
    }

    /**
     * Caps the string at 127 characters by keeping its first 127; shorter strings come back
     * unchanged, e.g. a 200-character string returns its first 127 characters.
     */
    fun String.truncateToLimit(): String {
        return if (length <= 127) {
            this;
        } else {
            this.substring(0, 127);
        }
    }

    /**
     * Measures how large the text can be inside a fraction of the current widget size, then draws
     * it through renderText with that size. AutoSizeCalculator returns a pair of font size and
     * line count, and the line count also sets the box height when the text does not span the full
     * width.
     */
    fun renderAutoSizedText(
        modifier: ModifierChain,
        textData: TextData,
        autoSize: AutoSizeSpec,
        weight: Int,
        textColor: ColorSource,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val fitToBounds = autoSize.fitToBounds
        val widthFraction = autoSize.widthFraction
        composer.startRestartGroup(1772626433)
        // Bit 1 of defaults marks a missing modifier and substitutes the empty modifier.
        val resolvedModifier = if ((defaults and 1) != 0) EmptyModifier.instance else modifier

        val context = composer.consume(WidgetLocals.context) as Context
        composer.consume(WidgetLocals.inspectionMode) as Boolean
        // Null text is measured as an empty string, so the calculator always receives a value.
        val text = textData.text ?: ""
        val packedSize = (composer.consume(WidgetLocals.size) as WidgetSize).packedValue
        // Limits are fractions of the widget size, e.g. a 200 by 100 widget with widthFraction 0.5
        // and heightFraction 0.3 allows 100 by 30.
        val maxWidth = WidgetSize.widthOf(packedSize) * widthFraction
        val maxHeight = WidgetSize.heightOf(packedSize) * autoSize.heightFraction
        val fixedSize = autoSize.fixedSize
        // A fixed size, when set, becomes the starting size for the calculation instead of the
        // spec's base size.
        val baseSize = if (fixedSize != null) fixedSize.value else autoSize.baseSize

        val measured = AutoSizeCalculator.instance.calculate(
            context,
            text,
            maxWidth,
            maxHeight,
            baseSize,
            textData.fontFamily,
            weight,
            autoSize.fitToBounds,
            textData.maxLines
        )
        // A zero height limit forces font size 0 instead of using the calculator's result.
        val zero = 0f
        val fontSize =
            if (!DimensionValue.isEqual(maxHeight, zero)) (measured.first as DimensionValue).value else zero
        val lineCount = (measured.second as Number).toInt()
        // For partial-width text, the box is as tall as the used lines: maxHeight 60, maxLines 3
        // and lineCount 2 give a height of 40.
        val boxHeight =
            if (widthFraction < 1.0f) lineCount * (maxHeight / textData.maxLines) else maxHeight

        // Fit-to-bounds text gets a fixed height, plus a fixed width when it spans only part of
        // the widget; other text wraps its content.
        val boxModifier = if (fitToBounds && widthFraction < 1.0f) {
            GlanceLayouts.width(GlanceLayouts.height(resolvedModifier, boxHeight), maxWidth)
        } else if (fitToBounds) {
            GlanceLayouts.height(resolvedModifier, maxHeight)
        } else {
            GlanceLayouts.wrapContentSize(resolvedModifier)
        }

        // The auto-size spec is passed on to the style only for fit-to-bounds text, so renderText
        // sees auto sizing only in that case.
        val styleToPass: AutoSizeSpec? = if (fitToBounds) autoSize else null
        renderText(textData, TextSizeSpec(fontSize, weight, styleToPass), textColor, boxModifier, composer, 520, 0)

        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = AutoSizedTextUpdate(
                resolvedModifier,
                textData,
                autoSize,
                weight,
                textColor,
                changed,
                defaults
            )
        }
    }

    /**
     * Builds the half-open range i until i2 as a closed IntRange, e.g. untilRange(2, 5) is 2..4.
     * With i2 at Int.MIN_VALUE, i2 - 1 would overflow, so the empty range is returned.
     */
    fun untilRange(i: Int, i2: Int): IntRange {
        return if (i2 > Int.MIN_VALUE) IntRange(i, i2 - 1) else IntRange.EMPTY
    }

    /**
     * Draws text at a caller-given fixed size and weight by forwarding to renderText with a plain
     * TextSizeSpec.
     */
    fun renderFixedText(
        textData: TextData,
        size: Float,
        weight: Int,
        textColor: ColorSource,
        modifier: ModifierChain,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        composer.startRestartGroup(-1548649249)
        // Bit 16 of defaults marks a missing modifier and substitutes the empty modifier.
        val resolvedModifier = if ((defaults and 16) != 0) EmptyModifier.instance else modifier
        renderText(
            textData,
            TextSizeSpec(size, weight),
            textColor,
            resolvedModifier,
            composer,
            0x208 or ((changed shr 3) and 0x1c00),
            0
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = FixedTextUpdate(textData, size, weight, textColor, resolvedModifier, changed, defaults, 1)
        }
    }

    /**
     * Same layout as renderPermissionStep4 with a taller height fraction and more vertical
     * padding, a different content lambda index and the box name "Permission3".
     */
    fun renderPermissionStep3(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(1110013981)
        val height = WidgetSize.heightOf(
            GlanceSupport.scaledSize(0.28F, 0.245F, 0.0F, 0.0F, 1.0F, composer, 24630, 12)
        )
        val modifier = ScaleModifiers.scaledPadding(
            GlanceLayouts.fillMaxSize(EmptyModifier.instance),
            0.0F,
            0.1F,
            composer,
            432
        )
        val content = ComposableLambdas.create(
            composer,
            4688902,
            PreviewCardLambda(height, data, 1)
        )
        ContentBox.instance.render(modifier, BoxAlignment.DEFAULT, "Permission3", false, content, composer, 221568, 8)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 11)
        }
    }

    /**
     * Uses the full step-based permission content on the main device kind and the compact version
     * on every other kind, each in its own replaceable group.
     */
    fun renderPermissionScreen(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(634918172)
        if (composer.consume(DataLocals.deviceState) == DeviceKind.MAIN) {
            composer.startReplaceableGroup(163701424)
            renderPermissionContent(data, composer, 8)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(163701474)
            CompactPermissionContent.render(data, composer, 8)
            composer.end(false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 0)
        }
    }

    /**
     * Renders a list whose single item wraps the card image, with the row content built by
     * PermissionCardLambda index 12; data.image must be ImageData or the cast throws.
     */
    fun renderPermissionPreview(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(2065019051)
        GlanceLayouts.itemList(
            ContentItemsLambda(25, ContentItem(data.image as ImageData)),
            ComposableLambdas.create(composer, -560161217, PermissionCardLambda(data, 12)),
            composer,
            392
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 13)
        }
    }

    /**
     * Same list structure as renderPermissionPreview, differing only in group keys and in
     * PermissionCardLambda indices 15 and 16.
     */
    fun renderPermissionHeader(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1335221026)
        GlanceLayouts.itemList(
            ContentItemsLambda(25, ContentItem(data.image as ImageData)),
            ComposableLambdas.create(composer, -187160462, PermissionCardLambda(data, 15)),
            composer,
            392
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 16)
        }
    }

    /**
     * Renders the card title inside a full-size box named "Permission2" with horizontal padding;
     * data.title must be TextData or the cast throws.
     */
    fun renderPermissionStep2(data: PermissionCardData, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1308403146)
        val title = data.title as TextData
        val modifier = ScaleModifiers.scaledPadding(
            GlanceLayouts.fillMaxSize(EmptyModifier.instance),
            0.1F,
            0.0F,
            composer,
            432
        )
        val content = ComposableLambdas.create(
            composer,
            -1121677985,
            PermissionTextLambda(6, title, data)
        )
        ContentBox.instance.render(modifier, BoxAlignment.DEFAULT, "Permission2", false, content, composer, 221568, 8)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionCardLambda(data, changed, 14)
        }
    }

    /**
     * Places a single content item in a box named "Tiny1" whose modifier comes from the caller,
     * passing the caller's changed bits for it through to the box.
     */
    fun renderTinyContent(modifier: ModifierChain, item: ContentItem, composer: Composer, changed: Int) {
        composer.startRestartGroup(-186789131)
        val content = ComposableLambdas.create(composer, 1854830892, TinyContentLambda(4, item))
        ContentBox.instance.render(
            modifier,
            BoxAlignment.DEFAULT,
            "Tiny1",
            false,
            content,
            composer,
            (changed and 0xe) or 0x36180,
            8
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = ContentUpdate(modifier, item, changed, 0)
        }
    }

    /**
     * Draws an icon in a square of the given size with a corner radius of half the size, so the
     * background is a circle. A background fill is added only when the image has a tint, e.g. size
     * 48 gives a 48 by 48 box with radius 24.
     */
    fun renderPermissionStep1(size: Float, image: ImageData, composer: Composer, changed: Int) {
        composer.startRestartGroup(867728737)
        val tint = image.tint
        val base = EmptyModifier.instance
        val modifier = CornerModifiers.cornerRadius(
            GlanceLayouts.size(if (tint != null) CommonHelpers.background(base, tint) else base, size),
            size / 2
        )
        val content = ComposableLambdas.create(composer, -1845005544, IconContentLambda(image, size, 1))
        ContentBox.instance.render(
            modifier,
            BoxAlignment.DEFAULT,
            "Permission1",
            false,
            content,
            composer,
            221568,
            8
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = PermissionIconUpdate(size, image, changed, 0)
        }
    }

    /**
     * Configures the text data for centered styled text, picks a height fraction from size type,
     * permission step and line count, and delegates to renderAutoSizedText with the theme's
     * primary text color unless the text has its own color.
     */
    fun renderStyledText(
        textData: TextData,
        sizeType: Int,
        style: Int,
        weight: Int,
        maxLines: Int,
        fitToBounds: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        composer.startRestartGroup(343993904)
        var fit = fitToBounds
        // Bit 16 of defaults means fitToBounds was not supplied, so fitting is off.
        if ((defaults and 0x10) != 0) {
            fit = false
        }
        // These assignments change the caller's TextData object, so the align, style and line
        // count stay set after this call.
        textData.align = 2
        textData.style = style
        textData.maxLines = maxLines

        composer.startReplaceableGroup(1068354595)
        val step = (composer.consume(DataLocals.permissionStep) as PermissionStep).value
        // Height fraction of the text box depends on the size type, the permission step and the line count
        val heightFraction = if (sizeType == 1) {
            if (PermissionStep.compare(step, 4) <= 0) {
                0.31f
            } else if (PermissionStep.compare(step, 16) <= 0) {
                if (maxLines == 1) 0.125f else 0.245f
            } else {
                0.055f
            }
        } else if (sizeType == 3) {
            if (PermissionStep.compare(step, 4) <= 0) {
                if (maxLines == 1) 0.26f else 0.52f
            } else {
                if (PermissionStep.compare(step, 16) <= 0) 0.105f else 0.04f
            }
        } else {
            if (maxLines == 1) 0.4f else 0.8f
        }
        composer.end(false)

        val modifier = GlanceLayouts.fillMaxWidth(EmptyModifier.instance)
        val autoSize = AutoSizeSpec(
            0.0F,
            heightFraction,
            SizeConversions.toSp(sizeType),
            fit,
            7
        )
        // The theme's primary text color is the fallback only when the text data carries no color
        // of its own.
        val defaultColor = (composer.consume(WidgetLocals.colors) as WidgetColors).primaryText
        val color = textData.color
        renderAutoSizedText(
            modifier,
            textData,
            autoSize,
            weight,
            if (color == null) defaultColor else color,
            composer,
            0x8040 or (changed and 0x1c00),
            0
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = StyledTextUpdate(textData, sizeType, style, weight, maxLines, fit, changed, defaults, 1)
        }
    }

    /**
     * Draws one content item inset by a scaled margin of 0.15: images go through the image
     * renderer and any other content through renderItem.
     */
    fun renderContent(modifier: ModifierChain, item: ContentItem, composer: Composer, changed: Int) {
        composer.startRestartGroup(2124866076)
        val content = item.content as ContentData
        composer.startReplaceableGroup(-1380872020)
        if (content is ImageData) {
            composer.startReplaceableGroup(-1380871968)
            val insetModifier = ScaleModifiers.scaledInset(modifier, 0.15F, composer, (changed and 0xe) or 0x30, 0)
            composer.startReplaceableGroup(-1380871787)
            // An image without a tint is given the theme's icon tint by writing into the content
            // object, so the tint stays on it for later renders.
            if (content.tint == null) {
                content.tint = (composer.consume(WidgetLocals.colors) as WidgetColors).iconTint
            }
            composer.end(false)
            CommonHelpers.image(content, insetModifier, composer, 8)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(-1380871568)
            GlanceLayouts.renderItem(
                content,
                ScaleModifiers.scaledInset(modifier, 0.15F, composer, (changed and 0xe) or 0x30, 0),
                composer,
                8
            )
            composer.end(false)
        }
        composer.end(false)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope = ContentUpdate(modifier, item, changed, 1)
        }
    }

    /**
     * Throws a [NullPointerException] with [name] as its message if [value] is null.
     */
    fun checkParameterNotNull(name: String, value: Any?) {
        if (value == null) {
            throw NullPointerException(name)
        }
    }

    /**
     * Throws an [IllegalStateException] with the formatted message if [b] is false.
     */
    fun checkState(b: Boolean, lazyMessage: String, vararg args: Any?) {
        if (b) {
            return
        }

        // The message is built with String.format only on failure, so the args must match the
        // format's placeholders or formatting throws instead.
        throw IllegalStateException(String.format(lazyMessage, *args))
    }

    /**
     * Returns the greater of two values.
     */
    fun maxOf(a: Moment, b: Moment): Comparable<*> {
        // Returns a unless compareWith reports a as smaller, so ties return a.
        return if (a.compareWith(b) < 0) b else a
    }

    /**
     * Ensures that this value is not greater than the specified [maximumValue].
     *
     * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
     */
    fun <T : Comparable<T>> T.coerceAtMostComparable(maximumValue: T): T {
        // Uses the type's own compareTo, so equal values return the receiver.
        return if (this > maximumValue) maximumValue else this
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun Double.coerceInDouble(
        minimumValue: Double,
        maximumValue: Double
    ): Double {
        // An inverted range throws before any clamping; e.g. 5.0 coerced to 0.0..3.0 gives 3.0 and
        // -1.0 gives 0.0.
        if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun Float.coerceInFloat(minimumValue: Float, maximumValue: Float): Float {
        // Same clamping rule as the Double version, e.g. 2.5f in 0f..1f gives 1f.
        if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun Int.coerceInInt(minimumValue: Int, maximumValue: Int): Int {
        // Same rule for Int, e.g. -4 in 0..10 gives 0 and 7 stays 7.
        if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun Long.coerceInLong(minimumValue: Long, maximumValue: Long): Long {
        // Same rule for Long, e.g. 20L in 0L..15L gives 15L.
        if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    /**
     * Returns a new array of newSize holding the first elements of original, truncating or padding
     * with zeros, e.g. newSize 2 from 1, 2, 3 gives 1, 2 and newSize 5 gives 1, 2, 3, 0, 0. A
     * negative size throws IllegalArgumentException.
     */
    fun copyFloatArray(newSize: Int, original: FloatArray): FloatArray {
        if (newSize < 0) throw IllegalArgumentException()
        val originalSize = original.size
        if (originalSize < 0) throw ArrayIndexOutOfBoundsException()
        // Copies only as many elements as both arrays hold.
        val startIndex = Math.min(newSize, originalSize)
        val result = FloatArray(newSize) // default initialized to zeros

        System.arraycopy(original, 0, result, 0, startIndex)
        return result
    }

    /**
     * Splits SVG path data into PathNode commands, each a command letter with its numeric
     * arguments. A segment runs from one command letter to the next, its first character is the
     * command, and numbers end at spaces, commas, a minus that starts a new number, or a second
     * decimal point. Example: "M10-5.5.5" becomes M with 10, -5.5 and 0.5. Unparsable numbers
     * throw a RuntimeException naming the segment.
     */
    fun parsePathData(pathData: String): Array<PathNode> {
        val list: ArrayList<PathNode> = ArrayList()
        var start = 0
        var end = 1
        while (end < pathData.length) {
            // Advance to the next command letter; 'e'/'E' belong to exponents
            while (end < pathData.length) {
                val c = pathData[end]
                // The product of the two differences is at most zero only when c lies between the
                // two letters, so this tests for an ASCII letter in either case.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break
                }
                end++
            }
            // Trimming removes spaces and control characters around the segment; a segment that is
            // empty after trimming adds no node.
            val token = pathData.substring(start, end).trim { it <= ' ' }
            if (token.length > 0) {
                val floatVal: FloatArray
                // Close-path commands take no arguments, so they get an empty array without
                // parsing.
                if (token[0] != 'z' && token[0] != 'Z') {
                    try {
                        // A segment cannot hold more numbers than characters, so the token length
                        // is a safe upper bound; the array is trimmed to count afterward.
                        val results = FloatArray(token.length)
                        val length = token.length
                        var count = 0
                        var startPosition = 1
                        while (startPosition < length) {
                            var isExponential = false
                            var secondDot = false
                            var isEnd = false
                            var endWithNegOrDot = false
                            var currentIndex = startPosition
                            while (currentIndex < token.length) {
                                val ch = token[currentIndex]
                                if (ch != ' ') {
                                    if (ch != 'E' && ch != 'e') {
                                        when (ch) {
                                            ',' -> {
                                                isExponential = false
                                                isEnd = true
                                            }
                                            '-' -> {
                                                // A minus after the first character starts a new
                                                // number unless it follows an exponent marker, as in
                                                // "1e-5", which stays one value.
                                                if (currentIndex != startPosition && !isExponential) {
                                                    isExponential = false
                                                    isEnd = true
                                                    endWithNegOrDot = true
                                                } else {
                                                    isExponential = false
                                                }
                                            }
                                            '.' -> {
                                                // A second decimal point starts a new number, so
                                                // ".5.5" reads as two values of 0.5.
                                                if (!secondDot) {
                                                    isExponential = false
                                                    secondDot = true
                                                } else {
                                                    isExponential = false
                                                    isEnd = true
                                                    endWithNegOrDot = true
                                                }
                                            }
                                            else -> isExponential = false
                                        }
                                    } else {
                                        isExponential = true
                                    }
                                } else {
                                    isExponential = false
                                    isEnd = true
                                }
                                if (isEnd) {
                                    break
                                }
                                currentIndex++
                            }
                            if (startPosition < currentIndex) {
                                results[count] = token.substring(startPosition, currentIndex).toFloat()
                                count++
                            }
                            // When the number ended at a minus or a dot, that character belongs to
                            // the next number and is not skipped; a space or comma is skipped.
                            startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                        }
                        floatVal = copyFloatArray(count, results)
                    } catch (e: NumberFormatException) {
                        throw RuntimeException("error in parsing \"" + token + "\"", e)
                    }
                } else {
                    floatVal = FloatArray(0)
                }
                list.add(PathNode(token[0], floatVal))
            }
            start = end
            end++
        }
        // The final one-letter segment, such as the Z in "M0 0Z", is never reached inside the loop
        // and is added here as a node with no arguments.
        if (end - start == 1 && start < pathData.length) {
            list.add(PathNode(pathData[start], FloatArray(0)))
        }
        return list.toTypedArray()
    }

    /**
     * Parses the path data and replays the nodes into a new Path; parsing errors surface from
     * parsePathData, and errors while building the path are rethrown with the full path data in
     * the message.
     */
    fun parseSvgPath(pathData: String): Path {
        val path = Path()
        val nodes = parsePathData(pathData)

        try {
            PathNode.nodesToPath(nodes, path)
            return path
        } catch (e: RuntimeException) {
            throw RuntimeException("Error in parsing $pathData", e)
        }
    }

    /**
     * Builds a new array of the same size in which each element comes from PathNode's one-argument
     * constructor applied to the matching source node.
     */
    fun copyPathNodes(source: Array<PathNode>): Array<PathNode> =
        Array(source.size) { i -> PathNode(source[i]) }


}
