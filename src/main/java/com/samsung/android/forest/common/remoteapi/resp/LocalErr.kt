/*
 * Base for errors raised on the device rather than by the server, each holding an exception and
 * logging it as soon as it is constructed.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode
import logging.Logger

/**
 * The status code is the ErrorCode ordinal plus 1000, so ordinal 3 gives 1003. Because init logs,
 * each mapErr copy logs again.
 */
sealed class LocalErr<T>(code: ErrorCode, val ex: Exception) :
    DwbResponse<T>(code.ordinal + 1000, ex.toString()) {

    constructor(code: ErrorCode, msg: String) : this(code, Exception(msg))

    init {
        this.log()
    }

    override fun log(): DwbResponse<T> {
        Logger.e(TAG, "${ex.javaClass.simpleName}: ${ex.message}")
        ex.printStackTrace()
        return super.log()
    }

    companion object {
        private val TAG = LocalErr::class.simpleName
    }
}
