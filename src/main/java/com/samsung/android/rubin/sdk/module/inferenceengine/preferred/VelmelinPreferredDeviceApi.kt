/*
 * Gives callers one entry point for preferred-device queries. At construction it picks one
 * PreferredDeviceModule implementation that matches the installed Velmelin version, and each
 * public call is forwarded to that module. The constructor first stores the application context in
 * the shared VelmelinSdkSL map, then reads it back through injectContext to find the installed
 * version. Every public method logs the calling API method, delegates to the module and turns
 * exceptions into ApiResult.ERROR codes, so callers get results instead of throws. The chosen
 * module is also exposed through modules.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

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
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device.PreferredDeviceModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device.getPreferredDeviceModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice
import android.content.BroadcastReceiver
import android.content.Context
import helpers.SdkHelpers

class VelmelinPreferredDeviceApi(ctx: Context) : SupportedVelmelinApi {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before preferredDeviceModule is built. If it were moved below, injectContext would find no
     * Context there. The assignment replaces any Context already stored under the same key.
     */
    init {
        // Registers the application context so that it can be injected below
        VelmelinSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a function, not a Context. It is built once, but each call reads the map
     * again, so it returns whatever Context is stored at call time.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry yields null, and the cast to the non-null Context type then
                // throws; the catch below turns that into NotRegisteredException.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // The elvis operator keeps the message argument non-null when the caught exception
                // has no message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Instantiates the newest module whose version is not above the installed Velmelin version
    private val preferredDeviceModule: PreferredDeviceModule? = run {
        // Each candidate class gets its version from getVelmelinVersion, and a class with no
        // version is treated as UNKNOWN_VERSION before the comparison.
        val moduleClasses = getPreferredDeviceModules()
        // Parses the installed app's version name into an AppVersion so it can be compared with
        // each module's version.
        val velmelinVersion = AppVersion(SdkHelpers.getVersionName(injectContext()))
        // Example: with modules for 1.0, 2.0 and 3.0 and Velmelin 2.5 installed, the 2.0 module
        // is picked. If none qualify, this stays null and every call below returns
        // resultNotSupportedVelmelinVersion. The first declared constructor is called with no
        // arguments, and nothing here catches a failure, so it would propagate out of this class's
        // constructor.
        moduleClasses
            .map { VelmelinModule(it, getVelmelinVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= velmelinVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? PreferredDeviceModule
    }

    /**
     * Held as a named Lazy, so the list is built on the first read of modules. It always holds
     * exactly one element, which is null when no module matched.
     */
    private val modulesDelegate = lazy {
        listOf(preferredDeviceModule)
    }

    override val modules: List<Any?> by modulesDelegate

    // Logs the API method that called into the module, taken from the current stack trace
    private inline fun logApiUsage(module: PreferredDeviceModule) {
        // Since logApiUsage is inline, it adds no frame of its own. The first matching frame is
        // the innermost call inside a Velmelin...Api class.
        val caller = Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
        // When no stack frame matches, nothing is logged and the call goes on as normal.
        if (caller != null) {
            // Greedy matching first reaches the "Api." in the file name, as in
            // "...VelmelinPreferredDeviceApi.getPreferredDevices(VelmelinPreferredDeviceApi.kt:79)".
            // [^kt] rejects "kt", so the match backs up to the class name and captures
            // "getPreferredDevices(VelmelinPreferredDeviceApi.kt:79)".
            val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
            // If the second pattern does not match, calledMethod is null and the log line shows
            // null.
            GeneralPreferenceResultCode.logger.i("[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod")
        }
    }

    /**
     * No Exception escapes. A null module maps to resultNotSupportedVelmelinVersion,
     * SecurityException maps to resultNotAllowedPackage, and any other exception maps to
     * resultNotDefinedError after logging. The methods below follow the same mapping.
     */
    fun getPreferredDevices(): ApiResult<List<PreferredDevice>, CommonCode> {
        // The catch clauses go from most to least specific. If the general Exception clause came
        // first, SecurityException and ApiResultNotAvailableException would lose their own codes
        // and log lines.
        return try {
            val api = CommonCode
            // It is a private val, so this null test lets Kotlin smart-cast it to non-null for the
            // two calls below.
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)
                // The module's own ApiResult, success or error, is returned unchanged.
                preferredDeviceModule.getPreferredDevices()
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            // SecurityException is not logged; it maps straight to resultNotAllowedPackage.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only this path logs the exception message; the general path below logs the full
            // stack trace instead.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same wrapper and exception mapping as getPreferredDevices, forwarding to the module's
     * all-conditions query.
     */
    fun getPreferredDevicesForAllConditions(): ApiResult<List<PreferredDevice>, CommonCode> {
        return try {
            val api = CommonCode
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)
                preferredDeviceModule.getPreferredDevicesForAllConditions()
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * timestamp is passed to the module untouched. This wrapper does no range or unit check, so a
     * value such as 0 or a negative number reaches the module as given.
     */
    fun getPreferredDevicesForTimeRange(timestamp: Long): ApiResult<List<PreferredDevice>, CommonCode> {
        return try {
            val api = CommonCode
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)
                preferredDeviceModule.getPreferredDevicesForTimeRange(timestamp)
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * tpoContext is forwarded as given; this wrapper adds no check of its contents.
     */
    fun getPreferredDevicesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredDevice>, CommonCode> {
        return try {
            val api = CommonCode
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)
                preferredDeviceModule.getPreferredDevicesForTpoContext(tpoContext)
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * On success, the BroadcastReceiver produced by the module is returned inside the ApiResult.
     */
    fun registerPreferredDevicesReceiver(onReceivedListener: OnVelmelinEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            val api = CommonCode
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)

                // The explicit return exits the function from inside try with the same value the
                // if expression would yield. The lambda adapts the module's callback to
                // OnVelmelinEventReceiver, so whenever the module invokes it, onReceived is called
                // with no arguments.
                return preferredDeviceModule.registerListener {
                    onReceivedListener.onReceived()
                }
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Overload of the no-argument getPreferredDevices, chosen by Kotlin when a DeviceType is
     * passed. The type goes to the module unchanged, with the same null-module and exception
     * mapping.
     */
    fun getPreferredDevices(deviceType: DeviceType): ApiResult<List<PreferredDevice>, CommonCode> {
        return try {
            val api = CommonCode
            if (preferredDeviceModule != null) {
                logApiUsage(preferredDeviceModule)
                preferredDeviceModule.getPreferredDevices(deviceType)
            } else {
                ApiResult.ERROR(api.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
