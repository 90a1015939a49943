/*
 * Local database error coded RESP_LOCAL_DB_ERR; mapErr rebuilds it from the message, falling back
 * to "LocalDbErr" when null.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

/**
 * error from the local db
 */
class LocalDbErr<T>(msg: String) : LocalErr<T>(ErrorCode.RESP_LOCAL_DB_ERR, msg) {
    override fun <E> mapErr(): LocalDbErr<E> {
        return LocalDbErr(ex.message ?: "LocalDbErr")
    }
}
