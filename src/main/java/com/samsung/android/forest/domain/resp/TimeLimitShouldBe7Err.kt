/*
 * Internal error response built from a message; map rebuilds the same kind from the throwable's
 * message, or an empty one.
 */
package com.samsung.android.forest.domain.resp

internal class TimeLimitShouldBe7Err<T>(
    msg: String
) : WErrResp<T>(msg) {
    override fun <E> map(ex: Throwable): TimeLimitShouldBe7Err<E> {
        return TimeLimitShouldBe7Err(ex.message ?: "")
    }
}
