package app.version

/**
 * A binary version number: a major, a minor and a patch component,
 * optionally followed by further components.
 */
public abstract class BinaryVersion(vararg numbers: Int) {

    /**
     * All components of the version.
     */
    @JvmField
    val a: IntArray = numbers

    /**
     * The major version component. -1 value indicates version is unknown or unspecified.
     */
    @JvmField
    val b: Int = a.getOrElse(0) { -1 }

    /**
     * The minor version component. -1 value indicates version is unknown or unspecified.
     */
    @JvmField
    val c: Int = a.getOrElse(1) { -1 }

    /**
     * The patch version component. -1 value indicates version is unknown or unspecified.
     */
    @JvmField
    val d: Int = a.getOrElse(2) { -1 }

    /**
     * The extra version numbers which follow patch.
     */
    @JvmField
    val e: List<Int> =
        if (a.size > 3) {
            // at most 1024 components are supported
            require(a.size <= 1024) {
                "BinaryVersion with length more than 1024 are not supported. " +
                    "Provided length ${a.size}."
            }
            // Components past the patch are copied into a separate list, so a five-part version
            // 1.2.3.4.5 gives [4, 5].
            a.drop(3)
        } else {
            // Versions with three or fewer components have no extras, and an empty list keeps
            // equals consistent between them.
            emptyList()
        }

    // Returns true if this version is greater than or equal to the given one.
    fun a(major: Int, minor: Int, patch: Int): Boolean {
        // Compares major, then minor, then patch, and ignores extra components. For example 1.4.2
        // against (1, 4, 0) is true, and against (1, 5, 0) is false. A missing component is -1, so
        // it ranks below any non-negative requirement.
        if (b > major) return true
        if (b < major) return false
        if (c > minor) return true
        if (c < minor) return false
        return d >= patch
    }

    final override fun equals(other: Any?): Boolean {
        // Versions of different subclasses are never equal, even with the same numbers.
        if (other == null || this.javaClass != other.javaClass) return false

        val that = other as BinaryVersion
        return b == that.b &&
            c == that.c &&
            d == that.d &&
            e == that.e
    }

    final override fun hashCode(): Int {
        var result = b
        result += 31 * result + c
        result += 31 * result + d
        result += 31 * result + e.hashCode()
        return result
    }

    /**
     * Printing stops at the first -1, so [1, -1, 3] prints "1", and an empty or all-unknown
     * version prints "unknown".
     */
    final override fun toString(): String {
        // -1 marks an undefined component
        val filteredComponents =
            a.takeWhile { it != -1 }
        return if (filteredComponents.isEmpty()) {
            "unknown"
        } else {
            filteredComponents.joinToString(".")
        }
    }
}
