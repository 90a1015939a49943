/*
 * Result type for SDK calls. SUCCESS carries data and takes its code from the code set's
 * resultSuccess, while ERROR carries only a code. Successful data is mapped with transform, which
 * keeps the code set, and notSupportedError builds the version-not-supported error.
 */
package com.samsung.android.rubin.sdk.common.result

sealed class ApiResult<out ResponseData, out ResultCode>(open val code: ResultCode) {
    data class SUCCESS<out ResponseData, out ResultCode>(
        val data: ResponseData,
        internal val targetCode: VelmelinApiResultCode<ResultCode>
    ) : ApiResult<ResponseData, ResultCode>(targetCode.resultSuccess) {
        override fun toString(): String {
            return "SUCCESS : $data"
        }
    }

    data class ERROR<out ResponseData, out ResultCode>(override val code: ResultCode) :
        ApiResult<ResponseData, ResultCode>(code) {
        override fun toString(): String {
            return "ERROR : $code"
        }
    }

    /**
     * Unchecked cast: calling this on an ERROR throws ClassCastException.
     */
    fun toSuccess(): SUCCESS<ResponseData, ResultCode> {
        return this as SUCCESS<ResponseData, ResultCode>
    }

    internal fun <T> transform(transformer: (ResponseData) -> T): ApiResult<T, ResultCode> {
        // An ERROR is rebuilt with the new data type but the same code, and the transformer never
        // runs.
        return when (this) {
            is SUCCESS<ResponseData, ResultCode> -> SUCCESS(transformer.invoke(this.data), this.targetCode)
            is ERROR<ResponseData, ResultCode> -> ERROR(this.code)
        }
    }
}

fun <ResponseData, ResultCode> notSupportedError(
    targetCode: VelmelinApiResultCode<ResultCode>
): ApiResult.ERROR<ResponseData, ResultCode> {
    return ApiResult.ERROR(targetCode.resultNotSupportedVelmelinVersion)
}
