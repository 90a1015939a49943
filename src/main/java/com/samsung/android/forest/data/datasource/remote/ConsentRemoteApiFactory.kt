/*
 * Builds a fresh Retrofit client for the consent API on each create call. It uses an OkHttp client
 * with a 10-second connect timeout and three interceptors, a base URL read from persisted account
 * values, and a Gson-based converter. The body-level HTTP logger passes every line it writes
 * through logHttpMessage under one fixed tag.
 */
package com.samsung.android.forest.data.datasource.remote

import com.samsung.android.forest.data.datasource.remote.converter.DwbGsonConverter
import okhttp3.OkHttpClient.Builder
import okhttp3.logging.HttpLoggingInterceptor
import com.google.gson.Gson
import app.logging2.LogHelper
import app.persistence.AccountKey
import app.persistence.PersistenceDataSource
import retrofit2.Retrofit
import com.samsung.android.forest.data.datasource.remote.api.ConsentRemoteApi
import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentHeaderInterceptor
import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentParamsProvider
import com.samsung.android.forest.data.datasource.remote.interceptor.LogMashedInterceptor
import java.time.Duration

class ConsentRemoteApiFactory(
    private val consentParams: ConsentParamsProvider,
    private val persistenceDataSource: PersistenceDataSource
) {

    /**
     * Nothing is cached, so each call rebuilds the client and rereads the base URL. Retrofit
     * rejects a base URL that does not end in a slash.
     */
    suspend fun create(): ConsentRemoteApi = Builder()
        .apply {
            connectTimeout(Duration.ofSeconds(10))
        }
        .addInterceptor(ConsentHeaderInterceptor(consentParams))
        .addInterceptor(LogMashedInterceptor())
        .addInterceptor(
            HttpLoggingInterceptor { message -> logHttpMessage(message) }.apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
        )
        .build()
        .run {
            Retrofit.Builder()
                .baseUrl(persistenceDataSource.loadValue<String>(AccountKey.CONSENT_API))
                .client(this)
                .addConverterFactory(DwbGsonConverter())
                .build()
                .create(ConsentRemoteApi::class.java)
        }

    companion object {
        private const val TAG_CONSENT_RETROFIT = "HttpLogging"

        fun logHttpMessage(message: String) {
            LogHelper.infoTagged(TAG_CONSENT_RETROFIT, message)
        }
    }
}
