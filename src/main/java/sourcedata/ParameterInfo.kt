package sourcedata

/**
 * One parameter of a composable call: its index in the call, and the name and inline class the
 * source information gives for it, when it gives them.
 */
data class ParameterInfo(
    val index: Int,
    val name: String? = null,
    val inlineClass: String? = null,
)
