package com.samsung.android.forest.data.datasource.remote

import results.DataResult

/** A success carrying [transform] of this value; a failure stays the same failure. */
inline fun <T, R> DataResult<T>.map(transform: (T) -> R): DataResult<R> {
    val cause = ex
    @Suppress("UNCHECKED_CAST")
    return if (cause != null) DataResult(cause) else DataResult.success(transform(value as T))
}
