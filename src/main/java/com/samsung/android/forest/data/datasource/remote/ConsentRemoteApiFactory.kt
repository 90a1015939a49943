package com.samsung.android.forest.data.datasource.remote

import app.converter.JsonConverterFactory
import app.http.HttpClientBuilder
import app.httplogging.HttpLogInterceptor
import app.json.JsonMapper
import app.logging2.LogHelper
import app.persistence.AccountKey
import app.persistence.PersistenceDataSource
import app.topic.TopicOperationQueue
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
     * Builds a new client and API on every call, so the base URL is read from persistence each
     * time and a changed value is picked up by the next request.
     */
    suspend fun create(): ConsentRemoteApi = HttpClientBuilder()
        .apply {
            connectTimeout(Duration.ofSeconds(10))
        }
        .addInterceptor(ConsentHeaderInterceptor(consentParams))
        .addInterceptor(LogMashedInterceptor())
        .addInterceptor(
            HttpLogInterceptor { message -> logHttpMessage(message) }.apply {
                level = 4
            }
        )
        .build()
        .run {
            TopicOperationQueue(2)
                .setBaseUrl(persistenceDataSource.loadValue(AccountKey.BASE_URL))
                .bind(this)
                .addConverter(JsonConverterFactory(0, JsonMapper()))
                .buildRetrofit()
                .create(ConsentRemoteApi::class.java)
        }

    companion object {
        private const val TAG_CONSENT_RETROFIT = "HttpLogging"

        /**
         * Every HTTP log line from this client goes out under the single "HttpLogging" tag.
         */
        fun logHttpMessage(message: String) {
            LogHelper.infoTagged(TAG_CONSENT_RETROFIT, message)
        }
    }
}
