/*
 * A local error with a fixed code and message for uploading data that isn't the caller's own;
 * mapErr has no state, so it creates a new instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class OnlyUploadYoursErr<T> : LocalErr<T>(ErrorCode.RESP_ONLY_UPLOAD_YOURS, "you can't upload other device's data") {

    override fun <E> mapErr(): OnlyUploadYoursErr<E> {
        return OnlyUploadYoursErr()
    }
}
