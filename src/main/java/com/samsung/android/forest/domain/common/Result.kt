package com.samsung.android.forest.domain.common

/** The data layer's result; see [result.Result]. */
typealias Result<T> = result.Result<T>
