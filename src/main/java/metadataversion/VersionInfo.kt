package metadataversion

/**
 * A binary version read from a stream: the numbers in order, major first.
 */
class VersionInfo(vararg val numbers: Int) {
    val major: Int get() = numbers.getOrElse(0) { -1 }
    val minor: Int get() = numbers.getOrElse(1) { -1 }
    val patch: Int get() = numbers.getOrElse(2) { -1 }

    override fun toString(): String = numbers.joinToString(".")
}
