/*
 * Success response that requires a value and has fixed toString text; map keeps this kind around
 * the new value.
 */
package com.samsung.android.forest.domain.resp

class NoNeedToDownload<T>(value: T) : WSuccessResp<T>(value) {
    override fun toString(): String {
        return "no need to download now"
    }

    override fun <E> map(newValue: E): NoNeedToDownload<E> {
        return NoNeedToDownload(newValue)
    }
}
