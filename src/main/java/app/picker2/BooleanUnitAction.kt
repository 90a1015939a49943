/*
 * The invoke method does nothing in either mode. ZERO_MODE and ONE_MODE are shared instances for
 * modes 0 and 1.
 */
package app.picker2

class BooleanUnitAction(val mode: Int) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    companion object {
        val ZERO_MODE = BooleanUnitAction(0)
        val ONE_MODE = BooleanUnitAction(1)
    }
}
