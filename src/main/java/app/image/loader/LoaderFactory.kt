/*
 * Adapts one object to several factory interfaces, choosing its behaviour from an integer kind
 * paired with a loosely typed source. The secondary constructors fix kinds 1, 6 and 8 for
 * repository sources. The kind-only constructor gives kind 9 a 4-byte buffer and any other kind an
 * empty map. Each override casts source to the type it needs, so calling it on a mismatched kind
 * fails with ClassCastException.
 */
package app.image.loader

import B9.Pool
import C5.DelegateAccess
import O6.LoadJobParts
import T6.AppTimerWidgetRepository
import T6.WeeklyReportNotificationRepository
import T6.WidgetSettingRepository
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.cache2.ValueSupplier
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.e_2
import db.DataFetcherFactory
import image.CacheKeyUpdater
import qb.KeyedStore
import v4.LiteQualifier
import w4.DefaultPolicyFactory
import w4.PolicyFactory
import w4.PolicyFactoryProvider
import w4.PolicyProvider
import w4.ProviderParams
import w4.ResourceWeekProvider
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest

class LoaderFactory(
    val kind: Int,
    val source: Any,
) : ValueSupplier, DataFetcherFactory, PolicyFactory, PolicyFactoryProvider, CacheKeyUpdater {
    constructor(weeklyReportRepository: WeeklyReportNotificationRepository) : this(1, weeklyReportRepository)

    constructor(repository: AppTimerWidgetRepository) : this(6, repository)

    constructor(repository: WidgetSettingRepository) : this(8, repository)

    // Kind 9 keeps a 4-byte buffer used to write integer values into cache keys
    constructor(kind: Int) : this(kind,
        if (kind == 9) ByteBuffer.allocate(4) else LinkedHashMap<Any, Any>())

    override fun openFetcher(uri: Uri): e_2 {
        // Requires a ContentResolver source; the resolver, the uri and the constant 1 go straight
        // into a_2.
        val resolver = source as ContentResolver
        return a_2(resolver, uri, 1)
    }

    override fun createLoader(multiFactory: ProviderParams): PolicyProvider = when (kind) {
        // Only kind 4 builds a ResourceWeekProvider from Resources and the Uri-to-InputStream
        // factory found in the params; every other kind wraps this instance.
        4 -> {
            val contentResolver = source as Resources
            val dataEntry = multiFactory.findFactory(Uri::class.java, InputStream::class.java)
            ResourceWeekProvider(contentResolver, dataEntry)
        }

        else -> DefaultPolicyFactory(this)
    }

    override fun createValue(): Any {
        val parts = source as LoadJobParts
        return LoadJob(
            parts.primary as LiteQualifier,
            parts.secondary as LiteQualifier,
            parts.tertiary as LiteQualifier,
            parts.quaternary as LiteQualifier,
            parts.listener as JobListener,
            parts.resultListener as JobListener,
            parts.pool as Pool
        )
    }

    override fun update(key: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // A null value returns before the key is digested, so nothing at all is added.
        val number = (value as Int?) ?: return
        messageDigest.update(key)
        // One buffer serves every call, so the lock keeps reset, write and read together; 258
        // becomes bytes 00 00 01 02, since ByteBuffer is big-endian by default.
        synchronized(source) {
            (source as ByteBuffer).position(0)
            messageDigest.update((source as ByteBuffer).putInt(number).array())
        }
    }

    override fun toString(): String {
        if (kind == 3) {
            val store = source as KeyedStore
            return store.toString() + ": " + (DelegateAccess.getValue(store.entries, KeyedStore.KEYS[0]) as Map<*, *>).keys
        }
        return super.toString()
    }
}
