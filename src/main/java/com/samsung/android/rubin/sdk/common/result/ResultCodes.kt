@file:JvmName("ResultCodes")

package com.samsung.android.rubin.sdk.common.result

/**
 * The error an API gives when no module fits the installed Velmelin (the receiver form of
 * notSupportedError(targetCode)).
 */
fun <ResponseData, ResultCode> VelmelinApiResultCode<ResultCode>.notSupportedError(): ApiResult.ERROR<ResponseData, ResultCode> =
    notSupportedError(this)
