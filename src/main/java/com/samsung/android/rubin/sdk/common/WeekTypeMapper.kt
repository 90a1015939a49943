/*
 * Adapts WeekType.fromString to the mapper interface; unrecognised strings give UNKNOWN.
 */
package com.samsung.android.rubin.sdk.common

class WeekTypeMapper : ContractMapperInterface<String, WeekType> {
    override fun map(from: String): WeekType {
        return WeekType.fromString(from)
    }
}
