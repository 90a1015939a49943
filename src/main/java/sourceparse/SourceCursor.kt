package sourceparse

/**
 * Reads a Compose source-information string left to right. [position] is the index of the next
 * character; the caller moves it past the separators it has checked with [isAt].
 */
class SourceCursor(private val data: String) {
    var position: Int = 0

    fun atEnd(): Boolean = position >= data.length

    fun isAt(c: Char): Boolean = position < data.length && data[position] == c

    /**
     * Returns the text from [position] up to the first character of [delimiters] (or the end) and
     * leaves [position] on that delimiter.
     */
    fun takeUntil(delimiters: String): String {
        val start = position
        while (position < data.length && delimiters.indexOf(data[position]) < 0) {
            position++
        }
        return data.substring(start, position)
    }

    /** Like [takeUntil], read as a decimal number; a malformed number fails the parse. */
    fun parseInt(delimiters: String): Int {
        val text = takeUntil(delimiters)
        return text.toIntOrNull() ?: fail("expected a number but found \"$text\"")
    }

    /** Fails when the text ended where a closing delimiter was expected. */
    fun verify() {
        if (atEnd()) fail("unexpected end")
    }

    fun fail(message: String): Nothing =
        throw IllegalArgumentException("Malformed source information at $position: $message")
}
