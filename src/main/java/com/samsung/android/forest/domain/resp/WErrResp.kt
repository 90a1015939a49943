package com.samsung.android.forest.domain.resp

import result.Result

/**
 * Base class of error responses.
 */
sealed class WErrResp<T>(ex: Throwable) : Result<T>(ex) {
    /**
     * A message-only error is wrapped in a plain Exception.
     */
    constructor(msg: String) : this(Exception(msg))
}
