@file:JvmName("Preconditions")

package com.samsung.android.rubin.sdk.util

import android.content.Context
import com.samsung.android.rubin.sdk.VelmelinSDK
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

/**
 * Runs task, with the SDK logger, only when the Velmelin package is installed and enabled;
 * otherwise answers resultVelmelinNotAvailable. Needs the Context the API registered.
 */
fun <ResponseData> VelmelinSdkSL.withCheckVelmelinPrecondition(
    task: (logger: () -> VelmelinLogger) -> ApiResult<ResponseData, CommonCode>
): ApiResult<ResponseData, CommonCode> {
    val context = moduleMap[Context::class.java] as Context
    if (!VelmelinSDK.isVelmelinPackageAvailable(context)) {
        return ApiResult.ERROR(CommonCode.resultVelmelinNotAvailable)
    }
    return task(get<VelmelinLogger>())
}
