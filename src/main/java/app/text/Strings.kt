package app.text

/** Text of the app's small value classes. */
object Strings {
    /** [value] between [prefix] and [suffix]: `wrap(2, "Vertical(value=", ")")` is "Vertical(value=2)". */
    @JvmStatic
    fun wrap(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
