/*
 * Success response with a nullable value and fixed toString text; map keeps this kind around the
 * new value.
 */
package com.samsung.android.forest.domain.resp

class NoDirtyData<T>(value: T?) : WSuccessResp<T>(value) {
    override fun toString(): String {
        return "no dirty found. all data is up to date"
    }

    override fun <E> map(newValue: E): NoDirtyData<E> {
        return NoDirtyData(newValue)
    }
}
