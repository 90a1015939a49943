package com.samsung.android.rubin.sdk.common

/**
 * Contract flags are stored as integers: 1 is true, anything else false.
 */
class IntToBooleanMapper : ContractMapperInterface<Int, Boolean> {
    override fun map(from: Int): Boolean {
        return from == 1
    }
}
