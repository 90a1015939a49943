package insight.schema

/**
 * The document-schema capability the suggestion service publishes in its manifest meta-data: the
 * capability document's own version, the core schema capability, and one capability per
 * app-domain schema type, keyed by the schema type name.
 */
data class DocumentCapability(
    val version: Long,
    val coreSchemaCapability: CoreSchemaCapability,
    val appDomainCapabilities: Map<String, AppDomainCapability>,
)
