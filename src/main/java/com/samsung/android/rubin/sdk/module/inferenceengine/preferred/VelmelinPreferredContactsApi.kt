/*
 * Exposes preferred-contact queries through one facade that picks a module implementation at
 * construction and routes every public call to it, turning each outcome into an ApiResult.
 * Construction first stores the application context in VelmelinSdkSL.moduleMap, then reads it back
 * through injectContext to get the app version that limits which entry of preferredContactsModules
 * is instantiated. Each public method follows the same path: log the matching caller frame,
 * delegate to the module, and map a missing module, a null module result or a thrown exception to
 * a CommonCode error. The chosen module is fixed for the life of the instance, and modules exposes
 * it as a list of zero or one element.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.BroadcastReceiver
import android.content.Context
import app.layout.getAppVersion2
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
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.logError
import com.samsung.android.rubin.sdk.common.servicelocator.logInfo
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.PreferredContactsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.preferredContactsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact

/**
 * Facade over one PreferredContactsModule, chosen once when the instance is built. Its seven
 * public methods share the same delegation and error mapping and differ only in the module call
 * they make.
 */
class VelmelinPreferredContactsApi(ctx: Context) :
    SupportedVelmelinApi {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block must
     * stay above preferredContactsModule. If it moved below, injectContext would read the map
     * before the context is stored.
     */
    init {
        // Storing the application context rather than ctx keeps the shared map from holding a
        // shorter-lived context such as an Activity.
        val appContext = ctx.applicationContext
        // Registers the application context so it can be injected later
        VelmelinSdkSL.moduleMap[Context::class.java] = appContext as Any
    }

    /**
     * The lazy caches only the lambda, not a Context. Each invocation of injectContext() reads
     * moduleMap again, so it returns whatever context is registered at call time.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure, including a missing entry that makes the cast fail, is rethrown as
                // NotRegisteredException carrying the original message or an empty string.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module implementation that the installed Velmelin version supports
    private val preferredContactsModule: PreferredContactsModule? = run {
        // Nothing catches exceptions thrown here or in the selection below, so a failure to read
        // the version or to instantiate the module escapes the constructor.
        val version = AppVersion(getAppVersion2(injectContext()))
        // Each candidate gets its own version, or UNKNOWN_VERSION when none is reported. Only
        // candidates not newer than the app version are kept, and the highest of those is
        // instantiated through its first constructor with no arguments. Example: candidates at
        // 1.0, 2.0 and 3.0 with an app version of 2.5 leave 1.0 and 2.0, so the 2.0 module is
        // built. An empty filter result, or an instance that is not a PreferredContactsModule,
        // leaves the field null.
        preferredContactsModules
            .map { VelmelinModule(it, getVelmelinVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? PreferredContactsModule
    }

    /**
     * Holds an empty list when no module was selected, otherwise exactly the selected module.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(preferredContactsModule)
    }

    /**
     * Returns the module's result as is. It returns a not-supported-version error when there is no
     * module or the module answers null, and a package or not-defined error when the call throws.
     */
    fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        // The try also wraps the caller logging, so an exception while scanning the stack ends as
        // a not-defined error instead of escaping.
        return try {
            // The module is null only when selection found no candidate at or below the app
            // version, or the built instance had the wrong type.
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // When no frame of the current stack matches, nothing is logged and the call still
                // proceeds to the module.
                if (caller != null) {
                    // The greedy ".+" first reaches the ".kt" in the file name, and "[^kt]" makes
                    // the match back off to the "Api." before the method name. Example: for
                    // "a.VelmelinXApi.getFoo(VelmelinXApi.kt:79)" the group is
                    // "getFoo(VelmelinXApi.kt:79)".
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // A non-null result returns from the whole method through the inline let. A null
                // result falls through to the not-supported-version error below.
                module.getPreferredContacts()?.let { return it }
            }
            // Reached for both a missing module and a module that returned null, so callers cannot
            // tell the two apart from the code.
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            // A SecurityException is mapped to the not-allowed-package code without being logged.
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged here, not its stack trace.
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            // The full stack trace goes out as a second log entry, after the fixed message.
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * Same flow as getPreferredContacts, delegating to the module's query for all conditions.
     */
    fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    // The greedy ".+" first reaches the last "Api." in the frame, and the group
                    // must not start with "k" or "t". Example: for
                    // "x.RunestoneFooApi.getBar(RunestoneFooApi.kt:12)" the match backs off from
                    // "Api.kt" to "Api.getBar", giving "getBar(RunestoneFooApi.kt:12)". When find
                    // fails, calledMethod is null and the log text shows "null".
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // A null answer from the module is reported as the not-supported-version error.
                module.getPreferredContactsForAllConditions()?.let { return it }
            }
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * timestamp is passed to the module unchanged, with no range check in this class.
     */
    fun getPreferredContactsForTimeRange(timestamp: Long): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // The module decides how timestamp selects the time range.
                module.getPreferredContactsForTimeRange(timestamp)?.let { return it }
            }
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * tpoContext is forwarded as the same reference, without validation.
     */
    fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                module.getPreferredContactsForTpoContext(tpoContext)?.let { return it }
            }
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * contactId is forwarded unchanged, and any value, including zero or a negative one, reaches
     * the module.
     */
    fun getPreferredContactsByContactId(contactId: Long): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // A null result here, as in the other methods, becomes the not-supported-version
                // error.
                module.getPreferredContactsByContactId(contactId)?.let { return it }
            }
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * The array is handed to the module as the same reference, so an empty array or later changes
     * by the caller are seen by the module as they are.
     */
    fun getPreferredContactsByRecommendation(contactNumbers: Array<String>): ApiResult<List<PreferredContact>, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // Every element of contactNumbers is forwarded as given, without filtering or
                // deduplication.
                module.getPreferredContactsByRecommendation(contactNumbers)?.let { return it }
            }
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }

    /**
     * Unlike the query methods, this one returns a BroadcastReceiver inside the ApiResult. It uses
     * the same module checks and error mapping.
     */
    fun registerPreferredContactsReceiver(onReceivedListener: OnVelmelinEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val module = this.preferredContactsModule
        val code: VelmelinApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which api method of the caller stack reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        VelmelinSdkSL.get(),
                        "[1.3.31]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // The module receives a lambda that forwards each event to
                // onReceivedListener.onReceived(). Registration happens only when a module exists,
                // and only the wrapper is given to the module, not the listener itself.
                module.registerListener {
                    onReceivedListener.onReceived()
                }?.let { return it }
            }
            // With no module, or when registerListener answers null, no receiver is returned and
            // the caller gets the not-supported-version error.
            ApiResult.ERROR(code.getResultNotSupportedVelmelinVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            ApiResult.ERROR(code.getResultNotDefinedError())
        } catch (e: Exception) {
            logError(
                GeneralPreferenceResultCode.logger,
                "Error occurred while using api"
            )
            logError(
                GeneralPreferenceResultCode.logger,
                e.stackTraceToString()
            )
            // Any other failure during registration, after both log entries, is reported as the
            // not-defined error.
            ApiResult.ERROR(code.getResultNotDefinedError())
        }
    }
}
