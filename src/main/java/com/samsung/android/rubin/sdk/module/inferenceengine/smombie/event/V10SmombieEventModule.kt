/*
 * Implements SmombieEventModule over the smombie event content provider. Every read goes through
 * query and differs only in URI, selection and sort order, and single-event reads narrow the list
 * result with firstModel. The companion fixes the base URI and the two timestamp orders.
 * registerListener listens for provider-change broadcasts on the contract's authority.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieActivityType
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent
import com.samsung.android.rubin.sdk.util.firstModel
import com.samsung.android.rubin.sdk.util.readContractModels
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract

/**
 * Reads the smombie event provider of the smombie event contract.
 */
@RequireVelmelin(version = "1.0")
class V10SmombieEventModule : SmombieEventModule {
    private val ctx by VelmelinSdkSL.inject<Context>()
    private val logger by VelmelinSdkSL.inject<VelmelinLogger>()

    /**
     * The id is appended as a path segment, so id 42 gives CONTENT_URI/42; the lookup works by
     * URI, not by a selection.
     */
    override fun readSmombieEvent(id: Long): ApiResult<SmombieEvent, CommonCode> =
        query(ContentUris.withAppendedId(CONTENT_URI, id), null, null, ORDER_OLDEST_FIRST).firstModel()

    override fun readLastSmombieEvent(): ApiResult<SmombieEvent, CommonCode> =
        query(CONTENT_URI, null, null, ORDER_NEWEST_FIRST).firstModel()

    override fun readAllSmombieEvents(): ApiResult<List<SmombieEvent>, CommonCode> =
        query(CONTENT_URI, null, null, ORDER_OLDEST_FIRST)

    /**
     * timeRange is concatenated to the base URI string as is, with no separator added. The value
     * must therefore already be a path suffix, such as the contract's WALKING_EVENTS_WEEKLY.
     */
    override fun readSmombieEventListByTime(timeRange: String): ApiResult<List<SmombieEvent>, CommonCode> =
        query(Uri.parse(CONTENT_URI.toString() + timeRange), null, null, ORDER_OLDEST_FIRST)

    override fun readLastSmombieEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> =
        lastOfType(SmombieActivityType.SMOMBIE)

    override fun readLastWalkingEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> =
        lastOfType(SmombieActivityType.WALKING)

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)
        // Only provider-change broadcasts for content URIs of the smombie authority reach the
        // receiver; the caller must unregister it through its Context.
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority(SmombieEventContract.AUTHORITY, null)
        }
        ctx().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    /**
     * Filters the activity type column with the type's contractValue as a bound argument. Sorting
     * newest first puts the latest event of that type in the first row.
     */
    private fun lastOfType(type: SmombieActivityType): ApiResult<SmombieEvent, CommonCode> =
        query(
            CONTENT_URI,
            "${SmombieEventContract.SmombieEvent.COLUMN_ACTIVITY_TYPE} = ?",
            arrayOf(type.contractValue),
            ORDER_NEWEST_FIRST
        ).firstModel()

    private fun query(uri: Uri, selection: String?, args: Array<String>?, sortOrder: String): ApiResult<List<SmombieEvent>, CommonCode> {
        val cursor = ctx().contentResolver.query(uri, null, selection, args, sortOrder)
        return readContractModels(cursor, SmombieEvent::class.java, logger())
    }

    private companion object {
        /**
         * Shared base for the single-row, period and type reads above.
         */
        val CONTENT_URI: Uri = SmombieEventContract.SmombieEvent.CONTENT_URI
        const val ORDER_OLDEST_FIRST = "${SmombieEventContract.SmombieEvent.COLUMN_TIMESTAMP} ASC"
        const val ORDER_NEWEST_FIRST = "${SmombieEventContract.SmombieEvent.COLUMN_TIMESTAMP} DESC"
    }
}
