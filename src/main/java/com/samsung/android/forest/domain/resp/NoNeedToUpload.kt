/*
 * Success response with a nullable value and fixed text; map rewraps the new value in this kind.
 */
package com.samsung.android.forest.domain.resp

class NoNeedToUpload<T>(value: T?) : WSuccessResp<T>(value) {
    override fun toString(): String {
        return "no need to upload now"
    }

    override fun <E> map(newValue: E): NoNeedToUpload<E> {
        return NoNeedToUpload(newValue)
    }
}
