/*
 * Holds a row or column child's weight and fill flag; equals and hashCode use only these two
 * fields, with weights compared by Float.compareTo, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.forest.util

import app.collection.HashCodes

class WeightedParentData {
    @JvmField
    var weight: Float = 0f

    @JvmField
    var fill: Boolean = false

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is WeightedParentData -> false
        weight.compareTo(other.weight) != 0 -> false
        fill != other.fill -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Cross-axis alignment and flow layout data are always null and contribute 0.
        return (HashCodes.combine(weight.hashCode() * 31, 31, fill) + 0) * 31
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=null, flowLayoutData=null)"
}
