package sourcedata

/**
 * Where a call sits in its source file. A line number or length the source information leaves
 * out is -1.
 */
data class LocationInfo(
    val lineNumber: Int,
    val offset: Int,
    val length: Int,
    val isRepeatable: Boolean,
)
