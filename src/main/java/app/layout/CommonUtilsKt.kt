/*
 * Top-level helpers for this package, each independent of the others, so no call order is needed.
 * They cover small numeric checks, string building, list access, null-argument checks that throw,
 * wrappers around providers and the SDK service locator, and lookups from int codes to names. The
 * only shared state touched is VelmelinSdkSL.moduleMap, written by registerModule.
 */
package app.layout

import Aa.e_2
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.di4.AppComponent
import app.di4.ComponentProvider
import com.samsung.android.rubin.sdk.common.VelmelinVersion
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import config.PropertyConfig
import diagnostics.Diagnostics
import dispatch.Dispatcher
import feature.FeatureSet
import inject.Providers
import inject.ScopedProvider
import property.PropertyNameSet
import result.Result
import result.ResultBox
import schema.SchemaUtils
import state.ComposeIntrinsics
import state.Provider
import state.ProviderHolder

/**
 * Only 6 and 4 give true; 5 gives false.
 */
public fun isSixOrFour(v: Int): Boolean = v == 6 || v == 4

/**
 * The offset is removed before scaling and the shift added after: value 3, pre 1, scale 2, post 5
 * gives (3-1)*2+5 = 9.
 */
public fun scaleAndOffset(value: Float, pre: Float, scale: Float, post: Float): Float =
    (value - pre) * scale + post

/**
 * Every call reports msg to Diagnostics before returning an e_2 built from 0.
 */
public fun errorResult(msg: String): e_2 {
    Diagnostics.report(msg)
    return e_2(0)
}

/**
 * Mutates the caller's list; the returned set is built from nameSet alone, not from cfg.
 */
public fun addAndCreate(list: ArrayList<PropertyConfig>, cfg: PropertyConfig, nameSet: Int): PropertyNameSet {
    list.add(cfg)
    return PropertyNameSet(nameSet)
}

fun getLoggerForTag(logger: GeneralPreferenceResultCode.Companion, tag: String): Function0<*> {
    e(logger.logger, tag)
    return logger.logger
}

/**
 * configure runs before hasPosition is set, which is then derived from position: 0 gives true, -1
 * gives false. The holder wraps other, not state.
 */
fun configureAndWrap(state: Provider, features: FeatureSet, ioDispatcher: Dispatcher, other: Provider): ProviderHolder {
    ComposeIntrinsics.configure(ioDispatcher, state, features)
    state.hasPosition = state.position >= 0
    return ProviderHolder(other)
}

/**
 * box is not read, and cause may be null.
 */
public fun wrapThrowable(box: ResultBox, cause: Throwable?): Result = Result(cause)

/**
 * Only q.ctx decides the result; uri and methodName are ignored.
 */
public fun getContentResolverForQuery(uri: Uri, methodName: String, q: GeneralQuery): ContentResolver? =
    getContentResolver(q.ctx)

/**
 * The read throws IndexOutOfBoundsException when kind is outside 0 until size; otherwise a new
 * exception is returned, not thrown.
 */
public fun castFailure(kind: Int, list: ArrayList<*>): ClassCastException {
    list[kind]
    return ClassCastException()
}

/**
 * Counts back from the end: with size 5, since 1 gives index 4 and since 2 gives index 3. A since
 * of 0 or above size throws IndexOutOfBoundsException.
 */
public fun getFromEnd(since: Int, list: ArrayList<*>): Any? {
    val x = list.get(list.size - since)
    return x
}

public fun getAppVersion2(context: Context): String = VelmelinVersion(context).getAppVersion()

public fun concatFive(a: String, b: String, c: String, d: String, e: String): String =
    StringBuilder(a).append(b).append(c).append(d).append(e).toString()

/**
 * Appends to the caller's builder, so sb keeps the change: "ab" with 7 and 'c' returns "ab7c".
 */
public fun appendIntAndChar(sb: StringBuilder, i: Int, ch: Char): String {
    sb.append(i)
    sb.append(ch)
    return sb.toString()
}

public fun appendIntAndString(sb: StringBuilder, i: Int, s: String): String {
    sb.append(i)
    sb.append(s)
    return sb.toString()
}

public fun newStringBuilder(s: String): StringBuilder = StringBuilder().append(s)

public fun concatThreeToBuilder(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

public fun listOfClasses(a: Class<*>, b: Class<*>, c: Class<*>): ArrayList<Class<*>> =
    arrayListOf(a, b, c)

fun wrapInFlow(component: AppComponent, threads: Int): ScopedProvider {
    return Providers.wrap(ComponentProvider(component, threads))
}

/**
 * Throws only when v is 0; any other value returns normally.
 */
fun checkNotNullArgument(v: Int, msg: String) {
    if (v == 0) {
        val e = NullPointerException(kotlin.jvm.internal.l_2.h(msg))
        kotlin.jvm.internal.l_2.j(e, kotlin.jvm.internal.l_2::class.java.name)
        throw e
    }
}

/**
 * The four flags reach state.record in the order a, b, c, d.
 */
public fun setFourFlags(state: Provider, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
    state.record(a)
    state.record(b)
    state.record(c)
    state.record(d)
}

/**
 * Writes to the shared moduleMap keyed by type; sl and cid are not used.
 */
public fun registerModule(sl: Context, cid: String?, type: Class<*>, module: Context) {
    VelmelinSdkSL.moduleMap.put(type, module)
}

public fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
}

/**
 * Same check as checkNotNullArgument, but the message is built from msg and " must not be null".
 */
public fun checkNotNullMessage(v: Int, msg: String) {
    if (v == 0) {
        val e = NullPointerException(SchemaUtils.concat(msg, " must not be null"))
        kotlin.jvm.internal.l_2.j(e, kotlin.jvm.internal.l_2::class.java.name)
        throw e
    }
}

/**
 * Codes 1 to 4 map to names; any other code, including 0, returns the text "null", not a null
 * reference.
 */
public fun getKindName(kind: Int): String = when (kind) {
    1 -> "DECLARATION"
    2 -> "FAKE_OVERRIDE"
    3 -> "DELEGATION"
    4 -> "SYNTHESIZED"
    else -> "null"
}

/**
 * Codes 1 to 10 map to token names; anything else returns the text "null".
 */
public fun getJsonTokenName(t: Int): String = when (t) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}
