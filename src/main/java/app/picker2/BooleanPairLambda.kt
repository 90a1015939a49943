/*
 * Adapts a two-argument change callback by passing only the new value to invokeSilence. Mode 0
 * returns Unit, and other modes cast the result to Boolean, failing if it is not one.
 */
package app.picker2

class BooleanPairLambda(
    val mode: Int,
    val invokeSilence: (Boolean) -> Any?,
) : (Boolean, Boolean) -> Any {
    override fun invoke(old: Boolean, new: Boolean): Any =
        when (mode) {
            0 -> {
                invokeSilence(new)
                Unit
            }
            else -> invokeSilence(new) as Boolean
        }
}
