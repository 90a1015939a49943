/*
 * Turns a comma-separated string of category names into a list of TripCategory values, using
 * UNKNOWN for any name it does not recognise.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

internal class TripCategoriesMapper : ContractMapperInterface<String, List<TripCategory>> {

    override fun map(from: String): List<TripCategory> {
        return from.split(",").map {
            var types = TripCategory.UNKNOWN
            try {
                // Each piece is trimmed before the exact name lookup, so an input with three
                // names, one of them unrecognised, gives three items with one UNKNOWN; an empty
                // string gives a single UNKNOWN.
                types = TripCategory.valueOf(it.trim())
            } catch (iae: IllegalArgumentException) {
                // Unrecognised names stay UNKNOWN
            } catch (ne: NullPointerException) {
            }
            types
        }
    }

}
