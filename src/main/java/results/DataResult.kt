package results

/** The result of the policy (SCPM) data source; see [common.Result]. */
typealias DataResult<T> = common.Result<T>
