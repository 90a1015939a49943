/*
 * Immutable consent record: integer id, nullable parent id, type string and URI.
 */
package com.samsung.android.forest.domain.model.consent

data class ConsentModel(
    val id: Int,
    val parentId: Int?,
    val type: String,
    val uri: String,
)
