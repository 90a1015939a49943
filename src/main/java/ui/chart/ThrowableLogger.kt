package ui.chart

/**
 * A throwable handler that discards everything passed to it.
 */
object ThrowableLogger : (Throwable) -> Unit {
    // Ignores the throwable.
    override fun invoke(throwable: Throwable) {
    }

}
