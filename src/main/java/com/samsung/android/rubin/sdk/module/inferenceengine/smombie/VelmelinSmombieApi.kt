/*
 * Exposes Smombie event reads and receiver registration to client apps, backed by one
 * SmombieEventModule chosen once at construction. Construction first stores the application
 * context in the VelmelinSdkSL map. It then reads that context back to get the installed app
 * version and instantiates, by reflection, the newest entry of smombieEventModules whose Velmelin
 * version does not exceed it. Each read and register method passes the module through intercept,
 * which can log the calling method, and then delegates to it. A missing module or a thrown
 * exception is turned into an ApiResult.ERROR carrying a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie

import android.content.BroadcastReceiver
import android.content.Context

import com.samsung.android.rubin.sdk.util.getAppVersion as getAppVersion2

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnVelmelinEventReceiver
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.logError
import com.samsung.android.rubin.sdk.common.servicelocator.logInfo
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event.SmombieEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event.smombieEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent

/**
 * Only the applicationContext of the given Context is stored, and each new instance overwrites the
 * same shared map entry.
 */
class VelmelinSmombieApi(ctx: Context): SupportedVelmelinApi {

    /**
     * This block must stay above smombieEventModule: initializers run in declaration order, and
     * that property reads the Context back while the object is still being constructed.
     */
    init {
        // Registers the application context so that it can be injected below.
        VelmelinSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Holds a function rather than a Context, so each call looks the entry up in the map again;
     * the lazy only caches the lambda itself.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure of the lookup or cast is rethrown as NotRegisteredException, keeping
                // the original message when there is one.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module whose version is supported by the installed Velmelin version.
    private val smombieEventModule: SmombieEventModule? = run {
        // The installed app version is the upper bound that module versions are compared against.
        val appVersion = AppVersion(injectContext().getAppVersion2())
        // For example, with candidates tagged A < B < C and an app version between B and C, the
        // filter keeps A and B and maxByOrNull picks B. If no candidate passes, or the new
        // instance is not a SmombieEventModule, the field is null. The first constructor is
        // invoked with no arguments.
        smombieEventModules
            .map { VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? SmombieEventModule
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the getModules() override
     * below.
     */
    @get:JvmName("getModuleList")
    private val modules by lazy {
        // The list always has exactly one element, which is null when no module was selected.
        listOf(smombieEventModule)
    }

    override fun isVelmelinLiteSupported(): Boolean {
        return false
    }

    override fun isChinaSupported(): Boolean {
        return false
    }

    /**
     * The unchecked cast keeps that possible null element in the returned list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getModules(): List<Any> = modules as List<Any>

    /**
     * The id is handed to readSmombieEvent unchanged, and the module's own ApiResult is returned
     * as is whenever a module exists.
     */
    fun getSmombieEvent(id: Long): ApiResult<SmombieEvent, CommonCode> {
        return try {
            // A null module falls through to resultNotSupportedVelmelinVersion. SecurityException
            // is checked first and maps to resultNotAllowedPackage. ApiResultNotAvailableException
            // is caught before the generic Exception, so it gets its own log line.
            smombieEventModule?.intercept()?.readSmombieEvent(id) ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            // Security failures are not logged; the explicit return gives the same result as the
            // expression value in the other branches.
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged here, while the generic branch below also logs
            // the full stack trace.
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Follows the same null and exception mapping as getSmombieEvent, delegating to
     * readLastSmombieEvent.
     */
    fun getLastSmombieEvent(): ApiResult<SmombieEvent, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.readLastSmombieEvent() ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Returns the module's list result directly; an empty list from the module is passed through
     * as it is, not turned into an error.
     */
    fun getAllSmombieEvents(): ApiResult<List<SmombieEvent>, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.readAllSmombieEvents() ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * timeRange is passed through without any parsing or validation here, so its format is
     * entirely up to the module.
     */
    fun getSmombieEventListByTime(timeRange: String): ApiResult<List<SmombieEvent>, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.readSmombieEventListByTime(timeRange) ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same error mapping as the other reads, delegating to readLastSmombieEventForTpoContextEvent.
     */
    fun getLastSmombieEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.readLastSmombieEventForTpoContextEvent() ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same error mapping as the other reads, delegating to readLastWalkingEventForTpoContextEvent.
     */
    fun getLastWalkingEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.readLastWalkingEventForTpoContextEvent() ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The listener is wrapped in a lambda that calls onReceived() with no arguments. The result
     * carries the BroadcastReceiver produced by the module.
     */
    fun registerSmombieEventReceiver(onReceivedListener: OnVelmelinEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            smombieEventModule?.intercept()?.registerListener {
                onReceivedListener.onReceived()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    // Logs which API method called the module; inlined so the caller's frame is the one found on the stack.
    private inline fun SmombieEventModule.intercept(): SmombieEventModule {
        // Each stack frame is converted to its string form, and the first one whose text matches
        // the Runestone…Api pattern is kept.
        val stack = Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
        // When no frame matches, nothing is logged and the module is returned unchanged.
        if (stack != null) {
            // The greedy ".+" first reaches the file name "VelmelinSmombieApi.kt", and [^kt]
            // forces a backtrack to the method. For example,
            // "...VelmelinSmombieApi.getSmombieEvent(VelmelinSmombieApi.kt:71)" captures
            // "getSmombieEvent(VelmelinSmombieApi.kt:71)".
            val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
            // Logs the module's runtime class name with the captured text; when the second pattern
            // finds no match, methodName is null and prints as null.
            GeneralPreferenceResultCode.logger.logInfo("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
        }
        // Returning the receiver lets each API method chain directly into the module call.
        return this
    }
}
