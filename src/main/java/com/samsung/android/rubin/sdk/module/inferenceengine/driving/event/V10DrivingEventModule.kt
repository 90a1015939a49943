/*
 * Answers DrivingEventModule by querying the driving event content provider through the app
 * Context taken from VelmelinSdkSL, then turning the cursor into DrivingEvent models with
 * readContractModels. All three reads go through query and differ only in selection and sort
 * order, and the last-event read narrows the list result to a single event with firstModel.
 * registerListener instead listens for provider-change broadcasts on the contract's authority.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.samsung.android.rubin.contracts.context.DrivingEventContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent
import com.samsung.android.rubin.sdk.util.firstModel
import com.samsung.android.rubin.sdk.util.readContractModels

/**
 * Reads the driving event provider of the driving event contract.
 */
@RequireVelmelin(version = "1.0")
class V10DrivingEventModule : DrivingEventModule {
    private val ctx by VelmelinSdkSL.inject<Context>()
    private val logger by VelmelinSdkSL.inject<VelmelinLogger>()

    /**
     * The bound is inclusive and passed as a bound string argument: from = 5000 gives the
     * selection COLUMN_TIME >= ? with the argument "5000", so an event at exactly 5000 is
     * returned.
     */
    override fun getDrivingEvents(from: Long): ApiResult<List<DrivingEvent>, CommonCode> =
        query("${DrivingEventContract.DrivingEvent.COLUMN_TIME} >= ?", arrayOf(from.toString()), ORDER_OLDEST_FIRST)

    override fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode> =
        query(null, null, ORDER_OLDEST_FIRST)

    /**
     * Sorting newest first puts the latest event in the first row, which firstModel reduces the
     * list result to.
     */
    override fun getLastDrivingEvent(): ApiResult<DrivingEvent, CommonCode> =
        query(null, null, "${DrivingEventContract.DrivingEvent.COLUMN_TIME} DESC").firstModel()

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)
        // Only provider-change broadcasts for content URIs of the driving event authority match;
        // the null port accepts any port.
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority(DrivingEventContract.AUTHORITY, null)
        }
        ctx().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    private fun query(selection: String?, args: Array<String>?, sortOrder: String): ApiResult<List<DrivingEvent>, CommonCode> {
        val uri: Uri = DrivingEventContract.DrivingEvent.CONTENT_URI
        val cursor = ctx().contentResolver.query(uri, null, selection, args, sortOrder)
        return readContractModels(cursor, DrivingEvent::class.java, logger())
    }

    private companion object {
        const val ORDER_OLDEST_FIRST = "${DrivingEventContract.DrivingEvent.COLUMN_TIME} ASC"
    }
}
