/*
 * Adds app and device identification headers to every request that passes through this OkHttp
 * interceptor. It then hands the rebuilt request down the chain. Values come from
 * ConsentParamsProvider. The app key and device id are suspend reads, so they run inside
 * runBlocking, which holds the calling network thread until persistence answers.
 */
package com.samsung.android.forest.data.datasource.remote.interceptor

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Response
import okhttp3.Interceptor.Chain
import okhttp3.Interceptor
import app.datetime.Moment

class ConsentHeaderInterceptor (private val params: ConsentParamsProvider): Interceptor {
    companion object {
        /**
         * Headers added to each request
         */
        private const val HEADER_STARTED = "x-started"
        private const val HEADER_APP_ID = "x-app-id"
        private const val HEADER_DEVICE_ID = "x-device-id"
        private const val HEADER_PACKAGE_NAME = "x-package-name"
        private const val HEADER_PACKAGE_VERSION = "x-package-version"
        private const val HEADER_MODEL_NAME = "x-model-name"
        private const val HEADER_OS_VERSION = "x-os-version"
        private const val HEADER_REQUESTED = "x-requested"
    }

    override fun intercept(chain: Chain): Response {
        // Taken once per request, so the started and requested headers always carry the same
        // epoch-millisecond value.
        val date = Moment.now(null).toEpochMillis().toString()
        // intercept is not a suspend function, and getAppKey and getDeviceId are, so runBlocking
        // bridges them by blocking this thread.
        val newRequest = runBlocking(EmptyCoroutineContext) {
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request is kept alongside the new one.
            chain.request().newBuilder().apply {
                addHeader(HEADER_OS_VERSION, params.osVersion)
                addHeader(HEADER_PACKAGE_NAME, params.packageName)
                addHeader(HEADER_PACKAGE_VERSION, params.appVersion)
                addHeader(HEADER_MODEL_NAME, params.modelName)
                addHeader(HEADER_STARTED, date)
                addHeader(HEADER_REQUESTED, date)

                addHeader(HEADER_APP_ID, params.getAppKey())
                addHeader(HEADER_DEVICE_ID, params.getDeviceId())
            }.build()
        }
        return chain.proceed(newRequest)
    }
}
