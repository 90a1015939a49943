package app.result

/** The data layer's result type; see [result.Result]. */
typealias Result<T> = result.Result<T>
