/*
 * Reads preferred websites and domains from a content provider and lets callers listen for changes
 * to them. Each query method picks one contract URI. Some of them add a web id, a timestamp or a
 * TpoContext string as a path segment. The query runs through the content resolver of
 * GeneralQuery's context, and the cursor goes to parsePreferredWebs, which fills PreferredWeb
 * objects by reflection. registerListener is separate: it uses the lazily built ctx function to
 * register a receiver for provider-change broadcasts on the same authority.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.contracts.persona.PreferredWebsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin(version = "1.5")
class V15PreferredWebsModule : PreferredWebsModule {
    // Context provider resolved from the SDK service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy value is a function, not a Context, so each ctx() call looks the context up
            // again in the service locator. If the entry is missing, casting null to Context
            // throws, and a wrong type fails the cast; both become NotRegisteredException.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // An exception without a message yields a NotRegisteredException with an empty
                // message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * These are the nine base URIs the query methods below use, one per method family.
     */
    override val uris: List<Uri> = listOf(
        PreferredWebsContract.Webs.CONTENT_URI,
        PreferredWebsContract.Webs.ALL_CONDITIONS_CONTENT_URI,
        PreferredWebsContract.Webs.TIME_RANGE_CONTENT_URI,
        PreferredWebsContract.Webs.TPO_CONTEXT_CONTENT_URI,
        PreferredWebsContract.Webs.MOST_VISIT_CONTENT_URI,
        PreferredWebsContract.Webs.DOMAINS_URI,
        PreferredWebsContract.Webs.DOMAINS_ALL_CONDITIONS_CONTENT_URI,
        PreferredWebsContract.Webs.DOMAINS_TIME_RANGE_CONTENT_URI,
        PreferredWebsContract.Webs.DOMAINS_TPO_CONTEXT_CONTENT_URI
    )

    /**
     * Queries the whole webs URI with no projection, selection or sort order. A null cursor still
     * comes back as a successful empty list from parsePreferredWebs.
     */
    override fun getPreferredWebs(): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = PreferredWebsContract.Webs.CONTENT_URI
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredWebs(webId: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        // The id becomes the last path segment; for example, webId 42 gives CONTENT_URI followed
        // by /42.
        val uri = Uri.withAppendedPath(PreferredWebsContract.Webs.CONTENT_URI, webId.toString())
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredWebsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = PreferredWebsContract.Webs.ALL_CONDITIONS_CONTENT_URI
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredWebsForMostVisit(): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = PreferredWebsContract.Webs.MOST_VISIT_CONTENT_URI
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredWebsForTimeRange(timestamp: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        // The timestamp is added as a decimal string, so 1700000000000 adds the segment
        // 1700000000000 to the time-range URI.
        val uri = Uri.withAppendedPath(PreferredWebsContract.Webs.TIME_RANGE_CONTENT_URI, timestamp.toString())
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredWebsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        // The segment is whatever TpoContext.toString returns, so changing that string changes the
        // URI the provider receives.
        val uri = Uri.withAppendedPath(PreferredWebsContract.Webs.TPO_CONTEXT_CONTENT_URI, tpoContext.toString())
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredDomains(): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = PreferredWebsContract.Webs.DOMAINS_URI
        // The domain queries go to the domain URIs but still parse rows into PreferredWeb, so
        // domain rows must fit the same annotated fields.
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredDomainsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = PreferredWebsContract.Webs.DOMAINS_ALL_CONDITIONS_CONTENT_URI
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredDomainsForTimeRange(timestamp: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = Uri.withAppendedPath(PreferredWebsContract.Webs.DOMAINS_TIME_RANGE_CONTENT_URI, timestamp.toString())
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun getPreferredDomainsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        val query = GeneralQuery
        val uri = Uri.withAppendedPath(
            PreferredWebsContract.Webs.DOMAINS_TPO_CONTEXT_CONTENT_URI, tpoContext
                .toString()
        )
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        return parsePreferredWebs(cursor)
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)
        // Matches only provider-change broadcasts; the scheme, authority and paths below narrow it
        // to this provider's web and domain URIs.
        val filter = IntentFilter("android.intent.action.PROVIDER_CHANGED")
        filter.addDataScheme("content")
        // A null port lets the authority match with any port.
        filter.addDataAuthority("com.samsung.android.rubin.persona.preferredwebs", null)
        // In a simple glob, ".*" matches any run of characters, so "/webs", "/webs/time_range" and
        // "/webs_x" all match.
        filter.addDataPath("/webs.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        filter.addDataPath("/domains.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // ctx() can throw NotRegisteredException here, before anything is registered. The returned
        // receiver is the only handle a caller has for unregistering it later.
        ctx().registerReceiver(receiver, filter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    // Maps every cursor row onto a PreferredWeb through its @ContractKey-annotated fields
    private fun parsePreferredWebs(cursor: Cursor?): ApiResult<List<PreferredWeb>, CommonCode> {
        // parsePreferredWebs is shared by every query method, and its result code is always
        // CommonCode.
        val logger: VelmelinLogger = GeneralQuery.logger()
        val code: VelmelinApiResultCode = CommonCode
        val list = ArrayList<PreferredWeb>()
        // declaredFields covers only fields declared on PreferredWeb itself, not inherited ones.
        val declaredFields = PreferredWeb::class.java.declaredFields
        // PreferredWeb needs a public no-argument constructor. This lookup sits outside the try
        // blocks, so its failure escapes to the caller.
        val constructor = PreferredWeb::class.java.getConstructor()
        // use closes the cursor on every path, including the early error returns inside the loop.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                // The do-while reads the current row before it calls moveToNext, so the first row
                // handled is wherever the cursor stands after the isAvailable check.
                do {
                    try {
                        val instance = constructor.newInstance()
                        for (field in declaredFields) {
                            // Needed because the fields may be private; without it field.set would
                            // throw.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A new mapper instance is built for each annotated field on every
                            // row. Fields without ContractMapper get a null mapper.
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null column value leaves the field at its default and does
                                    // not clear it.
                                    if (value != null) {
                                        field.set(instance, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // A null cursor, or one that fails isAvailable, gives a successful empty list, not an
        // error.
        return ApiResult.SUCCESS(list, code)
    }
}
