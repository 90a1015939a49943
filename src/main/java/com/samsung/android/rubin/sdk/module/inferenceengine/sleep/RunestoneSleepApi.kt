/*
 * Picks, at construction, the newest SleepEventModule class that the installed Velmelin supports,
 * instantiates it, and forwards getSleepTimes and getWakeTimes to it through call. The Context
 * goes into VelmelinSdkSL before the module is built. call turns a missing module and thrown
 * exceptions into ApiResult errors with CommonCode values.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep

import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.logError
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.event.SleepEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.event.sleepEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime
import com.samsung.android.rubin.sdk.util.getAppVersion

/**
 * Facade over the sleep event module that fits the installed Velmelin. Every method reports
 * failure as an ApiResult error instead of throwing, as the other Velmelin APIs do.
 */
class RunestoneSleepApi(ctx: Context) : SupportedVelmelinApi {

    init {
        // Registered first: the module lookup below and the module itself read it back.
        VelmelinSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    // Newest module whose version does not exceed the installed Velmelin version
    private val sleepEventModule: SleepEventModule? = run {
        // Example: with modules needing 1.0 and 2.0 and Velmelin 1.5 installed, the filter keeps
        // only 1.0 and it is chosen; with 0.9 installed nothing passes and the property is null. A
        // class whose getVelmelinVersion is null counts as UNKNOWN_VERSION. The instance comes
        // from its first constructor called with no arguments.
        val currentVersion = AppVersion(ctx.applicationContext.getAppVersion())
        sleepEventModules
            .map { VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? SleepEventModule
    }

    /**
     * Empty when no module fits the installed version.
     */
    override fun getModules(): List<Any?> = listOfNotNull(sleepEventModule)

    fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode> = call { it.getSleepTimes() }

    fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode> = call { it.getWakeTimes() }

    /**
     * A null module means no class fit, and it is reported as resultNotSupportedVelmelinVersion.
     * SecurityException, which ContentResolver throws when the provider denies access, becomes
     * resultNotAllowedPackage. The specific catches must stay ahead of the Exception catch, which
     * would otherwise take them. Throwables that are not Exceptions still propagate.
     */
    private fun <T> call(task: (SleepEventModule) -> ApiResult<T, CommonCode>): ApiResult<T, CommonCode> {
        return try {
            sleepEventModule?.let(task) ?: ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
