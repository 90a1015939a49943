package app.work.impl

/**
 * Bounds checks for list views over an array.
 */
object IndexChecks {
    /** [index] must be a position in 0..[size] (the end position included). */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /** [fromIndex]..[toIndex] must be a range of positions within 0..[size]. */
    @JvmStatic
    fun checkPositionIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
