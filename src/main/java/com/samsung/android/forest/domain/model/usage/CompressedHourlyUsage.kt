/*
 * Stores an hourly value list compactly by keeping only non-zero hours, each packed with its hour
 * index into one Int. decompress rebuilds a 24-entry list, with zero for absent hours, and
 * equality and hashing go by the packed array's contents.
 */
package com.samsung.android.forest.domain.model.usage

import app.logging2.LogHelper

class CompressedHourlyUsage(hourlyList: List<Int>) {
    companion object {
        private const val VALUE_BITS = 23
        private const val VALUE_MASK = (1 shl 23) - 1
    }

    // Each non-zero hour is packed as (hour shl VALUE_BITS) or value
    private val compressed: IntArray = IntArray(hourlyList.size).let { array ->
        var count = 0
        hourlyList.forEachIndexed { hour, value ->
            if (value > VALUE_MASK)
                LogHelper.errorTagged(
                    "CompressedHourlyUsage",
                    "hourly value : $value exceeds $VALUE_MASK"
                )

            if (value != 0) {
                // Hour 3 with value 100 packs as (3 shl 23) or 100 = 25165924; decompress splits
                // it back with ushr 23 and the mask.
                array[count] = (hour shl VALUE_BITS) or value
                count++
            }
        }
        array.copyOf(count)
    }

    fun decompress() = IntArray(24).also {
        compressed.forEach { value ->
            it[value ushr VALUE_BITS] = value and VALUE_MASK
        }
    }.toList()

    override fun equals(other: Any?) = (other as? CompressedHourlyUsage)?.compressed?.contentEquals(compressed) ?: false
    override fun hashCode(): Int = compressed.contentHashCode()
}
