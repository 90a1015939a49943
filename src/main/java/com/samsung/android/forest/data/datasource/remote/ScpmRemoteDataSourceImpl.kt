/*
 * Implements ScpmRemoteDataSource over ScpmApi by running each call through handleApi and then
 * mapping the response to the value the interface returns. handleApi turns an unavailable service,
 * a result code other than RESPONSE_SUCCESS or an error thrown by the call into a failed
 * DataResult, so the API call's own exceptions don't reach callers.
 */
package com.samsung.android.forest.data.datasource.remote

import android.os.ParcelFileDescriptor
import com.samsung.android.forest.data.datasource.remote.api.ScpmApi
import results.DataResult
import scpm.ScpmResponse
import scpm.ScpmResult

class ScpmRemoteDataSourceImpl(
    private val scpmApi: ScpmApi,
) : ScpmRemoteDataSource {
    override fun register(
        packageName: String,
        appId: String,
        appSignature: String,
    ): DataResult<String> {
        val result = handleApi {
            scpmApi.register(packageName, appId, appSignature)
        }.map {
            // A response without a token yields an empty string rather than a failure.
            it.token.orEmpty()
        }
        return result
    }

    override fun unregister(appId: String): DataResult<Unit> {
        val result = handleApi {
            scpmApi.unregister(appId)
        }.map { }
        return result
    }

    override fun initialize(
        appId: String,
        appVersion: String,
        token: String,
        packageName: String,
    ): DataResult<Unit> {
        val result = handleApi {
            scpmApi.initialize(appId, appVersion, token, packageName)
        }.map { }
        return result
    }

    override fun getFileDescriptor(token: String, configName: String): DataResult<ParcelFileDescriptor> {
        val result = handleApi {
            scpmApi.getData(token, configName)
        }.map {
            // The non-null assertion expects every successful answer to carry a descriptor.
            it.parcelFileDescriptor!!
        }
        return result
    }

    // Runs an SCPM call; an unavailable service, a non-success result or any error yields a failed result.
    private fun <T : ScpmResponse> handleApi(api: () -> T): DataResult<T> {
        return try {
            // Availability is checked before every call, so the API lambda doesn't run when the
            // service is missing.
            if (!scpmApi.isAvailable()) throw IllegalStateException("scpm.configuration is not available.")
            val res: T = api()
            // Any result other than 1, RESPONSE_FAILURE included, becomes a failure whose message
            // carries the result, code and msg.
            if (res.result != RESPONSE_SUCCESS) throw Exception("scpm failure. result : ${res.result} code : ${res.code} msg : ${res.msg}")
            DataResult.success(res)
        } catch (e: Throwable) {
            DataResult.wrapThrowable(e)
        }
    }

    companion object {
        /** The token of a registration answer. */
        fun mapResponse(response: ScpmResponse): String? = response.token

        /** The policy file of a data answer. */
        fun mapResult(result: ScpmResult): ParcelFileDescriptor? = result.parcelFileDescriptor

        const val RESPONSE_SUCCESS = 1
        const val RESPONSE_FAILURE = 2
    }
}
