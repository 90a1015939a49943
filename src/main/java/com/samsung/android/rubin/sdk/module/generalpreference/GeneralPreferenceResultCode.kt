package com.samsung.android.rubin.sdk.module.generalpreference

import com.samsung.android.rubin.contracts.persona.GeneralPreferredContentContract
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

/**
 * Result codes of the general preference APIs: the common codes plus the failures the general
 * contracts report (their Result codes).
 */
enum class GeneralPreferenceResultCode {
    RESULT_SUCCESS,
    RESULT_NOT_ALLOWED_PACKAGE,
    RESULT_VELMELIN_NOT_AVAILABLE,
    RESULT_NOT_DEFINED_ERROR,
    RESULT_NOT_SUPPORTED_VELMELIN_VERSION,
    RESULT_NOT_DEFINED_METHOD,
    RESULT_FAIL_EMPTY_MODEL,
    RESULT_FAIL_EMPTY_LABELS,
    RESULT_FAIL_EMPTY_FEATURES,
    RESULT_FAIL_EMPTY_RESULT,
    RESULT_FAIL_SCRIPT_MODE,
    RESULT_FAIL_OTHERS;

    companion object : VelmelinApiResultCode<GeneralPreferenceResultCode> {
        /**
         * The SDK logger, looked up in the service locator on each call, so a logger set later with
         * VelmelinSDK.setLogger is used from then on.
         */
        val logger: () -> VelmelinLogger by VelmelinSdkSL.inject<VelmelinLogger>()

        override val resultSuccess = RESULT_SUCCESS
        override val resultNotAllowedPackage = RESULT_NOT_ALLOWED_PACKAGE
        override val resultVelmelinNotAvailable = RESULT_VELMELIN_NOT_AVAILABLE
        override val resultNotDefinedError = RESULT_NOT_DEFINED_ERROR
        override val resultNotSupportedVelmelinVersion = RESULT_NOT_SUPPORTED_VELMELIN_VERSION

        /**
         * A code the contract does not define becomes RESULT_NOT_DEFINED_ERROR.
         */
        override fun fromContractCode(contractCode: Int): GeneralPreferenceResultCode {
            return when (contractCode) {
                GeneralPreferredContentContract.Result.RESULT_SUCCESS -> RESULT_SUCCESS
                GeneralPreferredContentContract.Result.RESULT_NOT_PERMITTED_PACKAGE -> RESULT_NOT_ALLOWED_PACKAGE
                GeneralPreferredContentContract.Result.RESULT_NOT_DEFINED_METHOD -> RESULT_NOT_DEFINED_METHOD
                GeneralPreferredContentContract.Result.RESULT_FAIL_EMPTY_MODEL -> RESULT_FAIL_EMPTY_MODEL
                GeneralPreferredContentContract.Result.RESULT_FAIL_EMPTY_LABELS -> RESULT_FAIL_EMPTY_LABELS
                GeneralPreferredContentContract.Result.RESULT_FAIL_EMPTY_FEATURES -> RESULT_FAIL_EMPTY_FEATURES
                GeneralPreferredContentContract.Result.RESULT_FAIL_EMPTY_RESULT -> RESULT_FAIL_EMPTY_RESULT
                GeneralPreferredContentContract.Result.RESULT_FAIL_SCRIPT_MODE -> RESULT_FAIL_SCRIPT_MODE
                GeneralPreferredContentContract.Result.RESULT_FAIL_OTHERS -> RESULT_FAIL_OTHERS
                else -> RESULT_NOT_DEFINED_ERROR
            }
        }
    }
}
