package app.result

/** The result of an activity started for a result (code and data). */
typealias ActivityOutcome = androidx.activity.result.ActivityResult

/** Told about a result when it comes back. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
