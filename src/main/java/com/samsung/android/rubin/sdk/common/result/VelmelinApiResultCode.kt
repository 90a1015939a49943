package com.samsung.android.rubin.sdk.common.result

interface VelmelinApiResultCode<out T> {
    fun fromContractCode(contractCode: Int): T

    /**
     * Exhaustive over CommonCode; a new entry needs a branch here.
     */
    fun mapToCode(commonCode: CommonCode): T {
        return when (commonCode) {
            CommonCode.RESULT_SUCCESS -> resultSuccess
            CommonCode.RESULT_NOT_ALLOWED_PACKAGE -> resultNotAllowedPackage
            CommonCode.RESULT_VELMELIN_NOT_AVAILABLE -> resultVelmelinNotAvailable
            CommonCode.RESULT_NOT_DEFINED_ERROR -> resultNotDefinedError
            CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION -> resultNotSupportedVelmelinVersion
        }
    }

    val resultSuccess: T
    val resultNotAllowedPackage: T
    val resultVelmelinNotAvailable: T
    val resultNotDefinedError: T
    val resultNotSupportedVelmelinVersion: T

    /**
     * Velmelin answered, but with no data the SDK could read. APIs without a code of their own for
     * this report it as resultNotDefinedError.
     */
    val resultInvalidData: T
        get() = resultNotDefinedError

    /**
     * Velmelin answered with more than the API expects (several rows for a single result). APIs
     * without a code of their own for this report it as resultNotDefinedError.
     */
    val resultUnexpectedError: T
        get() = resultNotDefinedError

    fun toApiResult(contractCode: Int): ApiResult<Unit, T> {
        val code = fromContractCode(contractCode)
        // Only the success code yields SUCCESS; every other code becomes ERROR carrying it.
        if (code == resultSuccess) {
            return ApiResult.SUCCESS(Unit, this)
        }
        return ApiResult.ERROR(code)
    }

    companion object {
        const val NOT_VELMELIN_API_RETURN = -1
    }
}
