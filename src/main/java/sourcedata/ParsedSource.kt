package sourcedata

/**
 * The parsed form of one source-information string of a composable group.
 */
data class ParsedSource(
    val isCall: Boolean,
    val isInline: Boolean,
    val callName: String?,
    val sourceFile: String?,
    val parameters: List<ParameterInfo>,
    val packageHash: String?,
    val locations: List<LocationInfo>,
)
