/*
 * Turns a stored state name into a TripState, returning UNKNOWN when no constant matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

internal class TripEventStateMapper : ContractMapperInterface<String, TripState> {

    override fun map(from: String): TripState {
        var state = TripState.UNKNOWN
        try {
            // The lookup is exact and case-sensitive, with no trimming, unlike the category
            // mapper.
            state = TripState.valueOf(from)
        } catch (iae: IllegalArgumentException) {
            // Unrecognised names stay UNKNOWN
        } catch (ne: NullPointerException) {
        }
        return state
    }

}
