package insight.schema

/**
 * One suggestion schema the app publishes documents under: the schema type name (the class's
 * SCHEMA_TYPE) and its version (SCHEMA_TYPE_VERSION), with the document class's simple name and
 * the schema model it belongs to (the package segment below the schema root, e.g. "wellbeing").
 */
data class SchemaType(
    val version: Long,
    val type: String,
    val className: String,
    val modelName: String,
)
