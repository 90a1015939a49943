/*
 * Base for server errors whose postprocess retries the invocation: while the retry count is low
 * enough and a token can be fetched, the retried response replaces this one; otherwise this error
 * is returned unchanged.
 */
package com.samsung.android.forest.common.remoteapi.resp

import api.AuthToken
import api.Invocation

import logging.Logger

import android.content.Context

import db.L_2

abstract class RetriableErr<T>(org: L_2<T>) : DwbResponse<T>(org) {

    companion object {
        private val TAG = RetriableErr::class.simpleName
    }

    override suspend fun postprocess(ctx: Context, invo: Invocation): DwbResponse<T> {
        var response: DwbResponse<T> = this
        Logger.d(TAG, "retry server call")
        // Counts 0 and 1 allow another attempt; from 2 on, no retry is made.
        if (invo.retryCount < 2) {
            // A null token skips the retry, so response stays this error.
            AuthToken.fetch(ctx)?.also { token ->
                response = invo.retry(ctx, token)
            }
        }
        return response
    }
}
