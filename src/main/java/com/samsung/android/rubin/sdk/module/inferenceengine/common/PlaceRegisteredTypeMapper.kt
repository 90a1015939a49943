/*
 * Maps a raw string to PlaceRegisteredType by exact constant name, case-sensitive unlike the
 * calendar category mapper, and returns UNKNOWN when no constant matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

internal class PlaceRegisteredTypeMapper : ContractMapperInterface<String, PlaceRegisteredType> {

    override fun map(from: String): PlaceRegisteredType {
        return try {
            PlaceRegisteredType.valueOf(from)
        } catch (e: IllegalArgumentException) {
            PlaceRegisteredType.UNKNOWN
        } catch (e: NullPointerException) {
            PlaceRegisteredType.UNKNOWN
        }
    }
}
