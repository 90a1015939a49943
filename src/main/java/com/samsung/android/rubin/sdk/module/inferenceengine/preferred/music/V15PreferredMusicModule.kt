/*
 * Reads preferred-music rows from a content provider and offers change notifications for them.
 * Each public getter only picks a content URI, appending a timestamp, TPO context or music id as a
 * last path segment where needed, and passes it to queryPreferredMusic. That method turns the
 * cursor rows into PreferredMusic objects by reflection and wraps them in an ApiResult.
 * registerListener needs a Context from VelmelinSdkSL, so that entry must be registered before it
 * is called.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.contracts.persona.PreferredMusicContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusic
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin(version = "1.5")
class V15PreferredMusicModule : PreferredMusicModule {
    /**
     * Holds a function rather than a Context. The lazy block only builds the lambda, so the
     * moduleMap lookup runs again on every ctx() call, and a missing or wrong-typed entry surfaces
     * there as NotRegisteredException.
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
    /**
     * The time-range, TPO-context and per-id queries below each extend one of these base URIs by a
     * single path segment.
     */
    override val uris: List<Uri> = listOf(
        PreferredMusicContract.Music.CONTENT_URI,
        PreferredMusicContract.Music.ALL_CONDITIONS_CONTENT_URI,
        PreferredMusicContract.Music.TIME_RANGE_CONTENT_URI,
        PreferredMusicContract.Music.TPO_CONTEXT_CONTENT_URI
    )

    override fun getPreferredMusic(): ApiResult<List<PreferredMusic>, CommonCode> {
        return queryPreferredMusic(PreferredMusicContract.Music.CONTENT_URI)
    }

    override fun getPreferredMusicForAllConditions(): ApiResult<List<PreferredMusic>, CommonCode> {
        return queryPreferredMusic(PreferredMusicContract.Music.ALL_CONDITIONS_CONTENT_URI)
    }

    override fun getPreferredMusicForTimeRange(timestamp: Long): ApiResult<List<PreferredMusic>, CommonCode> {
        return queryPreferredMusic(
            Uri.withAppendedPath(PreferredMusicContract.Music.TIME_RANGE_CONTENT_URI, timestamp.toString())
        )
    }

    /**
     * The appended segment is whatever tpoContext.toString() returns, so the URI depends on that
     * text form.
     */
    override fun getPreferredMusicForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusic>, CommonCode> {
        return queryPreferredMusic(
            Uri.withAppendedPath(
                PreferredMusicContract.Music.TPO_CONTEXT_CONTENT_URI,
                tpoContext.toString()
            )
        )
    }

    override fun registerListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {
        val br = VelmelinBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            // A null port leaves the port unrestricted.
            addDataAuthority("com.samsung.android.rubin.persona.preferredmusic", null)
        }
        // Under PATTERN_SIMPLE_GLOB, ".*" matches any run of characters, so every path that starts
        // with /musics passes, sub-paths included.
        intentFilter.addDataPath("/musics.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // Nothing here unregisters the receiver; the returned instance is what a caller can later
        // pass to unregister it.
        ctx().registerReceiver(br, intentFilter)
        return ApiResult.SUCCESS(br, CommonCode)
    }

    override fun getPreferredMusic(musicId: Long): ApiResult<List<PreferredMusic>, CommonCode> {
        return queryPreferredMusic(
            Uri.withAppendedPath(PreferredMusicContract.Music.CONTENT_URI, musicId.toString())
        )
    }

    // Queries the uri and fills one PreferredMusic per row through its @ContractKey fields.
    private fun queryPreferredMusic(uri: Uri): ApiResult<List<PreferredMusic>, CommonCode> {
        val query = GeneralQuery
        // A null cursor skips parsing and yields SUCCESS with an empty list.
        val cursor: Cursor? = getContentResolver(query.ctx).query(uri, null, null, null, null)
        val logger: VelmelinLogger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredMusic>()
        val fields = PreferredMusic::class.java.declaredFields
        // Needs a public no-argument constructor; if there is none, this throws outside the try
        // below.
        val constructor = PreferredMusic::class.java.getConstructor()
        if (cursor != null) {
            // use closes the cursor on every exit, including the early ERROR returns inside the
            // loop.
            cursor.use {
                if (cursor.isAvailable()) {
                    logger.d("Cursor count: ${cursor.count}")
                    // The do-while parses the current row before any moveToNext, so the first row
                    // read is wherever the cursor stands after isAvailable().
                    do {
                        try {
                            val item = constructor.newInstance()
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                // A new mapper instance is built for each field of each row;
                                // fields without @ContractMapper pass null to cursor.get.
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                    ?.getConstructor()?.newInstance() as ContractMapperInterface?
                                if (contractKey != null) {
                                    try {
                                        val value = cursor.get(contractKey.key, field.type, mapper)
                                        // A null value leaves the field as the constructor set it.
                                        if (value != null) {
                                            field.set(item, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        // A bad optional key only logs the error and keeps the
                                        // default. A bad mandatory key fails the whole query and
                                        // discards the rows already parsed.
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(item)
                        } catch (e: Exception) {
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
