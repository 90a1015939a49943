/*
 * Common SDK result codes. Through its companion the enum is its own code set, so mapToCode
 * returns the same entry it is given.
 */
package com.samsung.android.rubin.sdk.common.result

enum class CommonCode {
    RESULT_SUCCESS, RESULT_NOT_ALLOWED_PACKAGE, RESULT_VELMELIN_NOT_AVAILABLE, RESULT_NOT_DEFINED_ERROR, RESULT_NOT_SUPPORTED_VELMELIN_VERSION;

    /**
     * Lets CommonCode serve as its own VelmelinApiResultCode, each field mapping to its
     * same-named entry.
     */
    companion object : VelmelinApiResultCode<CommonCode> {
        override val resultSuccess: CommonCode = RESULT_SUCCESS
        override val resultNotAllowedPackage: CommonCode = RESULT_NOT_ALLOWED_PACKAGE
        override val resultVelmelinNotAvailable: CommonCode = RESULT_VELMELIN_NOT_AVAILABLE
        override val resultNotDefinedError: CommonCode = RESULT_NOT_DEFINED_ERROR
        override val resultNotSupportedVelmelinVersion: CommonCode =
            RESULT_NOT_SUPPORTED_VELMELIN_VERSION

        /**
         * CommonCode has no contract codes, so this always throws, and so does toApiResult, which
         * calls it first.
         */
        override fun fromContractCode(contractCode: Int): CommonCode {
            throw NotImplementedError("Cannot use this method due to CommonCode does not come from contract")
        }
    }
}
