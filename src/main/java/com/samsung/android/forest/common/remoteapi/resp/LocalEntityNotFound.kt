package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

/** an entity to be read not detected */
class LocalEntityNotFound<T>(msg: String) :
    LocalErr<T>(ErrorCode.RESP_LOCAL_ENTITY_NOT_FOUND, msg) {
    /**
     * Only the message carries over, falling back to the class name when it is null.
     */
    override fun <E> mapErr(): LocalEntityNotFound<E> {
        return LocalEntityNotFound(ex.message ?: "LocalEntityNotFound")
    }

}
