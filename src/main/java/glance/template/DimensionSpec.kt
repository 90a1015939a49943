/*
 * Bundles a dimension value with its unit, a count, an offset and an optional alignment.
 */
package glance.template

import android.content.Context
import dimension.DimensionAlignment
import dimension.DimensionUnit
import app.utils.AppUtils

class DimensionSpec(
    @JvmField val value: Float,
    @JvmField val unit: DimensionUnit?,
    @JvmField val count: Int,
    @JvmField val offset: Float,
    @JvmField val alignment: DimensionAlignment?,
) {
    /**
     * Reads the value from a float resource through AppUtils, with zero offset and no alignment.
     */
    constructor(context: Context, resId: Int, unit: DimensionUnit?, count: Int) : this(
        value = AppUtils.getFloatResource(context, resId),
        unit = unit,
        count = count,
        offset = 0.0f,
        alignment = null,
    )

    /**
     * Defaults to DP units, zero offset and no alignment.
     */
    constructor(value: Float, count: Int) : this(value, DimensionUnit.DP, count, 0.0f, null)

    /**
     * Same defaults, but keeps the given alignment.
     */
    constructor(value: Float, count: Int, alignment: DimensionAlignment?) : this(value, DimensionUnit.DP, count, 0.0f, alignment)
}
