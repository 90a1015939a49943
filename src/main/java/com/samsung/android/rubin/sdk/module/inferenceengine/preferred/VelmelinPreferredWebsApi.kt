package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.BroadcastReceiver
import android.content.Context
import helpers.SdkHelpers
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnVelmelinEventReceiver
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.PreferredWebsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.getPreferredWebsModules
import com.samsung.android.rubin.sdk.util.`HighOrderFunctionsKt$withCheckVelmelinPrecondition$$inlined$get$1`

/**
 * Class that provide preferred web module
 */
class VelmelinPreferredWebsApi(
    ctx: Context
) : SupportedVelmelinApi {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before preferredWebsModule below. That initializer reads the Context back from this
     * registration. Moving this block after it would make the lookup throw NotRegisteredException
     * during construction.
     */
    init {
        // Register the application context so that it can be injected below
        val applicationContext = ctx.applicationContext
        SdkHelpers.registerModule(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy value is the resolver function, not a Context. Each injectContext() call looks the
     * Context up again in the service locator.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectContextProvider)

    /**
     * Picks the newest module whose Velmelin version does not exceed the installed app version,
     * and invokes its first declared constructor with no arguments. For example, modules at 1, 2
     * and 3 with app version 2.5 select 2. If none qualify, or the instance is not a
     * PreferredWebsModule, this is null and every API below returns
     * resultNotSupportedVelmelinVersion.
     */
    private val preferredWebsModule: PreferredWebsModule? = run {
        val moduleClasses = getPreferredWebsModules()
        val appVersion = AppVersion(SdkHelpers.getAppVersion2(injectContext()))
        moduleClasses.map {
            // A class with no readable version is kept with UNKNOWN_VERSION rather than dropped,
            // so it still takes part in the comparison.
            VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION)
        }.filter {
            // Versions equal to the app version are accepted; only newer ones are excluded.
            it.version <= appVersion
        }.maxByOrNull {
            it.version
        }?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredWebsModule
    }

    // Inlined so that the first matching stack frame is the calling API method
    private inline fun PreferredWebsModule.logCalledVelmelinModule() {
        val logger = `HighOrderFunctionsKt$withCheckVelmelinPrecondition$$inlined$get$1`.INSTANCE
        // This walks the whole current stack on every API call. If no frame matches, nothing is
        // logged and the call continues.
        Thread.currentThread().stackTrace.map {
            it.toString()
        }.firstOrNull { stack ->
            Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
        }?.let { stack ->
            val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
            // The method name is the text after "Api." whose first character is neither 'k' nor
            // 't'. If that second match fails, the log shows null for the method.
            logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
        }
    }

    /**
     * Get user's preferred domains
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredDomains(): ApiResult<List<PreferredWeb>, CommonCode> {
        // Every API in this class maps failures the same way. With no module it returns
        // resultNotSupportedVelmelinVersion. A SecurityException becomes resultNotAllowedPackage,
        // and any other Exception is logged and becomes resultNotDefinedError. No Exception
        // reaches the caller. The SecurityException clause must stay ahead of the general
        // Exception clause, which would otherwise absorb it.
        return try {
            // Logging runs before the module call, so the entry is written even when the call
            // throws.
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredDomains() ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the message is logged here. The general branch below logs the full stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // This covers anything the module throws that the clauses above do not match,
            // including runtime errors inside the module.
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get general preferred domains for all conditions
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredDomainsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            // A null module, or a null result from the module, both fall through to
            // resultNotSupportedVelmelinVersion.
            preferredWebsModule?.getPreferredDomainsForAllConditions()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get preferred domains corresponding to time range
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredDomainsForTimeRange(
        timestamp: Long
    ): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            // The timestamp is passed to the module unchanged, and no range check is done here.
            preferredWebsModule?.getPreferredDomainsForTimeRange(timestamp)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Return preferred domain list by the given TPO context.
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredDomainsForTpoContext(
        tpoContext: TpoContext
    ): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            // The TPO context is forwarded as given, and its content is not validated here.
            preferredWebsModule?.getPreferredDomainsForTpoContext(tpoContext)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get user's favorite domains
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredWebs(): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredWebs()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get a list of the general favorite websites for all conditions
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredWebsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredWebsForAllConditions()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get a list of the most visited websites
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredWebsForMostVisit(): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredWebsForMostVisit()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get user's favorite websites corresponding to time range
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredWebsForTimeRange(
        timestamp: Long
    ): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredWebsForTimeRange(timestamp)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Return preferred website list by the given TPO context.
     * @return [ApiResult] obejct that has a list of [PreferredWeb]
     */
    fun getPreferredWebsForTpoContext(
        tpoContext: TpoContext
    ): ApiResult<List<PreferredWeb>, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            preferredWebsModule?.getPreferredWebsForTpoContext(tpoContext)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Register a listener for preferred webs
     * @return [ApiResult] object that has a [BroadcastReceiver]
     */
    fun registerPreferredWebsListener(
        onReceivedListener: OnVelmelinEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            preferredWebsModule?.logCalledVelmelinModule()
            // The listener is adapted to a function reference to onReceived. The returned
            // BroadcastReceiver comes from the module, and this class does not keep it.
            preferredWebsModule?.registerListener(onReceivedListener::onReceived)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Evaluated once on first access. The list is empty when no module was selected, and otherwise
     * holds exactly that one module.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(preferredWebsModule)
    }
}
