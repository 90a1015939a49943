/*
 * Runs an analysis for one model by calling the "analysis" method on the contract's content
 * provider, with the model in a Bundle under extra_model. The blocking path reads the provider's
 * integer result code and passes it to GeneralPreferenceResultCode for conversion. The suspending
 * path runs that same blocking call on the IO dispatcher. The Context comes from the VelmelinSdkSL
 * service locator through the lazily built ctx lookup, so it must be registered before either
 * call.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.contracts.persona.GeneralPreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@RequireVelmelin(version = "3.0")
internal class V30GeneralPreferredContentAnalysis(private val model: String) : GeneralPreferredContentAnalysis {
    /**
     * The provider authority this class calls, exposed through UsingUri.
     */
    override val uris: List<Uri> = listOf(GeneralPreferredContentContract.AUTHORITY_URI)

    init {
        // Ensures the service locator is initialized
        VelmelinSdkSL
    }

    /**
     * Throws NotRegisteredException from the ctx lookup when no Context is registered; outcomes on
     * the provider side come back as result codes instead.
     */
    override fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val extra = Bundle().apply {
            putString("extra_model", model)
        }

        // 9 is reported when the provider returns no bundle
        val result = ctx.getContentResolver()
            .call(
                GeneralPreferredContentContract.AUTHORITY_URI,
                "analysis",
                null,
                extra
            )?.run {
                // getInt returns 0 when the key is missing, so a bundle without extra_result
                // yields 0, not 9.
                getInt("extra_result")
            } ?: 9

        // GeneralPreferenceResultCode decides whether the code means success or error.
        return GeneralPreferenceResultCode.toApiResult(result)
    }

    /**
     * Runs the blocking call on the IO dispatcher, so the caller's thread is not held.
     */
    override suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode> {
        // Exceptions from analyzeBlocking, such as NotRegisteredException, reach the caller of
        // this suspend function.
        return withContext(Dispatchers.IO) { analyzeBlocking() }
    }

    // Each call looks the context up in the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or one of another type fails the cast, and either exception is
                // rethrown as NotRegisteredException, with an empty message if the original had
                // none.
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
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
}
