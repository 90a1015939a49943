package result

/** Another name of [Result] in some callers. */
typealias Outcome<T> = Result<T>

/** Another name of [Result] in some callers. */
typealias Resp<T> = Result<T>
