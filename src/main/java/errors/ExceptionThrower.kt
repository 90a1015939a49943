package errors

import kotlin.Exception as LambdaException

/**
 * Rethrows the failure of a lambda run elsewhere, in the caller's frame; never returns normally.
 */
interface ExceptionThrower {
    fun throwException(exception: LambdaException): Any
}
