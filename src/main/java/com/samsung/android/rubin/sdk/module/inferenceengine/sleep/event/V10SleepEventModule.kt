/*
 * Implements SleepEventModule by querying each provider of the sleep event contract with all
 * columns and no filter, through the Context from VelmelinSdkSL. The cursor is then converted with
 * readContractModels into SleepTime or WakeTime models.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.event

import android.content.Context
import com.samsung.android.rubin.contracts.context.SleepEventContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime
import com.samsung.android.rubin.sdk.util.readContractModels

/**
 * Reads the sleep time and wake-up providers of the sleep event contract.
 */
@RequireVelmelin(version = "1.0")
class V10SleepEventModule : SleepEventModule {
    private val ctx by VelmelinSdkSL.inject<Context>()
    private val logger by VelmelinSdkSL.inject<VelmelinLogger>()

    override fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode> {
        // Ascending start time gives the earliest-first order the interface promises.
        val cursor = ctx().contentResolver.query(
            SleepEventContract.SleepTimeEvent.CONTENT_URI, null, null, null,
            "${SleepEventContract.SleepTimeEvent.COLUMN_START_TIME} ASC"
        )
        return readContractModels(cursor, SleepTime::class.java, logger())
    }

    override fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode> {
        // Wake-ups are ordered by timestamp ascending. The cursor, which ContentResolver may
        // return as null, goes straight to readContractModels.
        val cursor = ctx().contentResolver.query(
            SleepEventContract.WakeupEvent.CONTENT_URI, null, null, null,
            "${SleepEventContract.WakeupEvent.COLUMN_TIMESTAMP} ASC"
        )
        return readContractModels(cursor, WakeTime::class.java, logger())
    }
}
