package com.samsung.android.rubin.sdk.common

/**
 * Contract flags are stored as integers in a cursor: 1 is true, anything else false. A bundle
 * holds them as Booleans already.
 */
class IntToBooleanMapper : ContractMapperInterface<Int, Boolean> {
    override fun map(from: Int): Boolean {
        return from == 1
    }

    override fun isEnableToBundle(): Boolean = false
}
