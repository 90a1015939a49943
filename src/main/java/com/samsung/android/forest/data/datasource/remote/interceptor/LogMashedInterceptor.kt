/*
 * Logs each request's method and URL, then every header with its value passed through
 * LogHelper.mask, and forwards the request unchanged. Exceptions thrown while logging are ignored,
 * so the request still proceeds to chain.proceed.
 */
package com.samsung.android.forest.data.datasource.remote.interceptor

import okhttp3.logging.HttpLoggingInterceptor
import app.logging2.LogHelper
import okhttp3.Response
import okhttp3.Interceptor.Chain
import okhttp3.Interceptor

/**
 * Logs each outgoing request with the device id in the url and the header values masked.
 */
class LogMashedInterceptor: Interceptor {

    companion object {
        private var TAG: String = "LogMashedInterceptor"
    }

    private val bean = HttpLoggingInterceptor { msg -> LogHelper.infoTagged(TAG, msg) }

    init {
        // log level
        bean.level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Masks only the path segment that follows the first "devices/", ending at the next slash or
     * the end of the string. Example: "/v1/users/devices/abc/x" has five slashes, so "abc" is
     * replaced by LogHelper.mask("abc").
     */
    private fun mashDeviceIdOnUrl(url: String): String{
        val targetUrl = url
        // URLs from other hosts keep their full text, since removePrefix leaves non-matching
        // strings as they are.
        val replaceUrl = targetUrl.removePrefix("https://api.backend.example")
        var countSlash = 0
        for (i in replaceUrl.indices) {
            if (replaceUrl[i] == '/') countSlash += 1
        }
        // Fewer than three slashes, or no "devices/", returns the stripped URL unmasked.
        if(countSlash >= 3 && replaceUrl.indexOf("devices/") != -1){
            // 8 is the length of "devices/", so startIndex points at the first character of the
            // id.
            val startIndex = replaceUrl.indexOf("devices/") + 8 // replace after devices/
            val endIndex = replaceUrl.indexOf('/', startIndex)
            val replaceId = replaceUrl.substring(startIndex, if(endIndex == -1) replaceUrl.length else endIndex )
            return replaceUrl.replaceRange(startIndex, if(endIndex == -1) replaceUrl.length else endIndex, LogHelper.mask(replaceId)).toString()
        }
        return replaceUrl
    }

    override fun intercept(chain: Chain): Response {
        val request = chain.request()
        try {
            LogHelper.infoTagged(TAG,"SERVER --> ${request.method} ${mashDeviceIdOnUrl(request.url.toString())}")
            val headers = request.headers
            val count = headers.size
            for (i in 0 until count) {
                val name = headers.name(i)
                // Header lines go to debug level, while the request line above goes to info.
                LogHelper.debugTagged(TAG,"SERVER $name: ${LogHelper.mask(headers.value(i))}")
            }
        }catch(e: Exception){ }
        return chain.proceed(request)
    }
}
