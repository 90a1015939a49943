/*
 * Declares the preferred-device query contract: each getter returns an ApiResult typed by a
 * PreferredDevice list and CommonCode, and registerListener attaches a no-argument callback.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice
import java.io.IOException

interface PreferredDeviceModule : UsingUri {
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevices(): ApiResult<List<PreferredDevice>, CommonCode>

    /**
     * Overload of getPreferredDevices that narrows the query to one DeviceType.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevices(deviceType: DeviceType): ApiResult<List<PreferredDevice>, CommonCode>

    /**
     * Takes a single Long timestamp, not a start and end pair.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForTimeRange(timestamp : Long): ApiResult<List<PreferredDevice>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredDevice>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForAllConditions(): ApiResult<List<PreferredDevice>, CommonCode>

    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
