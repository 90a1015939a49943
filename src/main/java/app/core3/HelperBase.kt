/*
 * Gathers unrelated static helpers behind one abstract base whose toString defers to describe().
 * They cover reading a stream into a byte array, analytics quota and data-usage counters in shared
 * preferences, building a policy request, Compose widget and layout emitters, a pool of query
 * wrappers, and multi-value bookkeeping on an ArrayMapCompat. Several helpers share state:
 * checkQuota, addDataUsage and the request built in buildPolicyClient use the same analytics
 * preferences, and dismissDialog clears the shared dialog field. readAllBytes relies on joinChunks
 * to merge the chunks it fills.
 */
package app.core3

import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.EdgeEffect
import android.widget.TextView
import collection.ArrayMapCompat
import collection.MultiValue
import ui.chart.ColorProvider
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import app.category2.ForestUtils
import app.util3.AppUtils
import config.ConfigurationInfo
import app.utils.ConnectionWrapper
import app.logging2.LogHelper
import devices.PayloadBuilder
import dialogs.SemDialog
import app.registry.ContentUtils
import header.HeaderLambda
import keys.HashKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.withContext
import layout.NodeFactories
import layout.NodeSetters
import app.device.ComposeText
import app.tracking.AppUpdateUseCase
import app.tracking.NetworkResponse
import net.rentarex.RequestUtils
import node.ModifierChain
import node.NodeApplier
import okio.Buffer
import policy.PolicyRequest
import reflection.SuppressedReflection
import schedule.ViewUtils
import sdk.BuildInfo
import app.service.ServiceHub
import stream.SourceInputStream
import app.ui.click.ShowDialogCoroutine
import app.chart3.ImageResource
import app.chart3.TemplateCompositor
import app.chart3.TemplateStyles
import util.CursorUtil
import app.widget.compose.WidgetComposables
import app.widget.ui.PaddingModifierLambda
import app.widget.ui.WidgetRefreshLambda
import app.widget4.WidgetUtilsKt
import java.io.EOFException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayDeque

abstract class HelperBase {

    @JvmField
    val kind: Int = 2

    /**
     * kind is fixed at 2, so this always returns describe().
     */
    override fun toString(): String {
        when (kind) {
            2 -> return describe()
            else -> return super.toString()
        }
    }

    abstract fun describe(): String

