package common

/**
 * Outcome of a policy (SCPM) call: a success carries [value], a failure carries its cause in [ex].
 */
class Result<out T> private constructor(val value: T?, val ex: Throwable?) {
    /** A failure with [ex] as its cause. */
    constructor(ex: Throwable) : this(null, ex)

    val isSuccess: Boolean
        get() = ex == null

    companion object {
        @JvmStatic
        fun <T> success(value: T): Result<T> = Result(value, null)

        @JvmStatic
        fun <T> error(message: String): Result<T> = Result(IllegalStateException(message))

        @JvmStatic
        fun <T> wrapThrowable(ex: Throwable): Result<T> = Result(ex)
    }
}
