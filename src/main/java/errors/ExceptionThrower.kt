package errors

import kotlin.Exception

/**
 * Rethrows the failure of a lambda run elsewhere, in the caller's frame; never returns normally.
 */
interface ExceptionThrower {
    fun throwException(exception: Exception): Any
}
