package com.samsung.android.forest.data.datasource.remote.api

import com.samsung.android.forest.data.datasource.remote.GetConsentInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The consent (privacy notice) server. The app, device and package headers come from
 * ConsentHeaderInterceptor; the query selects the notices of one app, region and language.
 */
interface ConsentRemoteApi {
    @GET("v1/consents")
    suspend fun getConsent(
        @Query("appId") appId: String?,
        @Query("appKey") appKey: String,
        @Query("appVersion") appVersion: String,
        @Query("type") type: String?,
        @Query("lang") lang: String,
        @Query("region") region: String?,
        @Query("includeChild") includeChild: Boolean?,
    ): Response<GetConsentInfoResponse>
}
