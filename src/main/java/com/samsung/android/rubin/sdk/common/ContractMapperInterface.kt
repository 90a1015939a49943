package com.samsung.android.rubin.sdk.common

/**
 * Converts a raw contract value (as read from a cursor or bundle) into a model value. The cursor
 * readers look up the From type argument of the first implemented interface to pick the getter.
 */
interface ContractMapperInterface<in From, out To> {
    fun map(from: From): To
}
