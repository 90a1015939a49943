/*
 * Turns a stored trip type name into a TripType, returning UNKNOWN when no constant matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

internal class TripTypeMapper : ContractMapperInterface<String, TripType> {

    override fun map(from: String): TripType {
        var type = TripType.UNKNOWN
        try {
            // The whole string must exactly match a constant name, including case and spacing, or
            // the result stays UNKNOWN.
            type = TripType.valueOf(from)
        } catch (iae: IllegalArgumentException) {
            // Unrecognised names stay UNKNOWN
        } catch (ne: NullPointerException) {
        }
        return type
    }

}
