package com.samsung.android.forest.domain.resp

/**
 * Plain success: the value is carried with no exception.
 */
class Success<T>(value: T) : WSuccessResp<T>(value) {
}
