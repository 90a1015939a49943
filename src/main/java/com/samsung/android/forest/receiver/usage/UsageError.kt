/*
 * Closed set of usage errors, each pairing a fixed code string with a human-readable message.
 */
package com.samsung.android.forest.receiver.usage

sealed class UsageError(val code: String, open val msg: String) {
    data object CalculationFailed : UsageError("CALCULATION_FAILED", "Internal error")
    data object PermissionDenied : UsageError("PERMISSION_DENIED", "Digital Wellbeing has no usage permission")
    data object BundleTooLarge : UsageError("BUNDLE_TOO_LARGE", "Bundle size exceeds 1MB limit")
    /**
     * Only this variant lets the caller supply the message, which is empty by default.
     */
    data class InvalidInput(override val msg: String = "") : UsageError("INVALID_INPUT", msg)
}
