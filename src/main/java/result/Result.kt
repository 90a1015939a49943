package result

import android.content.Context
import app.logging2.LogHelper

/**
 * Outcome of a data-layer call: a [value] on success, an [ex] on failure. The server and local
 * errors of `com.samsung.android.forest.domain.resp` extend it, so a caller tells the failure
 * kind by type and may let it recover once ([onPostProcess]).
 */
open class Result<T>(
    val ex: Throwable?,
    val value: T? = null,
) {
    /** True when this is a failure. */
    @get:JvmName("getIsErr")
    val isErr: Boolean get() = ex != null

    /** True when this is a failure. */
    fun isErr(): Boolean = ex != null

    /** True when this is a success. */
    @get:JvmName("getIsSuccess")
    val isSuccess: Boolean get() = ex == null

    /** True when this is a success. */
    fun isSuccess(): Boolean = ex == null

    /** The same kind of failure for another value type, carrying [ex]. */
    open fun <E> map(ex: Throwable): Result<E> = Result(ex)

    /** The same kind of success carrying [newValue]. */
    open fun <E> map(newValue: E): Result<E> = Result(null, newValue)

    /** A success carrying [transform] of this value; a failure stays the same failure. */
    inline fun <E> map(transform: (T) -> E): Result<E> =
        if (isErr) map<E>(ex!!) else map(transform(value as T))

    /** This failure for another value type; only for a failure. */
    fun <E> mapErr(): Result<E> = map(ex ?: IllegalStateException("not a failure"))

    /**
     * Runs the recovery of this failure kind (e.g. refreshing an expired token) and tells whether
     * the call is worth one more try. A plain result has none.
     */
    open suspend fun onPostProcess(ctx: Context): Boolean = false

    /** Logs this result (a failure as an error) and returns it. */
    fun log(): Result<T> {
        if (isErr) {
            LogHelper.error("${javaClass.simpleName}: ${ex?.message}")
        } else {
            LogHelper.info("${javaClass.simpleName}: $this")
        }
        return this
    }

    /** Logs this result when it is a failure, and tells whether it is one. */
    /** The value of a success ([default] when it carries none); [default] for a failure. */
    fun getOrDefault(default: T): T = if (isErr) default else value ?: default

    fun logIfErr(): Boolean {
        if (isErr) log()
        return isErr
    }

    override fun toString(): String = if (isErr) "Err(${ex?.message})" else "Ok($value)"

    companion object {
        @JvmStatic
        fun <T> success(value: T): Result<T> = Result(null, value)

        @JvmStatic
        fun <T> failureOf(ex: Throwable): Result<T> = Result(ex)

        @JvmStatic
        fun <T> failure(ex: Throwable): Result<T> = Result(ex)

        /** A failure holding [ex]. */
        @JvmStatic
        fun <T> wrapThrowable(ex: Throwable): Result<T> = Result(ex)
    }
}
