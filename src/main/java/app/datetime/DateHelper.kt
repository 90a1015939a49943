package app.datetime

import android.content.Context
import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Provides methods for working with dates and moments.
 *
 * This object uses the `Moment` class for representing and manipulating dates and moments. It provides convenience methods
 * for obtaining the current moment, the start of today, and formatting date ranges for display.
 */
object DateHelper {
    /** [epochMillis] as local date and time ("yyyy-MM-dd HH:mm:ss") in the system zone, for logs. */
    fun formatTime(epochMillis: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(epochMillis))

    /** Now, in the system default zone. */
    fun now(): Moment = now(null)


    /**
     * Formats the date range from start to end as a string.
     * The year is left out when both moments fall in the same year.
     * @param context the current context
     * @param start the start moment
     * @param end the end moment
     * @return a formatted string
     */
    fun formatRange(context: Context, start: Moment, end: Moment): String =
        if (start.getYear2() == end.getYear2()) DateUtils.formatDateRange(context, start.epochMillis, end.epochMillis, DateUtils.FORMAT_NO_YEAR) else
            DateUtils.formatDateRange(context, start.epochMillis, end.epochMillis, DateUtils.FORMAT_SHOW_YEAR)

    /**
     * Returns the specified ZoneId, or the system default if the zoneId is null.
     *
     * @param zoneId optional time zone identifier
     * @return the specified ZoneId if [zoneId] is not null, otherwise the system default
     */
    internal fun zoneOf(zoneId: String?) : ZoneId {
        // A null id means the system default as of this call, so two calls can give different
        // zones if the device zone changes. ZoneId.of throws for an id it cannot parse.
        return if(zoneId == null) ZoneId.systemDefault() else ZoneId.of(zoneId)
    }

    /**
     * Returns an epoch millis instance at the specified local date time.
     * When the local date time has several valid offsets, the last one is preferred.
     *
     * @param zone the time zone of the accurate instant
     * @param localDateTime the date time used at the local time zone
     * @return the epoch millis instance of the local date time
     */
    internal fun toEpochMillis(zone: ZoneId, localDateTime: LocalDateTime): Long {
        // Valid offsets number zero inside a spring-forward gap, one normally, and two inside a
        // fall-back overlap.
        val rules = zone.rules
        val validOffsets = rules.getValidOffsets(localDateTime)
        // For a gap, ofLocal with no preferred offset moves the local time later by the gap
        // length, so 02:30 in a one-hour gap becomes 03:30.
        return if(validOffsets.size <= 1) {
            ZonedDateTime.ofLocal(localDateTime, zone, null).toInstant().toEpochMilli()
        } else {
            // In an overlap the list is ordered earlier offset first, so last() picks the second
            // occurrence. With offsets [+02:00, +01:00], 02:30 gives 01:30Z instead of 00:30Z.
            ZonedDateTime.ofLocal(localDateTime, zone, validOffsets.last()).toInstant().toEpochMilli()
        }
    }

    /**
     * Creates a Moment based on the millis of the utc date time.
     * @param epochMillis the epoch time in milliseconds (UTC)
     * @return a Moment
     */
    fun utc(epochMillis: Long) = Moment(epochMillis, "UTC")

    /**
     * Returns a Moment from the given epoch milliseconds.
     *
     * @param epochMillis the epoch time in milliseconds (UTC)
     * @return a Moment
     */
    @JvmStatic
    fun fromEpochMillis(epochMillis: Long) = Moment(epochMillis)

    /**
     * Creates a Moment based on the LocalDateTime of the system default time zone.
     * @param localDateTime the date time used at the system default time zone
     * @return a Moment
     */
    fun fromLocalDateTime(localDateTime: LocalDateTime): Moment {
        // atZone already shifts a gap time forward, and toEpochMillis then resolves an overlap to
        // its later occurrence.
        val zonedDate = localDateTime.atZone(ZoneId.systemDefault())
        val utcInstant = toEpochMillis(zonedDate.zone, zonedDate.toLocalDateTime())
        // The result carries the system zone id explicitly rather than null, so it stays in that
        // zone even if the device default changes later.
        return Moment(utcInstant, zonedDate.zone.id)
    }

    /**
     * Creates a Moment based on the current instant at a specified time zone.
     * @param zoneId the optional time zone
     * @return a Moment at the [zoneId] time zone
     */
    fun now(zoneId: String?) = Moment(System.currentTimeMillis(), zoneId)

    /**
     * Creates a Moment pointing to the start of today.
     * Start of today is defined as 12:00 AM.
     * @return a Moment
     */
    @JvmStatic
    fun startOfToday() = now(null).withTime(0, 0)
}
