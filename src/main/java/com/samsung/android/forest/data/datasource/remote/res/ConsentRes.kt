/*
 * Holds one consent entry: an id, an optional parent id, a type and a uri.
 */
package com.samsung.android.forest.data.datasource.remote.res

data class ConsentRes(
    val id: Int,
    val parentId: Int?,
    val type: String,
    val uri: String
)
