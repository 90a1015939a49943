/*
 * Exposes the Velmelin state queries and the state observer registration to callers that hold only
 * a Context. The constructor stores the application context in VelmelinSdkSL, and two lazy
 * properties later read it back to learn the installed app version and build the newest module
 * implementation that version allows. Each query method runs the chosen module inside
 * withCheckVelmelinPrecondition, logs which module and caller method served it, and turns thrown
 * exceptions into ApiResult.ERROR codes. The observer methods pass the listener to the lazily
 * built StateObserver, or report not supported when none matched.
 */
package com.samsung.android.rubin.sdk.module.state

import android.content.Context
import com.samsung.android.rubin.sdk.util.getAppVersion
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.notSupportedError
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneAdditionalState
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState
import com.samsung.android.rubin.sdk.module.state.observer.StateListener
import com.samsung.android.rubin.sdk.module.state.observer.StateObserver
import com.samsung.android.rubin.sdk.module.state.observer.stateObserverModules
import com.samsung.android.rubin.sdk.module.state.provider.RunestoneStateModule
import com.samsung.android.rubin.sdk.module.state.provider.runestoneStateModules
import com.samsung.android.rubin.sdk.util.withCheckVelmelinPrecondition

/**
 * Each instance resolves its own modules the first time a method needs them, while the context
 * they depend on lives in the shared VelmelinSdkSL.moduleMap.
 */
@Suppress("unused")
class VelmelinStateApi(ctx: Context) {

    init {
        // Registers the application context rather than the passed one. This must run before
        // either lazy module below is read, because both look the context up in
        // VelmelinSdkSL.moduleMap.
        VelmelinSdkSL.register(ctx.applicationContext)
    }

    /**
     * Lazy caches only the lambda, not the context: every injectCtx() call looks moduleMap up
     * again, so it sees whatever Context is registered at that moment.
     */
    private val injectCtx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or a value that is not a Context makes this cast throw, and the
                // catch below turns that into NotRegisteredException.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any lookup failure is rethrown as NotRegisteredException, with an empty message
                // when the original had none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module implementation that the installed Velmelin version supports
    private val stateObserver: StateObserver? by lazy {
        // Built at most once per instance. A null result is cached too, so a version mismatch
        // keeps the observer methods returning not supported for this object's lifetime.
        val supportedModules = stateObserverModules
        // The installed app's version, wrapped in AppVersion so it can be compared with each
        // module's declared version.
        val version = injectCtx().getAppVersion().run(::AppVersion)
        // Example: with the app at version 5 and modules declaring 3, 5 and 7, the filter keeps 3
        // and 5 and maxByOrNull picks 5. That module's first constructor is called with no
        // arguments; no match, no constructor or a failed cast all leave null. If anything here
        // throws, lazy stores nothing and the next access tries again.
        supportedModules.map { it.run { VelmelinModule(this, getVelmelinVersion() ?: UNKNOWN_VERSION) } }
            .filter { it.version <= version }.maxByOrNull { it.version }
            ?.run { clazz.constructors.firstOrNull()?.newInstance() } as? StateObserver
    }

    /**
     * Chosen the same way as stateObserver, but from runestoneStateModules. It backs all four
     * query methods, so a null here makes each of them return resultNotSupportedVelmelinVersion.
     */
    private val velmelinStateModule: RunestoneStateModule? by lazy {
        val supportedModules = runestoneStateModules
        val version = injectCtx().getAppVersion().run(::AppVersion)
        supportedModules.map { it.run { VelmelinModule(this, getVelmelinVersion() ?: UNKNOWN_VERSION) } }
            .filter { it.version <= version }.maxByOrNull { it.version }
            ?.run { clazz.constructors.firstOrNull()?.newInstance() } as? RunestoneStateModule
    }

