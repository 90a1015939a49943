/*
 * Helpers around API calls. notifyListener routes an ApiResult to the matching listener callback.
 * retry repeats a throwing task a bounded number of times. withCheckVelmelinPrecondition wraps a
 * module call so that a missing module or a thrown exception becomes an ApiResult.ERROR instead of
 * reaching the caller.
 */
package com.samsung.android.rubin.sdk.util

import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import java.util.regex.Pattern

fun <ResponseData, ResultCode> ApiResult<ResponseData, ResultCode>.notifyListener(
    listener: ApiResultListener<ResponseData, ResultCode>
) {
    when (this) {
        is ApiResult.SUCCESS -> {
            listener.onSuccess(this)
        }

        is ApiResult.ERROR -> {
            listener.onError(this)
        }
    }
}

/**
 * retryCount is the total number of attempts, and the first result, even null, returns at once.
 * Example: with 3, a task that throws twice and then returns 5 gives 5. Three throws pass only the
 * last exception to onError. A count of 0 or less never runs the task and returns null.
 */
fun <T> retry(
    retryCount: Int = 3,
    task: () -> T?,
    onError: (Exception) -> T?
): T? {
    var retryTime = 0
    while (retryTime < retryCount) {
        retryTime++
        try {
            return task.invoke()
        } catch (exception: Exception) {
            if (retryTime == retryCount) {
                return onError.invoke(exception)
            }
        }
    }
    return null
}

/**
 * A null module, or a task that returns null, yields resultNotSupportedVelmelinVersion. A
 * SecurityException maps to resultNotAllowedPackage, and other exceptions map to
 * resultNotDefinedError.
 */
fun <ReturnType, ModuleType, ResultCodeType> withCheckVelmelinPrecondition(
    velmelinModule: ModuleType?,
    velmelinResultCode: VelmelinApiResultCode<ResultCodeType>,
    task: (ModuleType) -> ApiResult<ReturnType, ResultCodeType>?
): ApiResult<ReturnType, ResultCodeType> {
    return try {
        // The lambda is not cached, so each invocation looks up VelmelinSdkSL again; a failed
        // lookup is rethrown as NotRegisteredException.
        val logger: () -> VelmelinLogger = {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }

        velmelinModule?.let { module ->
            // Finds the calling Velmelin API method in the current stack trace
            val stackTraceList: List<String> = Thread.currentThread().stackTrace.asList().map {
                it.toString()
            }
            // Example: the frame "a.VelmelinFooApi.getBar(VelmelinFooApi.kt:9)" gives
            // "getBar(VelmelinFooApi.kt:9)". [^kt] stops the match at "Api.kt". If no frame
            // matches, funcName is null.
            val funcName = stackTraceList.find { line ->
                Pattern.compile("\\.Runestone.+Api\\.").matcher(line).find()
            }?.let { splitter ->
                val matcher = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(splitter)
                matcher.takeIf { it.find(0) }?.group(1)
            }

            logger.i("[1.3.31]Called module : ${module::class.simpleName} -> $funcName")

            // Exceptions thrown by task reach the catches below, so the module call itself is
            // guarded too.
            task(module)
        } ?: ApiResult.ERROR(
            velmelinResultCode.resultNotSupportedVelmelinVersion
        )
    } catch (sec: SecurityException) {
        // SecurityException is caught before the general Exception branch, which would otherwise
        // take it and report resultNotDefinedError.
        ApiResult.ERROR(velmelinResultCode.resultNotAllowedPackage)
    } catch (noResult: ApiResultNotAvailableException) {
        // Errors are logged through GeneralPreferenceResultCode's logger, whichever module was
        // called.
        GeneralPreferenceResultCode.logger.e("Api result not available, ${noResult.message}")
        ApiResult.ERROR(velmelinResultCode.resultNotDefinedError)
    } catch (e: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api")
        GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
        ApiResult.ERROR(velmelinResultCode.resultNotDefinedError)
    }
}
