/*
 * Describes one consent entry: id, optional parent id, type and URI.
 */
package com.samsung.android.forest.common.remoteapi.resp

data class ConsentRes(
    val id: Int,
    val parentId: Int?,
    val type: String,
    val uri: String
)
