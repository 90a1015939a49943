package com.samsung.android.rubin.sdk.module.odm

import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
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
import com.samsung.android.rubin.sdk.util.withCheckVelmelinPrecondition
import shared.SdkHelpers
import java.util.Calendar
import java.util.TimeZone

/**
 * Api definition for VelmelinOdm.
 */
class VelmelinOdmApi
/**
 * Initialization for [VelmelinOdmApi]
 * @param ctx [Context] of the application.
 *
 */
constructor(ctx: Context) : SupportedVelmelinApi {
    // Property initializers run in declaration order, so this registration and the injectCtx
    // delegate must both stay above odmModule. odmModule reads the context back during
    // construction, and construction fails if either is moved below it.
    init {
        // Registers the application context in the service locator.
        ctx.applicationContext.let { applicationContext ->
            SdkHelpers.registerModule(
                applicationContext,
                "null cannot be cast to non-null type kotlin.Any",
                Context::class.java,
                applicationContext
            )
        }
    }

    // The lazy holds only the lambda, so each injectCtx() call looks the context up in the map
    // again.
    private val injectCtx: () -> Context by lazy {
        {
            try {
                // A missing or non-Context entry throws here, and any such failure is rethrown as
                // NotRegisteredException, with an empty message when the cause has none.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Newest module whose version is not above the installed Velmelin version.
    private val odmModule = AppVersion(SdkHelpers.getAppVersionName(injectCtx())).let { appVersion ->
        velmelinOdmModules
            .map { it to it.getVelmelinVersion() }
            .map { VelmelinModule(it.first, it.second ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? VelmelinOdmModule
    }

    /**
     * provide collection that contains every module related to this api.
     */
    @Suppress("UNCHECKED_CAST")
    override val modules: List<Any> by lazy { listOf(odmModule) as List<Any> }

    /**
     * Calculates the end of the given day.
     * @return 23:59:59.999 of the day.
     */
    private fun endOfDay(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        timeZone: TimeZone,
    ): Long = Calendar.getInstance(timeZone).apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, dayOfMonth)
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.timeInMillis

    /**
     * Calculates the start of the given day.
     * @return 00:00:00.000 of the day.
     */
    private fun startOfDay(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        timeZone: TimeZone,
    ): Long = Calendar.getInstance(timeZone).apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, dayOfMonth)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Queries the latest ODM result for given opt-in key.
     *
     * @param[key] ODM opt-in key.
     * @return [ApiResult] with [List] of [VelmelinOdmResult], or an error code if the module is not
     * supported, the caller is not allowed or an error occurred.
     */
    fun getLatestOdmResult(
        key: String,
    ): ApiResult<List<VelmelinOdmResult>, CommonCode> {
        // Catch clauses are tried in order, so the two specific types must stay above Exception.
        // Every failure becomes an ApiResult.ERROR, and none reaches the caller as an exception.
        val result = try {
            withCheckVelmelinPrecondition { logger ->
                if (odmModule != null) {
                    // Logs which public api of this class called the module.
                    val calledStack = Thread.currentThread().stackTrace
                        .map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    // No frame matches when the call did not pass through a Velmelin...Api class,
                    // and the log line is then skipped.
                    if (calledStack != null) {
                        // Greedy matching first reaches the "Api." before the file name, e.g. in
                        // "x.VelmelinOdmApi.getOdmResult(VelmelinOdmApi.kt:42)". There [^kt]
                        // rejects the "kt", so the match backs off and group 1 becomes
                        // "getOdmResult(VelmelinOdmApi.kt:42)".
                        val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledStack)?.groupValues?.get(1)
                        logInfo(logger, "[1.3.31]Called module : ${odmModule::class.simpleName} -> $calledApi")
                    }
                }
                // A null module (no candidate at or below the installed version) or a null result
                // from it gives resultNotSupportedVelmelinVersion. This return leaves the whole
                // method, not just the lambda.
                odmModule?.getLatestOdmResult(key)
                    ?: return ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (s: SecurityException) {
            // A SecurityException maps to resultNotAllowedPackage without being logged.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the message is logged here, while unexpected exceptions below log the full
            // stack trace.
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(
                SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                e.stackTraceToString()
            )
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
        return result
    }

    /**
     * Queries ODM result for given opt-in key and time range.
     *
     * @param[key] ODM opt-in key.
     * @param[startTimestamp] start of time range that would be queried. Interpretation is in epoch format.
     * @param[endTimeStamp] end of time range that would be queried. Interpretation is in epoch format.
     * @return [ApiResult] with [List] of [VelmelinOdmResult], or an error code if the module is not
     * supported, the caller is not allowed or an error occurred.
     */
    fun getOdmResult(
        key: String,
        startTimestamp: Long,
        endTimeStamp: Long,
    ): ApiResult<List<VelmelinOdmResult>, CommonCode> {
        val result = try {
            withCheckVelmelinPrecondition { logger ->
                if (odmModule != null) {
                    // Logs which public api of this class called the module.
                    val calledStack = Thread.currentThread().stackTrace
                        .map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    if (calledStack != null) {
                        val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledStack)?.groupValues?.get(1)
                        logInfo(logger, "[1.3.31]Called module : ${odmModule::class.simpleName} -> $calledApi")
                    }
                }
                // Same error mapping and not-supported fallback as getLatestOdmResult, and the
                // epoch timestamps reach the module unchanged.
                odmModule?.getOdmResult(key, startTimestamp, endTimeStamp)
                    ?: return ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (s: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(
                SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                e.stackTraceToString()
            )
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
        return result
    }

    /**
     * Queries ODM result for given opt-in key and time range.
     *
     * @param[key] ODM opt-in key.
     * @param[startYear] start year of time range that would be queried. Interpretation is in year format.
     * @param[startMonth] start month of time range that would be queried. Interpretation is in [Calendar] month constants.
     * @param[startDay] start day of month of time range that would be queried. Interpretation is in count of day.
     * @param[endYear] end year of time range that would be queried. Interpretation is in year format.
     * @param[endMonth] end month of time range that would be queried. Interpretation is in [Calendar] month constants.
     * @param[endDay] end day of month of time range that would be queried. Interpretation is in count of day.
     * @param[timeZone] API would be processed with given timezone.
     * @return [ApiResult] with [List] of [VelmelinOdmResult], or an error code if the module is not
     * supported, the caller is not allowed or an error occurred.
     */
    fun getOdmResult(
        key: String,
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): ApiResult<List<VelmelinOdmResult>, CommonCode> {
        val result = try {
            withCheckVelmelinPrecondition { logger ->
                if (odmModule != null) {
                    // Logs which public api of this class called the module.
                    val calledStack = Thread.currentThread().stackTrace
                        .map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    if (calledStack != null) {
                        val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledStack)?.groupValues?.get(1)
                        logInfo(logger, "[1.3.31]Called module : ${odmModule::class.simpleName} -> $calledApi")
                    }
                }
                // Both bounds are inclusive: the first millisecond of the start day and the last
                // millisecond of the end day, both in timeZone. Months are 0-based Calendar
                // constants (Calendar.JANUARY is 0). A default lenient Calendar rolls over
                // out-of-range values, so day 32 of month 0 becomes day 1 of month 1.
                odmModule?.getOdmResult(
                    key,
                    startOfDay(startYear, startMonth, startDay, timeZone),
                    endOfDay(endYear, endMonth, endDay, timeZone)
                ) ?: return ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (s: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(
                SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                e.stackTraceToString()
            )
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
        return result
    }

    /**
     * Queries ODM result for given opt-in key and day.
     *
     * This overloading function starts the target range date at 00:00 to 23:59, to generate new time range.
     *
     * @param[key] ODM opt-in key.
     * @param[year] year of time range that would be queried. Interpretation is in year format.
     * @param[month] month of time range that would be queried. Interpretation is in [Calendar] month constants.
     * @param[day] day of month of time range that would be queried. Interpretation is in count of day.
     * @param[timeZone] API would be processed with given timezone.
     * @return [ApiResult] with [List] of [VelmelinOdmResult], or an error code if the module is not
     * supported, the caller is not allowed or an error occurred.
     */
    fun getOdmResult(
        key: String,
        year: Int,
        month: Int,
        day: Int,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): ApiResult<List<VelmelinOdmResult>, CommonCode> {
        val result = try {
            withCheckVelmelinPrecondition { logger ->
                if (odmModule != null) {
                    // Logs which public api of this class called the module.
                    val calledStack = Thread.currentThread().stackTrace
                        .map { it.toString() }
                        .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    if (calledStack != null) {
                        val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledStack)?.groupValues?.get(1)
                        logInfo(logger, "[1.3.31]Called module : ${odmModule::class.simpleName} -> $calledApi")
                    }
                }
                // Start and end come from the same date, so on a 24-hour day the range spans
                // 86,399,999 ms. On a day with a daylight-saving shift it is one hour shorter or
                // longer.
                odmModule?.getOdmResult(
                    key,
                    startOfDay(year, month, day, timeZone),
                    endOfDay(year, month, day, timeZone)
                ) ?: return ApiResult.ERROR(CommonCode.resultNotSupportedVelmelinVersion)
            }
        } catch (s: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            logError(
                SdkHelpers.getLoggerForTag(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                e.stackTraceToString()
            )
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
        return result
    }
}
