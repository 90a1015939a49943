package com.samsung.android.forest.domain.resp

/** The data layer's result, of which the responses in this package are the kinds; see [result.Result]. */
typealias Result<T> = result.Result<T>
