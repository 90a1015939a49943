package insight.schema

/**
 * What the suggestion service accepts of the core schema: the version it targets, the lowest
 * version it still reads, and the versions it refuses.
 */
data class CoreSchemaCapability(
    val versionTarget: Long,
    val versionMin: Long,
    val versionExcluded: List<Long>,
)
