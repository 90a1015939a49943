/*
 * Gives apps user-profile queries and a profile-change receiver by handing each call to one
 * UserProfileModule, which is chosen once when the object is built. The constructor first
 * registers the application Context in VelmelinSdkSL, then reads the app version through that
 * Context and picks the newest module class whose version is at or below it. It creates that
 * module through reflection. Each public method follows the same path: if a module exists, it may
 * log the calling method, then returns the module's result. Exceptions become CommonCode errors,
 * and a missing module gives resultNotSupportedVelmelinVersion. getModules exposes the chosen
 * module, or null, in a one-element list.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile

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
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.UserProfileModule
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.userProfileModules
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import com.samsung.android.rubin.sdk.util.getAppVersion
import android.content.BroadcastReceiver
import android.content.Context

/**
 * All module selection runs in init with no try/catch, so a failure while reading versions or
 * building the module propagates out of the constructor instead of becoming an ApiResult error.
 */
public class VelmelinUserProfileApi(ctx: Context) : SupportedVelmelinApi {
    // Provider of the Context registered in the service locator
    private val injectContext: () -> Context by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        {
            // lazy caches only this lambda, not the Context, so the service-locator lookup runs
            // again on every injectContext() call. A missing or non-Context entry makes the cast
            // throw, and that error is rethrown as NotRegisteredException carrying the original
            // message, or an empty string when it has none.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Null when no module's version is at or below the app version. Every call then returns
     * resultNotSupportedVelmelinVersion.
     */
    private val userProfileModule: UserProfileModule?
    private val modules: Lazy<List<Any?>> = lazy {
        // Evaluated on the first getModules call, which can only happen after init has assigned
        // userProfileModule, so the list always holds exactly that module or null.
        listOf(userProfileModule)
    }

    /**
     * Registration must come before injectContext() is called below, because the app version is
     * read through the Context stored in the service locator.
     */
    init {
        /**
         * Register application context so that modules associated with
         * Context are able to be resolved.
         */
        VelmelinSdkSL.doNotPanicIfAlreadyRegistered<Context>(ctx.applicationContext)
        // initialize userProfile module
        userProfileModule = kotlin.run {      // find appropriate userProfileModule
            val userProfileModules = userProfileModules
            // The installed app's version becomes the upper bound for which module versions may be
            // used.
            val appVersion = AppVersion(injectContext().getAppVersion())
            // A module class without a readable version is given UNKNOWN_VERSION, so it stays in
            // the list and is compared like any other version.
            val moduleCandidates =
                userProfileModules
                    .map { userProfileModule ->
                        VelmelinModule(
                            clazz = userProfileModule,
                            version = userProfileModule.getVelmelinVersion() ?: UNKNOWN_VERSION
                        )
                    }
            // newest module that the installed app version supports
            val selected = moduleCandidates
                .filter { it.version <= appVersion }
                .maxByOrNull(VelmelinModule::version)
            // selected is null when the module list is empty or every version is above the app
            // version. Example: with candidate versions v1 < v2 < v3 and an app version equal to
            // v2, the filter keeps v1 and v2, and v2's class is chosen. If two candidates share
            // the top version, maxByOrNull keeps the first one.
            val targetModuleClass = selected?.clazz
            // Instantiates through the first listed constructor with no arguments. A constructor
            // that needs parameters makes newInstance throw, and an object that is not a
            // UserProfileModule becomes null through as?.
            targetModuleClass?.constructors?.firstOrNull()?.newInstance() as? UserProfileModule
        }
    }

    /**
     * Returns the module's list unchanged. A missing module gives
     * resultNotSupportedVelmelinVersion, and any exception from the module is turned into an ERROR
     * result instead of reaching the caller.
     */
    public fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // Logging happens only when some frame of the current stack matches the pattern.
                // The whole stack is captured and turned into strings on every call, whether or
                // not anything is logged.
                if (caller != null) {
                    // The greedy ".+" first tries to stop at the file name in
                    // "VelmelinUserProfileApi.getAllUserProfiles(VelmelinUserProfileApi.kt:82)".
                    // [^kt] rejects that match, so the group becomes
                    // "getAllUserProfiles(VelmelinUserProfileApi.kt:82)", which is the method
                    // plus the rest of the frame.
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    // The logger comes from the service locator. methodName can be null if the
                    // second pattern finds no group, and then the log line shows "null".
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                module.getAllUserProfiles()
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            // A SecurityException from the module is reported as resultNotAllowedPackage and is
            // not logged.
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // This handler and the general one below both return resultNotDefinedError. Only the
            // logged text differs: here just the exception message, there the full stack trace.
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other exception is logged in two calls, a fixed message first and then the stack
            // trace, before being mapped to resultNotDefinedError.
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Forces the lazy list on first use. Later calls return the same list instance.
     */
    public override fun getModules(): List<Any?> {
        return modules.value
    }

    /**
     * Same delegation and error mapping as getAllUserProfiles, but the PeriodType is passed
     * through to the module to choose which profiles come back.
     */
    public fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // The caller-logging block is identical to the one in getAllUserProfiles, so a
                // change to the pattern or message must be made in every public method.
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                module.getUserProfiles(periodType)
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Returns the BroadcastReceiver that the module builds. When no module was chosen, no receiver
     * is created and resultNotSupportedVelmelinVersion is returned.
     */
    public fun registerUserProfileReceiver(
            onReceivedListener: OnVelmelinEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                // Each event the module signals is forwarded as a bare onReceived() call. Any data
                // that comes with the event is not passed on to the listener.
                module.registerListener {
                    onReceivedListener.onReceived()
                }
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Unlike the other queries, this overload returns plain strings rather than UserProfile
     * objects, with category and projection passed to the module unchanged.
     */
    public fun getUserProfiles(
        category: String,
        projection: String
    ): ApiResult<List<String>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                module.getUserProfiles(category, projection)
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Filters by category alone. Its empty, null and error handling is the same as in the other
     * overloads.
     */
    public fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                module.getUserProfiles(category)
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The parameter order here (periodType, then category) is kept when calling the module, and
     * the result is returned without changes.
     */
    public fun getUserProfiles(
        periodType: PeriodType,
        category: String,
    ): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // log which public API method led to this module call
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(VelmelinSdkSL.get(), "[1.3.31]Called module : ${module::class.simpleName} -> $methodName")
                }
                module.getUserProfiles(periodType, category)
            } ?: ApiResult.ERROR(
                errorCode = CommonCode.resultNotSupportedVelmelinVersion
            )
        } catch (e: SecurityException) {
            ApiResult.ERROR(errorCode = CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            ApiResult.ERROR(errorCode = CommonCode.resultNotDefinedError)
        }
    }
}
