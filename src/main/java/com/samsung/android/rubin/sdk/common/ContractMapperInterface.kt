package com.samsung.android.rubin.sdk.common

/**
 * Converts a raw contract value (as read from a cursor or bundle) into a model value. The readers
 * look up the From type argument of the first implemented interface to pick the getter.
 */
interface ContractMapperInterface<in From, out To> {
    fun map(from: From): To

    /**
     * Whether the mapper also applies to values read from a Bundle. A bundle keeps some values in
     * their model type already (a flag is a Boolean there, an Int in a cursor).
     */
    fun isEnableToBundle(): Boolean = true
}
