package com.samsung.android.forest.domain.resp

/**
 * Plain success: the value is carried with no exception.
 */
class Success<T>(value: T) : WSuccessResp<T>(value) {

    /** Stays a Success when it carries another value, as the error kinds stay theirs. */
    override fun <E> map(newValue: E): Success<E> = Success(newValue)
}
