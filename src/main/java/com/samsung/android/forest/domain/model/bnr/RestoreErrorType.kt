package com.samsung.android.forest.domain.model.bnr

/**
 * Reasons a restore can fail: bad data, unknown, or unsupported.
 */
enum class RestoreErrorType {
    INVALID_DATA,
    UNKNOWN_ERROR,
    NOT_SUPPORTED,
}
