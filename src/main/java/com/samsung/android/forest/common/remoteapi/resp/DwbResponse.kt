/*
 * Wraps an HttpResult for remote API calls and reports its success, status code, body and an
 * optional server error code. Subclasses mark specific outcomes, and mapErr turns an error into
 * the same kind of error for another body type; some subclasses do this through mapOrigin, which
 * copies the status and body text into a new result. getBodyString may replace org with a rebuilt
 * result, so later reads still see the error text.
 */
package com.samsung.android.forest.common.remoteapi.resp

import invocation.Invocation

import http.MediaType
import http.ResponseBody

import android.content.Context

import db.HttpResult

import feature.FeatureFlags

import logging.Logger

abstract class DwbResponse<T>(
    var org: HttpResult<T>
) {

    private val tag = javaClass.simpleName
    /**
     * Read once at construction; the result that getBodyString swaps in reuses this same code.
     */
    val httpStatusCode = org.rawResponse.code()
    var serverErrCode = ""
        private set

    /**
     * Builds a synthetic result whose body is msg typed as JSON; serverErrCode is set only after
     * the primary constructor has run.
     */
    constructor(httpCode: Int, msg: String, newServerErrCode: String = "") :
            this(HttpResult.create(httpCode, ResponseBody.create(MediaType.parse("application/json"), msg))) {
        this.serverErrCode = newServerErrCode
    }

    constructor(body: ErrBody, httpCode: Int) : this(httpCode, body.message, body.code)

    fun getBody(): T? {
        return org.body
    }

    fun getBodyString(): String {
        if (isSuccess) {
            return org.body.toString()
        }
        // The error body can only be read once, so it is cached back into a fresh result
        val s = org.errorBody?.string()
        if (s != null) {
            org = HttpResult.create(httpStatusCode, ResponseBody.create(MediaType.parse("application/json"), s))
            return s
        }
        return ""
    }

    val isError: Boolean
        get() = !isSuccess

    val isSuccess: Boolean
        get() = org.rawResponse.isSuccessful

    open fun log(): DwbResponse<T> {
        val result = if (isSuccess) "OK" else "ERR"
        val className = javaClass.simpleName
        val responseHead =
            "SERVER $result[$httpStatusCode]: ${className} "
        // Developer builds log the head and body on one line; other builds put the body in a
        // continued entry.
        if (FeatureFlags.isEnabled("is.support.developer.binary")) {
            Logger.log(tag, "$responseHead ${getBodyString()}")
        } else {
            Logger.log(tag, responseHead)
            Logger.logContinued(tag, " -> ${getBodyString()}")
        }
        return this
    }

    /**
     * Logs only on error, and returns true so the caller can branch on failure.
     */
    val logIfErr: Boolean
        get() {
            if (isError) {
                log()
                return true
            }
            return false
        }

    abstract fun <E> mapErr(): DwbResponse<E>

    fun <E> mapOrigin(): HttpResult<E> {
        return HttpResult.create<E>(
            httpStatusCode,
            ResponseBody.create(MediaType.parse("application/json"), getBodyString())
        )
    }

    open suspend fun postprocess(ctx: Context, invo: Invocation): DwbResponse<T> {
        return this
    }

    open fun <E> fill(body: E): DwbResponse<E> {
        return SuccessResp(body)
    }
}
