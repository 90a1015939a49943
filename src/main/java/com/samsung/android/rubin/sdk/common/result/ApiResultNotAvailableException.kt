/*
 * Internal exception type that carries only a message string.
 */
package com.samsung.android.rubin.sdk.common.result

internal class ApiResultNotAvailableException(msg: String) : Exception(msg)
