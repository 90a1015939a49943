/*
 * Models an error response as a code and a message, with optional metadata whose fields may each
 * be null.
 */
package com.samsung.android.forest.data.datasource.remote.resp

data class ErrBody(
    val code: String,
    val message: String,
    val metadata: Companion.MetaData? = null,
) {
    companion object {
        data class MetaData(val code: String?, val message: String?, val errorFields: List<String>?)
    }
}
