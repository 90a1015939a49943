/*
 * Reads preferred values from a content provider through several contract URIs and registers a
 * receiver for that provider's change broadcasts. Each query method sends a possibly null cursor
 * from the content resolver in GeneralQuery to mapFromCursor. mapFromCursor closes the cursor,
 * fills one PreferredValue per row by reflection, and wraps the list or an error code in
 * ApiResult. The Context used for listener registration is looked up in the service locator only
 * when registerListener runs.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.contracts.persona.PreferredValuesContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResult.ERROR
import com.samsung.android.rubin.sdk.common.result.ApiResult.SUCCESS
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.lang.reflect.Field

/**
 * This class refers [PreferredValuesContract].
 */
@RequireVelmelin(version = "1.5")
class V15PreferredValuesModule : PreferredValuesModule {

    /**
     * The lazy only caches the lambda, so every ctx() call repeats the lookup in
     * VelmelinSdkSL.moduleMap. A missing registration therefore surfaces when registerListener
     * runs, not when the module is built.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry makes this cast fail; the catch rethrows that as
                // NotRegisteredException, with an empty message when the cause has none.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * The five contract URIs that getUris exposes, in this order.
     */
    private val uris = listOf<Uri>(
        PreferredValuesContract.Values.CONTENT_URI,
        PreferredValuesContract.Values.VALUES_ID_CONTENT_URI,
        PreferredValuesContract.Values.ALL_CONDITIONS_CONTENT_URI,
        PreferredValuesContract.Values.TIME_RANGE_CONTENT_URI,
        PreferredValuesContract.Values.TPO_CONTEXT_CONTENT_URI
    )

    /**
     * This api queries the content provider for [PreferredValuesContract.Values.CONTENT_URI].
     */
    override fun getPreferredValues(): ApiResult<List<PreferredValue>, CommonCode> =
        mapFromCursor(
            cursor = GeneralQuery.ctx.getContentResolver().query(
                PreferredValuesContract.Values.CONTENT_URI, null, null, null, null
            ),
            logger = GeneralQuery.logger(),
            code = CommonCode
        )

    /**
     * This api queries the content provider for [PreferredValuesContract.Values.ALL_CONDITIONS_CONTENT_URI].
     */
    override fun getPreferredValuesForAllConditions(): ApiResult<List<PreferredValue>, CommonCode> =
        mapFromCursor(
            cursor = GeneralQuery.ctx.getContentResolver().query(
                PreferredValuesContract.Values.ALL_CONDITIONS_CONTENT_URI, null, null, null, null
            ),
            logger = GeneralQuery.logger(),
            code = CommonCode
        )

    /**
     * The timestamp goes in as its decimal string as the last path segment, so 12345 queries
     * TIME_RANGE_CONTENT_URI/12345.
     */
    override fun getPreferredValuesForTimeRange(timestamp: Long): ApiResult<List<PreferredValue>, CommonCode> =
        mapFromCursor(
            cursor = GeneralQuery.ctx.getContentResolver().query(
                Uri.withAppendedPath(
                    PreferredValuesContract.Values.TIME_RANGE_CONTENT_URI,
                    timestamp.toString()
                ),
                null, null, null, null
            ),
            logger = GeneralQuery.logger(),
            code = CommonCode
        )

    /**
     * The path segment is whatever TpoContext.toString() produces, so the provider must parse that
     * exact form.
     */
    override fun getPreferredValuesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredValue>, CommonCode> {
        return mapFromCursor(
            cursor = GeneralQuery.ctx.getContentResolver().query(
                Uri.withAppendedPath(
                    PreferredValuesContract.Values.TPO_CONTEXT_CONTENT_URI,
                    tpoContext.toString()
                ),
                null, null, null, null
            ),
            logger = GeneralQuery.logger(),
            code = CommonCode
        )
    }

    /**
     * Returns the same list instance on every call.
     */
    override fun getUris(): List<Uri> = this.uris

    /**
     * The caller owns the returned receiver and must unregister it itself; this module keeps no
     * reference to it.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)
        val intentFilter =
            IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
                addDataScheme("content")
                addDataAuthority("com.samsung.android.rubin.persona.preferredvalues", null)
                // In a simple glob, "." matches any character and "*" repeats it, so any path
                // starting with "/values" matches.
                addDataPath(
                    "/values.*",
                    PatternMatcher.PATTERN_SIMPLE_GLOB
                )
            }
        // A NotRegisteredException from ctx() is not caught here and reaches the caller instead of
        // becoming an ERROR result.
        ctx().registerReceiver(receiver, intentFilter)
        return SUCCESS(receiver, CommonCode)
    }

    /**
     * The id becomes the last path segment, so 42 queries VALUES_ID_CONTENT_URI/42.
     */
    override fun getPreferredValues(
        valuesId: Long
    ): ApiResult<List<PreferredValue>, CommonCode> =
        mapFromCursor(
            cursor = GeneralQuery.ctx.getContentResolver().query(
                Uri.withAppendedPath(
                    PreferredValuesContract.Values.VALUES_ID_CONTENT_URI,
                    valuesId.toString()
                ),
                null, null, null, null
            ),
            logger = GeneralQuery.logger(),
            code = CommonCode
        )

    /**
     * Builds one [PreferredValue] per cursor row by filling its [ContractKey]-annotated fields.
     */
    private fun mapFromCursor(
        cursor: Cursor?,
        logger: VelmelinLogger,
        code: VelmelinApiResultCode
    ): ApiResult<List<PreferredValue>, CommonCode> {
        // The fields and constructor are resolved once per call and reused for every row.
        val valueList = mutableListOf<PreferredValue>()
        val declaredFields = PreferredValue::class.java.declaredFields
        // PreferredValue must have a public no-arg constructor. This lookup sits outside the try
        // blocks, so a failure propagates to the caller.
        val valueClassCtor = PreferredValue::class.java.getConstructor()
        // A null cursor skips parsing and yields SUCCESS with an empty list. use closes the
        // cursor, even on the early ERROR returns inside.
        cursor?.use {
            // The do-while reads the row the cursor is on before its first moveToNext.
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val instance = valueClassCtor.newInstance()
                        // Every declared field is visited. Fields without ContractKey keep their
                        // constructor default, and a ContractMapper is built again for each field
                        // on each row.
                        declaredFields.forEach { field: Field ->
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper =
                                field.getAnnotation(ContractMapper::class.java)?.let { mapperCtor ->
                                    mapperCtor.value.java.getConstructor().newInstance()
                                }
                            try {
                                // A null from cursor.get leaves the field at its default instead
                                // of overwriting it.
                                contractKey?.key?.let { key: String ->
                                    cursor.get(
                                        key,
                                        field.type,
                                        contractMapper
                                    )?.let { value ->
                                        field.set(instance, value)
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                // A parse failure on an optional field is only logged, and the row
                                // is still added with that field unset.
                                logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                contractKey?.let { annotation: ContractKey ->
                                    if (annotation.isMandatory) {
                                        // A failed mandatory field aborts the whole query, and
                                        // rows already parsed are discarded.
                                        return ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        valueList.add(instance)
                    } catch (e: Exception) {
                        // Any other exception, such as a failure to build a mapper or create the
                        // instance, also ends the whole call with resultNotDefinedError.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ERROR(code.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        // The success code is the code argument, which every caller in this class passes as
        // CommonCode.
        return SUCCESS(valueList, code)
    }
}
