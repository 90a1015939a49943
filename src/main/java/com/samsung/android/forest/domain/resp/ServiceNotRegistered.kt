/*
 * Fixed-message error for an unregistered service; map ignores the throwable.
 */
package com.samsung.android.forest.domain.resp

class ServiceNotRegistered<T> : WErrResp<T>(msg = "service is not registered") {

    override fun <E> map(ex: Throwable): ServiceNotRegistered<E> {
        return ServiceNotRegistered()
    }
}
