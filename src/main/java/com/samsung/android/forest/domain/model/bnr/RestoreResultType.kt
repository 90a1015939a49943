package com.samsung.android.forest.domain.model.bnr

/**
 * Whether restoring an entry succeeded or failed.
 */
enum class RestoreResultType {
    RESULT_OK,
    RESULT_FAIL,
}
