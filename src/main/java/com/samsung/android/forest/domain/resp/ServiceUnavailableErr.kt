/*
 * Service-unavailable error; map carries over the throwable's message, using empty when null.
 */
package com.samsung.android.forest.domain.resp

class ServiceUnavailableErr<T>(msg: String) : WErrResp<T>(msg = msg) {

    override fun <E> map(ex: Throwable): ServiceUnavailableErr<E> {
        return ServiceUnavailableErr(ex.message ?: "")
    }
}
