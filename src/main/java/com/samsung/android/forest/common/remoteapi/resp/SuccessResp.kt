/*
 * The success response: it wraps body through L_2.c, and only code in the same module can call its
 * constructor.
 */
package com.samsung.android.forest.common.remoteapi.resp

import logging.Logger

import db.L_2

/**
 * success case
 */
open class SuccessResp<T> internal constructor(body: T?) : DwbResponse<T>(L_2.c<T>(body)) {

    companion object {
        val TAG = SuccessResp::class.java.simpleName
    }

    /**
     * A success has no error to carry over, so it returns a SuccessResp with a null body and logs
     * a warning instead of throwing.
     */
    override fun <E> mapErr(): SuccessResp<E> {
        return SuccessResp<E>(null).also {
            Logger.w(TAG, "map() is only available to error response objects.")
        }
    }
}
