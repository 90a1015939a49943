package com.samsung.android.sdk.aisuggestion.schema.core

/**
 * Schema version constants used by the AI suggestion schema **core** layer.
 */
object CoreSchemaVersion {
    /** Current core schema version. */
    @JvmStatic
    val CURRENT_VERSION: Long = 6L
}
