/*
 * Success response that reports an upload was skipped; map puts a new value into the same kind.
 */
package com.samsung.android.forest.domain.resp

class SkipUploadingIfNoOtherDevice<T>(value: T) : WSuccessResp<T>(value) {
    override fun toString() = "upload skipped because there is no other device"
    override fun <E> map(newValue: E): SkipUploadingIfNoOtherDevice<E> = SkipUploadingIfNoOtherDevice(newValue)
}
