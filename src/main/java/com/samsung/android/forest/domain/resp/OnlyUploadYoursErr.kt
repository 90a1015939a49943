/*
 * Fixed-message error for uploading another device's data; map ignores the throwable.
 */
package com.samsung.android.forest.domain.resp

class OnlyUploadYoursErr<T> : WErrResp<T>(msg = "you can't upload other device's data") {

    override fun <E> map(ex: Throwable): OnlyUploadYoursErr<E> {
        return OnlyUploadYoursErr()
    }
}
