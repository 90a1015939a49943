/*
 * Invoked with a possible failure cause, it disposes the owner AnimatedNumber, which cancels its
 * animator.
 */
package animation2

class DisposeCallback(val owner: AnimatedNumber, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 0) {
            owner.dispose()
        } else {
            owner.dispose()
        }
    }
}
