/*
 * Reads preferred-setting rows from a content provider, turns them into PreferredSetting objects,
 * and lets callers watch that provider for changes. Each public getter only builds a URI,
 * sometimes with an id, TpoContext or timestamp appended as a path segment, and hands it to
 * queryPreferredSettings, which runs the query and maps columns to fields by reflection.
 * registerListener does not touch the queries; it registers a broadcast receiver on the Context
 * looked up through VelmelinSdkSL. Query outcomes come back as ApiResult values, while a missing
 * Context surfaces as NotRegisteredException.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting

import com.samsung.android.rubin.contracts.persona.PreferredSettingsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

@RequireVelmelin(version = "1.5")
class V15PreferredSettingModule : PreferredSettingModule {

    /**
     * The lazy caches only the lambda, so each ctx() call looks the Context up in
     * VelmelinSdkSL.moduleMap again, and any failure there, a failed cast included, is rethrown as
     * NotRegisteredException.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override val uris: List<Uri> = listOf(
        PreferredSettingsContract.Settings.CONTENT_URI,
        PreferredSettingsContract.Settings.SETTING_ID_CONTENT_URI,
        PreferredSettingsContract.Settings.ALL_CONDITIONS_CONTENT_URI,
        PreferredSettingsContract.Settings.TIME_RANGE_CONTENT_URI,
        PreferredSettingsContract.Settings.TPO_CONTEXT_CONTENT_URI
    )

    override fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode> = queryPreferredSettings(PreferredSettingsContract.Settings.CONTENT_URI)

    override fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode> = queryPreferredSettings(PreferredSettingsContract.Settings.ALL_CONDITIONS_CONTENT_URI)

    /**
     * The id becomes the last path segment, so settingId 42 queries SETTING_ID_CONTENT_URI
     * followed by /42.
     */
    override fun getPreferredSetting(settingId: Long): ApiResult<List<PreferredSetting>, CommonCode> = queryPreferredSettings(
        Uri.withAppendedPath(PreferredSettingsContract.Settings.SETTING_ID_CONTENT_URI, settingId.toString())
    )

    override fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode> {
        return queryPreferredSettings(
            Uri.withAppendedPath(
                PreferredSettingsContract.Settings.TPO_CONTEXT_CONTENT_URI,
                tpoContext.toString()
            )
        )
    }

    /**
     * The timestamp is appended in decimal form the same way, so a negative value keeps its minus
     * sign in the segment.
     */
    override fun getPreferredSettingForTimeRange(timestamp: Long): ApiResult<List<PreferredSetting>, CommonCode> = queryPreferredSettings(
        Uri.withAppendedPath(PreferredSettingsContract.Settings.TIME_RANGE_CONTENT_URI, timestamp.toString())
    )

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val broadcastReceiver = VelmelinBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.preferredsettings", null)
            // Under PATTERN_SIMPLE_GLOB, '.' matches any character and '*' repeats it, so any path
            // that starts with /settings, such as /settings/x, reaches the receiver.
            addDataPath(
                "/settings.*",
                (PatternMatcher.PATTERN_SIMPLE_GLOB)
            )
        }
        // The receiver is returned so the caller can pass it to unregisterReceiver later; a
        // missing Context throws here instead of producing an ERROR result.
        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    // Maps every cursor row onto a PreferredSetting by filling its @ContractKey fields via reflection.
    private fun queryPreferredSettings(uri: Uri): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        // This uses GeneralQuery's ctx, not the module's own lookup; a null cursor skips all
        // parsing and yields SUCCESS with an empty list.
        val cursor = getContentResolver(query.ctx).query(uri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        val fields = PreferredSetting::class.java.declaredFields
        // Fields and constructor are fetched once per query and reused for every row; this lookup
        // sits outside the try, so a missing public no-arg constructor throws out of the method.
        val constructor = PreferredSetting::class.java.getConstructor()
        if (cursor != null) {
            cursor.use {
                if (cursor.isAvailable()) {
                    logger.d("Cursor count: ${cursor.count}")
                    // The current row is read before moveToNext, and the loop ends once moveToNext
                    // returns false.
                    do {
                        try {
                            val item = constructor.newInstance()
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                // A new mapper is built for every annotated field of every row;
                                // without ContractMapper it stays null.
                                val mapper = mapperClass?.getConstructor()?.newInstance()
                                if (contractKey != null) {
                                    try {
                                        // A null key or null value leaves the field at the
                                        // constructor's default.
                                        contractKey.key?.let { key ->
                                            cursor.get(key, field.type, mapper)?.let { value ->
                                                field.set(item, value)
                                            }
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        // Failures on optional fields are only logged; a mandatory
                                        // one drops every row collected so far, and cursor.use
                                        // still closes the cursor on this return.
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(item)
                        } catch (e: Exception) {
                            // Any other exception while building a row also aborts the whole query
                            // with an ERROR result.
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            return ApiResult.ERROR(code.resultNotDefinedError)
                        }
                    } while (cursor.moveToNext())
                }
            }
        }
        return ApiResult.SUCCESS(list, code)
    }
}