    /**
     * velmelinStateModule is read as the argument to with(), outside the try. A failure while
     * resolving it, such as NotRegisteredException, reaches the caller instead of becoming an
     * ApiResult.ERROR.
     */
    internal fun getVelmelinAdditionalState(): ApiResult<RunestoneAdditionalState, CommonCode> = with(velmelinStateModule) {
        // The try covers the precondition wrapper and the module call, so exceptions from either
        // are mapped to the codes below.
        try {
            // A null module means no implementation matches the installed version, so the call
            // yields resultNotSupportedVelmelinVersion.
            VelmelinSdkSL.withCheckVelmelinPrecondition { logger ->
                this?.run {
                    // Logs which module serves the calling Api method
                    Thread.currentThread().stackTrace.map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                        ?.let { stack ->
                            val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                            // The capture starts at the method name of the first stack frame
                            // inside a Velmelin…Api class and runs to the end of the frame text,
                            // including the file and line part.
                            logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                        }
                    // The module's ApiResult is returned unchanged; this method adds no wrapping
                    // of its own.
                    getAdditionalVelmelinState()
                } ?: ApiResult.ERROR<RunestoneAdditionalState, CommonCode>(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            // A SecurityException from the precondition check or the module becomes
            // resultNotAllowedPackage.
            ApiResult.ERROR<RunestoneAdditionalState, CommonCode>(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Logged through GeneralPreferenceResultCode.logger, the same logger the catch-all
            // below uses.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR<RunestoneAdditionalState, CommonCode>(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Listed last because it also matches the two exception types above; Errors that are
            // not Exceptions are not caught and reach the caller.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR<RunestoneAdditionalState, CommonCode>(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same flow as getVelmelinAdditionalState, including reading the module outside the try, but
     * public, and it returns the operation mode.
     */
    fun getVelmelinOperationMode(): ApiResult<RunestoneOperationMode, CommonCode> = with(velmelinStateModule) {
        try {
            // Whatever withCheckVelmelinPrecondition returns, whether the module's result or the
            // not-supported error, becomes the value of the try.
            VelmelinSdkSL.withCheckVelmelinPrecondition { logger ->
                this?.run {
                    // Walks the whole current stack trace on every call, only to build the log
                    // line; a missing frame or failed regex match just skips the log.
                    Thread.currentThread().stackTrace.map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                        ?.let { stack ->
                            val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                            // methodName may be null when the second regex finds no match; the log
                            // line is still written.
                            logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                        }
                    // Resolves to the module's getVelmelinOperationMode, so this does not
                    // recurse.
                    getVelmelinOperationMode()
                } ?: ApiResult.ERROR<RunestoneOperationMode, CommonCode>(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR<RunestoneOperationMode, CommonCode>(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR<RunestoneOperationMode, CommonCode>(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR<RunestoneOperationMode, CommonCode>(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same flow again, returning RunestoneState from the resolved module.
     */
    fun getVelmelinState(): ApiResult<RunestoneState, CommonCode> = with(velmelinStateModule) {
        try {
            // Resolving velmelinStateModule has already happened by this point, so the
            // precondition check runs only after the module lookup succeeds.
            VelmelinSdkSL.withCheckVelmelinPrecondition { logger ->
                this?.run {
                    // The same stack-based caller logging as the other query methods, repeated
                    // inline.
                    Thread.currentThread().stackTrace.map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                        ?.let { stack ->
                            val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                            logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                        }
                    // Resolves to the module's getVelmelinState, so this does not recurse.
                    getVelmelinState()
                } ?: ApiResult.ERROR<RunestoneState, CommonCode>(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR<RunestoneState, CommonCode>(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR<RunestoneState, CommonCode>(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR<RunestoneState, CommonCode>(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Reports availability as an ApiResult, not a bare Boolean, so a missing module or a failed
     * precondition shows up as an error code rather than false.
     */
    fun isVelmelinAvailable(): ApiResult<Boolean, CommonCode> = with(velmelinStateModule) {
        try {
            // The logger passed into the block comes from VelmelinSdkSL; the catch blocks use
            // GeneralPreferenceResultCode.logger instead.
            VelmelinSdkSL.withCheckVelmelinPrecondition { logger ->
                this?.run {
                    Thread.currentThread().stackTrace.map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                        ?.let { stack ->
                            val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                            logger.i("[1.3.31]Called module : ${this::class.simpleName} -> $methodName")
                        }
                    // Resolves to the module's isVelmelinAvailable, so this does not recurse.
                    isVelmelinAvailable()
                } ?: ApiResult.ERROR<Boolean, CommonCode>(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR<Boolean, CommonCode>(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR<Boolean, CommonCode>(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR<Boolean, CommonCode>(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Unlike the query methods, this path has no precondition wrapper and no try. It returns
     * notSupportedError only when no StateObserver matched, and exceptions from resolving the
     * module or registering the listener reach the caller.
     */
    fun registerIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> =
        stateObserver?.registerListener(listener) ?: CommonCode.notSupportedError()

    /**
     * Uses the same cached stateObserver as registration, so a listener registered here can only
     * be removed through an instance whose observer resolved.
     */
    fun unregisterIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> =
        stateObserver?.unregisterListener(listener) ?: CommonCode.notSupportedError()
}
