package results

/** The data layer's result type; see [result.Result]. */
typealias DataResult<T> = result.Result<T>
