package cookies

import java.util.regex.Pattern

/**
 * Patterns for the tokens of a cookie expiry date ("Wed, 21 Oct 2015 07:28:00 GMT").
 * The month names sit four characters apart after the five-character "(?i)(" prefix, so
 * `indexOf(name) / 4` is the one-based month number.
 */
object CookieParser {
    @JvmField
    val YEAR_PATTERN: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

    @JvmField
    val MONTH_PATTERN: Pattern =
        Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

    @JvmField
    val DAY_OF_MONTH_PATTERN: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

    @JvmField
    val TIME_PATTERN: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")
}
