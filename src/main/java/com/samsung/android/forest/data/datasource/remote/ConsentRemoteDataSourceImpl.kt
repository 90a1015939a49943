/*
 * Fetches consent info through a newly built API client, filling the request from
 * ConsentParamsProvider and the caller's arguments. A successful response becomes a success
 * carrying its body. A non-2xx response becomes a failure wrapping HttpException, and any other
 * exception is printed and returned as a failure.
 */
package com.samsung.android.forest.data.datasource.remote

import retrofit2.HttpException
import app.result.Result
import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentParamsProvider
import kotlin.coroutines.cancellation.CancellationException

class ConsentRemoteDataSourceImpl(
    private val consentParamsProvider: ConsentParamsProvider,
    private val consentRemoteApiFactory: ConsentRemoteApiFactory
) : ConsentRemoteDataSource {

    override suspend fun getConsent(
        type: String?,
        includeChild: Boolean?
    ): Result<GetConsentInfoResponse> = try {
        val result = consentRemoteApiFactory.create().getConsent(
            appId = consentParamsProvider.getAppKey(),
            appKey = consentParamsProvider.getAppKey(),
            appVersion = consentParamsProvider.appVersion,
            type = type,
            lang = consentParamsProvider.language,
            region = consentParamsProvider.getRegion(),
            includeChild = includeChild
        )

        if (result.isSuccessful) {
            Result.success(result.body()!!)
        } else {
            Result.failure(HttpException(result))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        Result.failure(e)
    }

}
