/*
 * Reads TPO context events from a content provider, through a history URI and a snapshot URI, and
 * from the "tpo_snapshot" Bundle list carried by intents. Each cursor row or Bundle is turned into
 * a TpoContextEvent by reflection over fields marked with ContractKey, with an optional
 * ContractMapper. Both query methods build an optional category and subcategory filter and share
 * queryEvents, which hands the cursor to parseRows. parseTpoSnapshot and the receiver made by
 * registerListener both parse the intent extra through parseBundles. Context and logger come
 * lazily from VelmelinSdkSL through inject.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.contracts.context.TpoContextContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * Lazily resolves a module registered in [VelmelinSdkSL]; a missing module
 * fails with [NotRegisteredException] when the returned provider is invoked.
 */
private inline fun <reified T : Any> inject(): Lazy<() -> T> =
    lazy<() -> T>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry gives null, and casting null to the non-null reified T throws,
                // so lookup and cast failures both reach the catch below.
                VelmelinSdkSL.moduleMap[T::class.java] as T
            } catch (e: Exception) {
                // An exception without a message is rethrown with an empty message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

@RequireVelmelin("2.2")
@Suppress("UNCHECKED_CAST")
internal class V22TpoContextModule : TpoContextModule {
    /**
     * Only the provider lambda is cached, so each invocation reads the module map again.
     */
    private val ctx: () -> Context by inject()
    private val logger: () -> VelmelinLogger by inject()

    /**
     * The history and snapshot URIs read by getTpoContextHistory and getTpoContextSnapshots.
     */
    override val uris: List<Uri> = listOf(
        TpoContextContract.TpoContextEvent.CONTENT_URI,
        TpoContextContract.TpoContextEvent.CONTENT_SNAPSHOT_URI
    )

    /**
     * Referencing VelmelinSdkSL here forces its initialization when this module is constructed.
     */
    init {
        VelmelinSdkSL
    }

    override fun getTpoContextHistory(category: TpoCategory?, subCategory: TpoSubCategory?): ApiResult<List<TpoContextEvent>, CommonCode> {
        // Each pair holds a filter value from toString and its column name, and a null filter is
        // kept as a null value.
        val builder = GeneralQuery.SelectionBuilder(
            listOf(
                Pair(category?.toString(), "category"),
                Pair(subCategory?.toString(), "subcategory")
            )
        )

        return queryEvents(TpoContextContract.TpoContextEvent.CONTENT_URI, builder)
    }

    override fun getTpoContextSnapshots(
        category: TpoCategory?,
        subCategory: TpoSubCategory?
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        // Uses the same filter as the history query, and only the target URI differs.
        val builder = GeneralQuery.SelectionBuilder(
            listOf(
                Pair(category?.toString(), "category"),
                Pair(subCategory?.toString(), "subcategory")
            )
        )

        return queryEvents(TpoContextContract.TpoContextEvent.CONTENT_SNAPSHOT_URI, builder)
    }

    private fun queryEvents(
        uri: Uri,
        builder: GeneralQuery.SelectionBuilder
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        // With no filter, the query sends no selection and no sort order. With a filter, rows are
        // ordered by _id ascending.
        val cursor = if (builder.isEmpty) {
            // Uses the context held by GeneralQuery, not this module's injected ctx.
            GeneralQuery.ctx.getContentResolver().query(uri, null, null, null, null)
        } else {
            GeneralQuery.ctx.getContentResolver().query(uri, null, builder.selection, builder.selectionArgs, "_id ASC")
        }

        val currentLogger = GeneralQuery.logger()
        // A null cursor is reported as success with an empty list, not as an error.
        return if (cursor == null) {
            ApiResult.SUCCESS(arrayListOf(), CommonCode)
        } else {
            cursor.parseRows(currentLogger)
        }
    }

    // Fills one TpoContextEvent per row through its @ContractKey fields; the cursor is closed on every path.
    private fun Cursor.parseRows(logger: VelmelinLogger): ApiResult<List<TpoContextEvent>, CommonCode> {
        val tpoContextEventList = ArrayList<TpoContextEvent>()
        // The field list and the public no-argument constructor are looked up once and reused for
        // every row.
        val declaredFields = TpoContextEvent::class.java.declaredFields
        val constructor = TpoContextEvent::class.java.getConstructor()
        use {
            // When the cursor is not available, use still closes it and an empty success list is
            // returned.
            if (isAvailable) {
                logger.d("Cursor count: $count")

                // The do-while reads the row at the current position before advancing, so the
                // first row is read without calling moveToNext.
                do {
                    try {
                        val newInstance = constructor.newInstance() as TpoContextEvent

                        declaredFields.forEach { field ->
                            field.isAccessible = true

                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            // A new mapper instance is built for every annotated field of every
                            // row.
                            val contractMapperImpl =
                                contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<Any, Any>?
                            try {
                                // Fields without ContractKey are skipped. A null value from get
                                // leaves the field at its constructor default.
                                contractKey?.key?.let { key ->
                                    get(key, field.type, contractMapperImpl)?.let {
                                        field.set(newInstance, it)
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                // Only IllegalArgumentException is tolerated per field. An
                                // optional field that fails keeps its default, and parsing goes
                                // on.
                                logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                contractKey?.let {
                                    if (it.isMandatory) {
                                        // Returning from inside use still closes the cursor, and
                                        // all rows parsed so far are dropped.
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        tpoContextEventList.add(newInstance)
                    } catch (e: Exception) {
                        // Any other exception, including reflection failures, ends the whole parse
                        // with an error.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (moveToNext())
            }
        }
        return ApiResult.SUCCESS(tpoContextEventList, CommonCode)
    }

    /**
     * A null intent or a missing extra gives success with an empty list.
     */
    override fun parseTpoSnapshot(intent: Intent?): ApiResult<List<TpoContextEvent>, CommonCode> =
        (intent?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")?.parseBundles() ?: emptyList())
            .let { ApiResult.SUCCESS(it, CommonCode) }

    override fun registerListener(
        onListen: (TpoContextEvent, List<TpoContextEvent>) -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> = VelmelinBroadcastReceiver(
        { intent: Intent? ->
            logger.i("TPO Changed")
            // Reads the same extra as parseTpoSnapshot, so both paths produce events the same way.
            val tpoSnapshotBundleArray = intent?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")

            if (tpoSnapshotBundleArray != null) {
                val events = tpoSnapshotBundleArray.parseBundles()
                logger.d("TPO Snapshot : $events")

                // The first event whose isTriggeredContext is true is passed as the trigger, along
                // with the full list that includes it. If no event is triggered, onListen is not
                // called.
                events.firstOrNull { it.isTriggeredContext() }?.let { triggered ->
                    onListen(triggered, events)
                } ?: logger.e("Empty triggered TPO!! do not trigger onListen")
            } else {
                logger.e("Bundle empty!! do not trigger onListen")
            }
        }
    ).also { receiver ->
        ctx.invoke().registerReceiver(
            receiver,
            IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
                // Only content-scheme intents for this authority match, and the null port accepts
                // any port.
                addDataScheme("content")
                addDataAuthority("com.samsung.android.rubin.context.tpocontext", null)
            }
        )
    }.let { ApiResult.SUCCESS(it, CommonCode) }

    // A bundle whose mandatory field fails to parse yields no event.
    private fun MutableIterable<Bundle>.parseBundles(): ArrayList<TpoContextEvent> {
        val eventList = arrayListOf<TpoContextEvent>()
        forEach { bundle ->
            val bundleLogger: () -> VelmelinLogger by inject()
            // Unlike parseRows, the fields and the constructor are looked up again for each
            // bundle.
            val declaredFields = TpoContextEvent::class.java.declaredFields
            val newInstance = TpoContextEvent::class.java.getConstructor().newInstance()
            for (field in declaredFields) {
                field.isAccessible = true

                val contractKey = field.getAnnotation(ContractKey::class.java)
                val contractMapper = field.getAnnotation(ContractMapper::class.java)
                val contractMapperImpl =
                    contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<Any, Any>?
                try {
                    contractKey?.key?.let { key ->
                        bundle.get(key, field.type, field, contractMapperImpl).also {
                            // The value is set even when it is null. For a primitive field, a null
                            // makes field.set throw IllegalArgumentException, which is handled
                            // like a parse error.
                            field.set(newInstance, it)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    bundleLogger.e("Bundle parsing error -> ${e.message} for ${field.name}")
                    contractKey?.let {
                        if (it.isMandatory) {
                            // Skips only the current bundle. Its remaining fields are not read,
                            // and the loop goes on with the next bundle.
                            return@forEach
                        }
                    }
                }
            }
            // Reached only when no mandatory field failed for this bundle.
            eventList.add(newInstance as TpoContextEvent)
        }
        return eventList
    }
}
