/*
 * Looks up an enum constant by its exact name, returning the supplied default instead of throwing
 * when nothing matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common

internal inline fun <reified T: Enum<T>> enumFromString(value: String, default: T): T {
    return try {
        enumValueOf(value)
    } catch (e: IllegalArgumentException) {
        default
    } catch (e: NullPointerException) {
        default
    }
}