    companion object {
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 0
        const val STATE_DONE = 0
        const val TAG = "c"

        // largest byte array size that is safe to allocate
        private const val MAX_ARRAY_LENGTH = Int.MAX_VALUE - 8

        @JvmField
        var lastId = -1

        /**
         * Shared across callers; dismissDialog dismisses it and resets it to null.
         */
        @JvmField
        var dialog: SemDialog? = null

        @JvmStatic
        suspend fun runInContext(context: Context): Any? =
            withContext(Dispatchers.Main, ShowDialogCoroutine(context, null, 1))

        @JvmStatic
        fun stackTraceToString(e: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            // Flushing pushes any text still buffered in the PrintWriter into the StringWriter
            // before it is read.
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: SourceInputStream): ByteArray {
            val chunks = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first chunk is clamped up to 128 bytes. Later chunks
            // grow 4x below 4096 and 2x above: 128, 512, 2048, 8192, 16384, and so on.
            var bufferSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            while (totalLength < MAX_ARRAY_LENGTH) {
                // The last chunk is shrunk so that totalLength can never pass MAX_ARRAY_LENGTH.
                val chunkSize = minOf(bufferSize, MAX_ARRAY_LENGTH - totalLength)
                val chunk = ByteArray(chunkSize)
                chunks.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    val read = input.read(chunk, offset, chunkSize - offset)
                    if (read == -1) {
                        // End of stream mid-chunk. The last chunk is only partly filled, and
                        // joinChunks copies just totalLength bytes.
                        return joinChunks(chunks, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // grow the next chunk, clamped to the Int range
                val next = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = if (next > Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else if (next < Int.MIN_VALUE) {
                    Int.MIN_VALUE
                } else {
                    next.toInt()
                }
            }
            // The loop stopped at the size cap. One extra byte means the input cannot fit in one
            // array.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return joinChunks(chunks, MAX_ARRAY_LENGTH)
        }

        @JvmStatic
        fun checkQuota(context: Context): Boolean {
            val prefs = ForestUtils.getAnalyticsPrefs(context)

            // When ViewUtils.isWithinPeriod(1, stored reset date) is true, both usage counters
            // return to 0 and the reset date becomes now. A missing date is read as 0.
            if (ViewUtils.isWithinPeriod(1, prefs.getLong("quota_reset_date", 0L))) {
                prefs.edit()
                    .putLong("quota_reset_date", System.currentTimeMillis())
                    .putInt("data_used", 0)
                    .putInt("wifi_used", 0)
                    .apply()
            }

            val maxDays = prefs.getInt("rint", 1)
            val policyReceivedDate = prefs.getLong("policy_received_date", 0L)

            // The window length comes from the "rint" preference, default 1, which is presumably
            // stored by the policy request. It is measured from the stored policy-received date.
            return ViewUtils.isWithinPeriod(maxDays, policyReceivedDate)
        }

        @JvmStatic
        fun buildPolicyClient(context: Context, response: NetworkResponse, executor: RequestUtils, device: PayloadBuilder, callback: ServiceHub) {
            // response.body must hold at least 7 characters, or substring throws before any
            // request is built.
            ComposeText.log("Build policy client, trid: ${response.body.substring(0, 7)}, uv: ${response.headersMap}")

            val prefs = ForestUtils.getAnalyticsPrefs(context)

            val params = HashMap<String, String>()
            params["pkn"] = context.packageName
            params["dm"] = device.deviceModel
            device.mcc?.takeIf { it.isNotEmpty() }?.let { params["mcc"] = it }
            device.mnc?.takeIf { it.isNotEmpty() }?.let { params["mnc"] = it }
            params["uv"] = response.headersMap
            params["sv"] = "6.05.079"
            params["tid"] = response.body

            val time = System.currentTimeMillis()
            params["ts"] = time.toString()
            // The hash covers the body, the same timestamp sent as "ts", and the salt, in that
            // order. Changing either field or the order changes the value.
            params["hc"] = ContentUtils.sha256Hex("${response.body}$time${HashKeys.salt}")

            val salesCode = getSystemProperty("ro.csc.sales_code")
            // getSystemProperty returns an empty string on failure, so an unreadable property
            // leaves the key out instead of sending it blank.
            if (!salesCode.isNullOrEmpty()) params["csc"] = salesCode

            val countryIso = getSystemProperty("ro.csc.countryiso_code")
            if (!countryIso.isNullOrEmpty()) params["cc"] = countryIso

            // The request gets the preferences and the callback. Posting hands it to the executor,
            // so any result arrives later through the callback.
            val request = PolicyRequest(params, prefs, callback)
            executor.post(request)
        }


        @JvmStatic
        fun addDataUsage(context: Context, type: Int, value: Int) {
            val prefs = ForestUtils.getAnalyticsPrefs(context)

            // Type 1 adds to wifi_used and type 0 to data_used. Any other type is ignored. Each
            // update reads the current count, adds value, and writes asynchronously with apply.
            when (type) {
                1 -> { // WIFI
                    val current = prefs.getInt("wifi_used", 0)
                    prefs.edit().putInt("wifi_used", current + value).apply()
                }
                0 -> { // DATA
                    val current = ForestUtils.getAnalyticsPrefs(context).getInt("data_used", 0)
                    prefs.edit().putInt("data_used", current + value).apply()
                }
            }
        }

        @JvmStatic
        @Composable
        fun composeWidget(context: Context, widgetSetting: WidgetSettingModel, isForSelection: Boolean) {
            // The container layer is built from a padding lambda. WidgetRefreshLambda supplies the
            // content for this setting and selection mode.
            WidgetComposables.renderContainer(
                WidgetComposables.pickContentLayer(PaddingModifierLambda(context, 0)),
                content = WidgetRefreshLambda(context, widgetSetting, isForSelection),
            )
        }

        @JvmStatic
        @Composable
        fun composeContent(modifier: ModifierChain, alignment: c2.c_2 = c2.c_2.c, content: @Composable () -> Unit)
        {
            // Emits one layout node. In the update block, the modifier and alignment setters are
            // reapplied whenever those arguments change on recomposition.
            ComposeNode<Any, NodeApplier>(
                factory = NodeFactories.create,
                update = {
                    set(modifier, NodeSetters.setModifier)
                    set(alignment, NodeSetters.setAlignment)
                },
                content = content,
            )
        }

        @JvmStatic
        @Composable
        fun composeSize(image: ImageResource, width: Float, height: Float) {
            // The current template mode is read from the composition. The DISABLED mode draws with
            // DrawBar; every other mode uses the fallback sizing.
            when (TemplateStyles.mode.current) {
                TemplateCompositor.DISABLED -> {
                    ForestUtils.DrawBar(image, width, height)
                }

                else -> {
                    CursorUtil.fallbackSize(image, width, height)
                }
            }
        }

        @JvmStatic
        @Composable
        fun composeHeader(useCase: AppUpdateUseCase, content: @Composable () -> Unit) {
            val compact = TemplateStyles.mode.current == TemplateCompositor.DISABLED
            // Only useCase, layoutContent and content reach WidgetLayoutContent. The values read
            // just before and after do not affect the call.
            val layoutContent = HeaderLambda(6, useCase)
            val size = (TemplateStyles.configuration.current as ConfigurationInfo).value
            val defaultSize = ConfigurationInfo.DEFAULT
            WidgetUtilsKt.WidgetLayoutContent(useCase, layoutContent, content, null)
        }

        @JvmStatic
        fun combineFlags(vararg flags: ColorProvider): Int {
            // Bitwise OR of every provider's colour resource value; with no arguments the result
            // is 0.
            var combined = 0
            for (flag in flags) {
                combined = combined or flag.getColorRes()
            }
            return combined
        }

        @JvmStatic
        fun dismissDialog()
        {
            // Failures while dismissing are only logged, and the field is cleared either way.
            // Calling this with no dialog is a no-op.
            try{
                dialog?.dismiss()
            }
            catch (e: Exception) {
                LogHelper.errorTagged(TAG, "dismissDialog exception : $e")
            }
            dialog = null
        }

        @JvmStatic
        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // A throwable cannot suppress itself (addSuppressed rejects that), so this case does
            // nothing.
            if (e === exception) {
            }
            else {
                val sdkInt = BuildInfo.sdkInt
                // An unknown SDK level is treated like 19 or higher. Older levels go through
                // reflection, and nothing happens if no reflective method was found.
                if (sdkInt == null || sdkInt >= 19) {
                    e.addSuppressed(exception)
                }
                else {
                    SuppressedReflection.method?.invoke(e, exception)
                }
            }
        }

        @JvmStatic
        fun Spannable.setForegroundColor(color: Long, start: Int, end: Int) {
            // the packed colour value 16L gets no span
            if (color == 16L) {
                return
            }
            setSpan(
                ForegroundColorSpan(j0.r_2.m(color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        @JvmStatic
        fun TextView.setScaledTextSize(dimenRes: Int, maxFontScale: Int) {
            val fontScale = resources.configuration.fontScale

            // Calculate the maximum fontScale threshold
            val maxByMode = when (maxFontScale) {
                1 -> 1.0f  // no growth
                2 -> 1.15f
                3 -> 1.3f
                4 -> 1.5f
                5 -> 1.7f
                6 -> 2.0f
                else -> throw NullPointerException()
            }

            // Clamp fontScale to thresholdMaxFontScale
            val fontScaleMax = if (fontScale > maxByMode) maxByMode else fontScale

            // Get original font size in pixels
            val originalTextSize = resources.getDimensionPixelSize(dimenRes).toFloat()

            // Calculate the new clamped font size
            val clampedTextSize = originalTextSize * fontScaleMax

            // Set clamped font size
            setTextSize(TypedValue.COMPLEX_UNIT_PX, clampedTextSize)
        }


        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float = if (AppUtils.isEdgeEffectStretchSupported()) androidx.core.widget.c_2.b(edgeEffect) else 0f
        @JvmStatic
        fun onEdgePull(edgeEffect: EdgeEffect, delta: Float, displacement: Float): Float = if (AppUtils.isEdgeEffectStretchSupported()) androidx.core.widget.c_2.c(edgeEffect, delta, displacement) else androidx.core.widget.b_2.a(edgeEffect, delta, displacement).let { delta }
        @JvmStatic
        fun applyCompositeLayer(modifier: c0.o_2, shape: j0.u_2): c0.o_2 = androidx.compose.ui.graphics.a_2.b(modifier, 0f, 0f, shape, 518143)
        @JvmStatic
        fun createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): ic.e_2 = when (capacity) {
            -2 -> if (onBufferOverflow == BufferOverflow.SUSPEND) ic.e_2(ic.h_2.b) else ic.p_2(1, onBufferOverflow)
            -1 -> if (onBufferOverflow == BufferOverflow.SUSPEND) ic.p_2(1, BufferOverflow.DROP_OLDEST) else throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            0 -> if (onBufferOverflow == BufferOverflow.SUSPEND) ic.e_2(0) else ic.p_2(1, onBufferOverflow)
            else -> if (capacity == Int.MAX_VALUE) ic.e_2(Int.MAX_VALUE) else if (onBufferOverflow == BufferOverflow.SUSPEND) ic.e_2(capacity) else ic.p_2(capacity, onBufferOverflow)
        }

        @JvmStatic
        fun isPlainText(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // At most the first 64 bytes are copied, so the source buffer is left unconsumed.
                val byteCount = if (buffer.size <= 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0L, byteCount)
                // At most 16 code points are checked. An empty buffer, or one with only text and
                // whitespace controls, returns true. For example, a NUL byte returns false, while
                // tab or newline does not.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (exception: EOFException) {
                return false
            }
        }

        @JvmStatic
        fun currentThreadId(): Long = Thread.currentThread().id

        @JvmStatic
        fun isSameLong(l: Long, l2: Long): Boolean { return l == l2 }

        @JvmStatic
        fun acquireQuery(argCount: Int, query: String): ConnectionWrapper {
            val pool = ConnectionWrapper.pool
            synchronized(pool) {
                // reuse a pooled instance with at least argCount slots
                val entry = pool.ceilingEntry(argCount)
                if (entry != null) {
                    pool.remove(entry.key)
                    val wrapper = entry.value
                    wrapper.query = query
                    wrapper.argCount = argCount
                    return wrapper
                }
            }
            // The pool had no large enough entry, so a fresh wrapper is built outside the lock.
            val wrapper = ConnectionWrapper(argCount)
            wrapper.query = query
            wrapper.argCount = argCount
            return wrapper
        }

        @JvmStatic
        fun removeValue(map: ArrayMapCompat<Any?, Any?>, key: Any?, value: Any?): Boolean {
            // A missing key or a null value both return false.
            val existing = map[key] ?: return false
            return if (existing is MultiValue) {
                val removed = existing.remove(value)
                // A MultiValue emptied by this removal takes its key out of the map, so no empty
                // holder stays behind.
                if (removed && existing.isEmpty()) map.remove(key)
                removed
            } else {
                // A single value is compared with equals here, whereas removeValueFromAll compares
                // by identity.
                if (existing == value) {
                    map.remove(key)
                    true
                } else false
            }
        }

        @JvmStatic
        fun removeValueFromAll(map: ArrayMapCompat<Any?, Any?>, value: Any?) {
            val metadata = map.metadata
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // skip groups without any full slot
                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                        // Groups before lastIndex scan 8 slots. When i equals lastIndex, the
                        // inverted difference gives 1 and count becomes 7; after that group the
                        // method returns.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                // Slot j of group i maps to value index i*8+j, e.g. group 2, slot
                                // 3 gives index 19.
                                val index = (i shl 3) + j
                                val current = map.values[index]
                                val emptied = if (current is MultiValue) {
                                    current.remove(value)
                                    current.isEmpty()
                                } else {
                                    // A plain value is removed only when it is the same instance.
                                    // A MultiValue is removed once it becomes empty.
                                    current === value
                                }
                                if (emptied) {
                                    map.removeValueAt(index)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            return
                        }
                    }
                    if (i == lastIndex) {
                        return
                    }
                    i++
                }
            }
        }

        @JvmStatic
        fun saveUnclippedLayer(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int): Int {
            val findDeclaredMethod = com.bumptech.glide.CompatUtils.findDeclaredMethod(Canvas::class.java, "saveUnclippedLayer", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // The method is looked up by reflection on every call. A missing method or a non-Int
            // result both give -1.
            return if (findDeclaredMethod != null) {
                val result = com.bumptech.glide.CompatUtils.invokeMethodSafely(canvas, findDeclaredMethod, left, top, right, bottom)
                if (result is Int) result else -1
            } else {
                -1
            }
        }

        @JvmStatic
        fun joinChunks(chunks: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (chunks.isEmpty()) { return ByteArray(0) }
            val first = chunks.remove()
            // When the first chunk holds exactly totalLength bytes, it is returned as is, without
            // copying.
            if (first.size == totalLength) { return first }
            var remaining = totalLength - first.size
            // Example: chunks of 128 and 512 bytes with totalLength 300. The first is widened to
            // 300, then 172 bytes from the second are copied at offset 128.
            val result = first.copyOf(totalLength)
            while (remaining > 0) {
                val chunk = chunks.remove()
                val length = minOf(remaining, chunk.size)
                System.arraycopy(chunk, 0, result, totalLength - remaining, length)
                remaining -= length
            }
            return result
        }

        @JvmStatic
        fun newLongArrayMap(): ArrayMapCompat<Any?, Any?> {
            return ArrayMapCompat()
        }

        @JvmStatic
        fun setValue(map: ArrayMapCompat<Any?, Any?>, key: Any?, value: Any?) {
            val index = map.indexOf(key)
            // A negative index means the key is absent. It is the inverted insertion point, e.g.
            // -3 means slot 2.
            val existing = if (index < 0) null else map.values[index]

            val newValue: Any? = when {
                // With no existing entry the value is stored directly. Storing the same instance
                // again leaves it single. A different value turns the entry into a MultiValue
                // holding both, and an existing MultiValue simply gains the new value.
                existing == null -> value
                existing is MultiValue -> {
                    existing.add(value)
                    existing
                }
                existing !== value -> {
                    val multi = MultiValue()
                    multi.add(existing)
                    multi.add(value)
                    multi
                }
                else -> existing
            }

            if (index >= 0) {
                map.values[index] = newValue
            } else {
                val insertAt = index.inv()
                map.keys[insertAt] = key
                map.values[insertAt] = newValue
            }
        }

        @JvmStatic
        fun getSystemProperty(key: String): String? {
            return try {
                // SystemProperties is reached by reflection. Any failure, such as a missing class
                // or method, is logged and yields an empty string instead of throwing.
                val cls = Class.forName("android.os.SystemProperties")
                val method = cls.getMethod("get", String::class.java)
                method.invoke(null, key) as String?
            } catch (e: Exception) {
                ComposeText.error("failed to get system properties : $key, error : ${e.message}")
                ""
            }
        }
    }
}
