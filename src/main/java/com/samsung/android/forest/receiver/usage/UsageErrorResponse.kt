/*
 * Code and message of a UsageError, in the shape Gson serializes into the error bundle.
 */
package com.samsung.android.forest.receiver.usage

data class UsageErrorResponse(
    val code: String,
    val message: String,
)
