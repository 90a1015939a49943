/*
 * Maps a string to the first allTpo entry whose contract context's toString equals it, else
 * Tpo.Unknown.UNKNOWN.
 */
package com.samsung.android.rubin.sdk.common

class TpoContextMapper : ContractMapperInterface<String, TpoContext> {
    override fun map(from: String): TpoContext {
        return allTpo.firstOrNull { it.contractTpoContext.toString() == from } ?: Tpo.Unknown.UNKNOWN
    }
}
