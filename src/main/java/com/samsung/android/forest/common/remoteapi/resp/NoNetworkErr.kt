/*
 * A local error that keeps the exception it was given; mapErr passes that same exception to the
 * retyped instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class NoNetworkErr<T>(ex: Exception) : LocalErr<T>(ErrorCode.RESP_NO_NETWORK, ex) {

    override fun <E> mapErr(): NoNetworkErr<E> {
        return NoNetworkErr(ex)
    }
}
