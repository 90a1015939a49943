/*
 * A local error with a fixed code and message for an unregistered service; mapErr creates a new
 * instance because there is no state to copy.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class ServiceNotRegistered<T> : LocalErr<T>(ErrorCode.RESP_SERVICE_NOT_REGISTERED, "service is not registered") {

    override fun <E> mapErr(): ServiceNotRegistered<E> {
        return ServiceNotRegistered()
    }
}
