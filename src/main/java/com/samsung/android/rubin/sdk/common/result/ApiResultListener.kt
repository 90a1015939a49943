package com.samsung.android.rubin.sdk.common.result

/**
 * Receives an API's result: SUCCESS goes to onSuccess, ERROR to onError (see notifyListener).
 */
interface ApiResultListener<in ResponseData, in ResultCode> {
    fun onSuccess(result: ApiResult.SUCCESS<ResponseData, ResultCode>)

    fun onError(result: ApiResult.ERROR<ResponseData, ResultCode>)
}
