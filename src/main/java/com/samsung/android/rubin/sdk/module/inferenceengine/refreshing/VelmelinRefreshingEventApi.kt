/*
 * Wraps one refreshing-event module, chosen when the object is constructed, behind methods that
 * return ApiResult values. The constructor hands the application context to registerModule, reads
 * the installed Velmelin app version through injectContext, and builds the newest class from
 * refreshingEventModules whose version does not exceed it. Each public method passes its call to
 * the matching member of that module, logs a caller name found in the stack when one matches, and
 * turns a missing module or a thrown exception into an error code. Nothing changes after
 * construction, so every call uses the same module instance, or the same null.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing

import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnVelmelinEventReceiver
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.RefreshingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.refreshingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import helpers.getAppVersionName
import helpers.getLoggerForTag
import helpers.registerModule

class VelmelinRefreshingEventApi(ctx: Context) : SupportedVelmelinApi {
    /**
     * The lazy holds a lambda, not a Context, so only the lambda is cached. Each injectContext()
     * call looks up Context::class.java in VelmelinSdkSL.moduleMap again. A missing entry or a
     * value of another type makes the cast throw, and the exception is rethrown as
     * NotRegisteredException with the original message.
     */
    private val injectContext by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Computed once during construction. Exceptions from the lookup, the version parsing or
     * newInstance are not caught here, so they escape the constructor instead of becoming an
     * ApiResult.
     */
    private val refreshingEventModule: RefreshingEventModule? = ctx.applicationContext.also {
        // Passes the application context to registerModule with Context::class.java as the key.
        // This step sits in also, ahead of run, so it happens before injectContext() below reads
        // that key.
        registerModule(it, "null cannot be cast to non-null type kotlin.Any", Context::class.java, it)
    }.run {
        // Picks the newest module that the installed Velmelin version supports
        val eventModules = refreshingEventModules
        // The installed version string comes from getAppVersionName on the registered context. It
        // is compared with each module's version by AppVersion's own ordering.
        val velmelinVersion = AppVersion(getAppVersionName(injectContext()))
        eventModules.map {
            // A module class with no declared version gets UNKNOWN_VERSION, so it still takes part
            // in the filter and the comparison.
            VelmelinModule(it, it.getVelmelinVersion() ?: com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION)
        }.filter {
            it.version <= velmelinVersion
        }.maxByOrNull {
            it.version
        }?.clazz?.constructors?.firstOrNull()?.newInstance() as? RefreshingEventModule
    }

    /**
     * Exposes the selected module through SupportedVelmelinApi. The list always has exactly one
     * element, which is null when no module was selected.
     */
    override val modules: List<Any?> by lazy {
        listOf(
            refreshingEventModule
        )
    }

    /**
     * Every API method follows this pattern. A null module gives
     * resultNotSupportedVelmelinVersion, SecurityException gives resultNotAllowedPackage, and any
     * other failure gives resultNotDefinedError. The specific catches must stay above Exception,
     * or Exception would take them.
     */
    fun getRefreshingEvents(): ApiResult<List<RefreshingEvent>, CommonCode> = try {
        // run makes the module the receiver, so the unqualified call at the end of the block goes
        // to the module's method and not back to this class. The stack is captured on every call.
        // Only a frame whose text contains ".Runestone" followed later by "Api." is used, and when
        // no frame matches, nothing is logged.
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                // Greedy matching stops at an "Api." whose next character is not k or t, so a
                // file-name suffix "Api.kt" is skipped. For the frame
                // "x.VelmelinRefreshingEventApi.getRefreshingEvents(VelmelinRefreshingEventApi.kt:68)",
                // the captured text is "getRefreshingEvents(VelmelinRefreshingEventApi.kt:68)".
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            // The module's ApiResult is returned unchanged. Exceptions thrown inside the module
            // fall to the catches below.
            getRefreshingEvents()
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        // Passes only the exception message, not its stack trace.
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        // Passes the full stack trace text to the logger that getLoggerForTag returns, and then
        // falls back to the generic error code.
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Same flow as getRefreshingEvents. Through the run receiver, the last call in the block
     * reaches the module's parameterless getSpecificRefreshingEvents.
     */
    fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> = try {
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                // calledMethod is null when the capturing pattern finds no match, and the string
                // template then prints it as "null".
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            getSpecificRefreshingEvents()
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * The category is passed to the module unchanged, with no check in this class.
     */
    fun getSpecificRefreshingEventsByCategory(category: RefreshingCategory): ApiResult<List<SpecificRefreshingEvent>, CommonCode> = try {
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            getSpecificRefreshingEventsByCategory(category)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * The listener is handed over as a bound reference to its onReceived, so the module keeps a
     * reference to onReceivedListener. A successful result carries the BroadcastReceiver that the
     * module's registerListener returns.
     */
    fun registerRefreshingEventListener(onReceivedListener: OnVelmelinEventReceiver): ApiResult<BroadcastReceiver, CommonCode> = try {
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            registerListener(onReceivedListener::onReceived)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Overload that passes eventId unchanged to the module. Kotlin picks the module's one-argument
     * getRefreshingEvents from the argument list.
     */
    fun getRefreshingEvents(eventId: Long): ApiResult<List<RefreshingEvent>, CommonCode> = try {
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            getRefreshingEvents(eventId)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Differs from the parameterless getSpecificRefreshingEvents only in passing eventId to the
     * module's overload. The error handling is the same as in the other methods.
     */
    fun getSpecificRefreshingEvents(eventId: Long): ApiResult<List<SpecificRefreshingEvent>, CommonCode> = try {
        refreshingEventModule?.run {
            // Logs the Velmelin API method found in the call stack
            Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                "\\.Runestone.+Api\\.".toRegex().containsMatchIn(stack)
            }?.let { stack ->
                val calledMethod = "\\.Runestone.+Api\\.([^kt].+)".toRegex().find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $calledMethod")
            }
            getSpecificRefreshingEvents(eventId)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
    } catch (exceptionHandler: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        getLoggerForTag(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }
}
