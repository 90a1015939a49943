/*
 * Answers driving event queries and receiver registration by delegating to one DrivingEventModule
 * chosen while the object is constructed. The constructor first stores the application context in
 * VelmelinSdkSL.moduleMap. The module selection then reads that context back through injectContext
 * to get the installed app version, so the init block has to stay above the drivingEventModule
 * property. Each public method runs the same wrapper: look for an Api frame on the stack and pass
 * its method name to the logger, call the matching module method, and turn a missing module or a
 * thrown exception into an ApiResult.ERROR carrying a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving

import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.util.getAppVersion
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
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.DrivingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.getDrivingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent

/**
 * getModules gives an empty list when no module was selected and a one-element list otherwise, so
 * callers can check support before calling the query methods.
 */
class VelmelinDrivingApi(ctx: Context) : SupportedVelmelinApi {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this entry exists
     * before drivingEventModule is computed. Each new instance overwrites the shared entry, and
     * storing applicationContext keeps the passed context itself out of the map.
     */
    init {
        // Registers the application context in the service locator
        VelmelinSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda rather than a Context, so the map lookup runs again on every
     * invocation instead of being cached once.
     */
    private val injectContext = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                // A missing entry makes the cast fail, and that failure is rethrown as
                // NotRegisteredException, with an empty message if the original had none.
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }
    /**
     * Returns the cached lambda, and the caller must invoke it to get the Context, which is why
     * the version lookup below calls it twice.
     */
    private fun getInjectContext(): () -> Context {
        return injectContext.value
    }

    // Newest module whose version does not exceed the installed Velmelin version
    private val drivingEventModule: DrivingEventModule? = run {
        // For example, if the installed version is 3.0 and modules report 2.0, 3.0 and 3.5, the
        // 3.0 module is chosen. A module reporting no version is compared as UNKNOWN_VERSION. If
        // nothing qualifies or the instance is not a DrivingEventModule, this is null. A failing
        // constructor throws out of VelmelinDrivingApi's own constructor.
        val currentVersion = AppVersion(getInjectContext()().getAppVersion())
        // If two modules report the same highest allowed version, maxByOrNull keeps the first one
        // in list order. The first reflected constructor is invoked with no arguments, so it has
        // to be parameterless.
        getDrivingEventModules()
            .map { VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? DrivingEventModule
    }
    /**
     * Built from drivingEventModule the first time it is needed and then reused.
     */
    private val moduleList = lazy { listOfNotNull(drivingEventModule) }

    /**
     * @return list of the loaded driving event module.
     */
    override fun getModules() = moduleList.value

    /**
     * Get driving events from the loaded module
     *
     * @return The [List]<[DrivingEvent]>.
     * @see [DrivingEvent]
     */
    fun getDrivingEvents(from: Long): ApiResult<List<DrivingEvent>, CommonCode> {
        // Exceptions are caught only inside these methods; a failure while selecting the module
        // surfaces from the constructor instead.
        return try {
            // With no module loaded, every method answers resultNotSupportedVelmelinVersion
            // instead of failing.
            drivingEventModule?.run {
                // Logs the Api method found on the current stack trace
                Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { stack ->
                        val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                        // If no frame matches, nothing is logged. For a frame reading
                        // "a.RunestoneXApi.getDrivingEvents(F.kt:9)", the capture is
                        // "getDrivingEvents(F.kt:9)". If the second regex finds nothing,
                        // methodName is null and "null" is logged.
                        GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                    }
                // Inside run the module is the nearest receiver, so this calls the module's
                // getDrivingEvents(from), not this method again.
                getDrivingEvents(from)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (exception: SecurityException) {
            // Catch order matters because both specific types are Exceptions and would otherwise
            // reach the generic branch below.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            // ApiResultNotAvailableException keeps only its message in the log and maps to
            // resultNotDefinedError.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            // Any other Exception logs the full stack trace. Errors that are not Exceptions are
            // not caught and propagate to the caller.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get the last driving event
     *
     * @see [DrivingEvent]
     */
    fun getLastDrivingEvent(): ApiResult<DrivingEvent, CommonCode> {
        return try {
            // Same wrapper as getDrivingEvents(from), only the delegated call and the result type
            // differ.
            drivingEventModule?.run {
                // Logs the Api method found on the current stack trace
                Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { stack ->
                        val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                    }
                // Resolves to the module's no-argument getLastDrivingEvent through the run
                // receiver.
                getLastDrivingEvent()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get driving events from the loaded module
     *
     * @return The [List]<[DrivingEvent]>.
     * @see [DrivingEvent]
     */
    fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode> {
        return try {
            // Same wrapper again, with the module's no-argument overload as the delegated call.
            drivingEventModule?.run {
                // Logs the Api method found on the current stack trace
                Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { stack ->
                        val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                    }
                // Calls the module's getDrivingEvents() overload. Without the run receiver this
                // line would recurse into this method.
                getDrivingEvents()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Register [OnVelmelinEventReceiver]
     *
     * @return The [BroadcastReceiver] is registered about [DrivingEvent]
     * @see [BroadcastReceiver]
     * @see [DrivingEvent]
     */
    fun registerDrivingEventReceiver(onReceivedListener: OnVelmelinEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            // The module decides what the returned BroadcastReceiver listens for; this class only
            // forwards the callback.
            drivingEventModule?.run {
                // Logs the Api method found on the current stack trace
                Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { stack ->
                        val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                    }
                // A bound reference to onReceived is passed, so events reach the given listener
                // object. This class stores neither the listener nor the returned receiver.
                registerListener(onReceivedListener::onReceived)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (exception: SecurityException) {
            // Same exception mapping as the query methods, so a permission failure during
            // registration also comes back as resultNotAllowedPackage.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
