/*
 * Asks the contract's content provider, through its "count" method, for an integer count for one
 * model, sent under extra_model. The returned Bundle carries a contract code in extra_result and,
 * on success, the number in result_contents. count turns code 1 into a successful ApiResult
 * holding that number and turns any other code into an error. The Context and logger are fetched
 * from the VelmelinSdkSL service locator on each use, so they must be registered first.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.contracts.persona.GeneralPreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

@RequireVelmelin(version = "3.0")
internal class V30GeneralPreferredContentCount(private val model: String) : GeneralPreferredContentCount {
    override val uris: List<Uri> = listOf(GeneralPreferredContentContract.AUTHORITY_URI)

    init {
        // Ensures the service locator is initialized
        VelmelinSdkSL
    }

    override fun count(): ApiResult<Int, GeneralPreferenceResultCode> {
        logger.d("Count")
        val extra = Bundle().apply {
            putString("extra_model", model)
        }

        // The Bundle is kept rather than reduced at once, because both extra_result and
        // result_contents are read from it.
        val response = ctx.getContentResolver()
            .call(
                GeneralPreferredContentContract.AUTHORITY_URI,
                "count",
                null,
                extra
            )

        // 9 is reported when the provider returns no bundle
        val result = response?.run {
            getInt("extra_result")
        } ?: 9

        // Only contract code 1 is success: extra_result 1 with result_contents 5 gives SUCCESS(5),
        // while a null bundle gives 9 and ERROR(fromContractCode(9)).
        return if (result == 1) {
            // response is non-null in this branch, since 1 cannot come from the default 9; a
            // missing result_contents key reads as 0 through getInt.
            ApiResult.SUCCESS(
                result = response?.getInt("result_contents") ?: -1,
                code = GeneralPreferenceResultCode
            )
        } else {
            ApiResult.ERROR(
                code = GeneralPreferenceResultCode.fromContractCode(result)
            )
        }
    }

    // Each call looks the context up in the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or one of the wrong type fails the cast and is rethrown as
                // NotRegisteredException, with an empty message when the cause had none.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Each call looks the logger up in the service locator
    private val logger: () -> VelmelinLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // The logger lookup fails the same way, as NotRegisteredException.
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
}
