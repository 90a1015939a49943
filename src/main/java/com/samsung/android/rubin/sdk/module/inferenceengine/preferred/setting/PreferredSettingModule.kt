/*
 * Declares how callers read preferred settings, where each query returns an ApiResult holding
 * either a list of PreferredSetting or a CommonCode. The getters differ only in how they narrow
 * the query: by no filter, by all conditions, by a timestamp, by a TpoContext or by a tpoId. Any
 * getter may throw IOException or NoSuchMethodException.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import java.io.IOException

internal interface PreferredSettingModule : UsingUri {

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredSettingForTimeRange(timestamp: Long): ApiResult<List<PreferredSetting>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode>

    /**
     * Overloads the no-argument getPreferredSetting, narrowing the query to a single tpoId.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredSetting(tpoId: Long): ApiResult<List<PreferredSetting>, CommonCode>

    /**
     * Registers a broadcast receiver that invokes [onReceived] when a preferred setting update arrives.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
