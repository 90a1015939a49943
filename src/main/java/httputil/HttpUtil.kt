package httputil

import java.util.TimeZone

/**
 * Shared values of the HTTP helpers.
 */
object HttpUtil {
    /** Dates in HTTP headers are in GMT. */
    @JvmField
    val UTC: TimeZone = TimeZone.getTimeZone("GMT")
}
