package app.datetime

import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A Moment represents a specific point in time.
 *
 * @constructor takes the epoch time (in milliseconds from UTC) and the optional zone id as text.
 */
data class Moment(val epochMillis: Long, private val _zoneId: String?): Parcelable, Comparable<Moment> {

    /**
     * Creates a Moment that points to the specified epoch in milliseconds.
     * The time zone is the system default time zone.
     * @param epochMillis the epoch time in milliseconds
     */
    constructor (epochMillis: Long) : this(epochMillis, null)

    /**
     * Constructs a new Moment from a [Parcel] containing the serialized data.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()
    )

    /**
     * These caches sit outside the constructor, so they are never parcelled. They are filled on
     * first use, and concurrent first calls only write the same value twice.
     */
    private var localDateTime: LocalDateTime? = null

    private var zone: ZoneId? = null

    /** The zone id given at construction; null stands for the system default zone. */
    val zoneId: String? get() = _zoneId

    /** The day of the week of this moment in its zone. */
    val dayOfWeek: DayOfWeek get() = getDayOfWeek2()

    /** This moment moved by [days] calendar days in its zone (negative: back). */
    fun plusDays(days: Int): Moment = plusDays2(days)

    /** The epoch milliseconds of this moment. */
    val inWholeMilliseconds: Long get() = epochMillis

    /** This moment moved by [days] calendar days in its zone (same as [plusDays]). */
    fun addDays(days: Int): Moment = plusDays2(days)

    /** The time from this moment until now (negative when it lies ahead). */
    fun durationToNow(): java.time.Duration = java.time.Duration.ofMillis(System.currentTimeMillis() - epochMillis)

    /** This moment moved back by [days] calendar days in its zone. */
    fun minusDays(days: Long): Moment = plusDays2(-days.toInt())

    /** The start (00:00) of this moment's day in its zone. */
    fun startOfDay(): Moment = withTime(0, 0)

    /** The epoch milliseconds of this moment. */
    fun toEpochMillis(): Long = toEpochMillisInstant()

    /** The calendar date of this moment in its zone. */
    fun toLocalDate(): java.time.LocalDate = toLocalDateTime().toLocalDate()

    /**
     * Returns the weekday index (1-7) of moment with respect to the first week day
     * @return the week day index
     */
    fun getWeekdayIndex(): Int {
        // Gives the position within the locale's week. With a Monday start, Sunday is 7 - 1 = 6,
        // giving 7. With a Sunday start, Monday is 1 - 7 = -6, then +7 = 1, giving 2.
        val firstWeekDay = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        var index = getDayOfWeek2().value - firstWeekDay.value
        if(index < 0) {
            index += 7
        }
        return index + 1
    }

    /**
     * Returns the hour
     * @return the hour field
     */
    fun getHour2() = toLocalDateTime().hour

    /**
     * Returns the day of the week
     * @return the day of the week
     */
    fun getDayOfWeek2(): DayOfWeek = toLocalDateTime().dayOfWeek

    /**
     * Returns the year
     *
     * @return the year
     */
    fun getYear2() = toLocalDateTime().year

    /**
     * Returns the specified ZoneId, or the system default if the zoneId field is null.
     * The ZoneId is resolved once and cached.
     *
     * @return the specified ZoneId or the system default if the zone id is null
     */
    fun getZone(): ZoneId {
        // The zone is resolved once and kept. With a null id, the system default at the first call
        // stays fixed for this instance. An invalid id throws here on first use.
        var zoneId = zone
        if (zoneId == null) {
            zoneId = DateHelper.zoneOf(_zoneId)
            zone = zoneId
        }
        return zoneId
    }

    /**
     * Adds the specified month, day, hour, minute, and second fields to the Moment and returns a new Moment.
     *
     * @param month the amount of months to add (can be negative)
     * @param day the amount of days to add (can be negative)
     * @param hour the amount of hours to add (can be negative)
     * @param minute the amount of minutes to add (can be negative)
     * @param second the amount of seconds to add (can be negative)
     * @return a new Moment with the specified fields added
     */
    fun plusFields(month: Int, day: Int, hour: Int, minute: Int, second: Int): Moment {
        // Fields are applied largest first, on wall-clock time. Jan 31 plus 1 month and 1 day
        // clamps to Feb 28, then becomes Mar 1 in a non-leap year. Across a DST change, hours are
        // wall-clock hours, not elapsed time.
        var localDateTime = this.toLocalDateTime()
        if (month != 0) localDateTime = localDateTime.plusMonths(month.toLong())
        if (day != 0) localDateTime = localDateTime.plusDays(day.toLong())
        if (hour != 0) localDateTime = localDateTime.plusHours(hour.toLong())
        if (minute != 0) localDateTime = localDateTime.plusMinutes(minute.toLong())
        if (second != 0) localDateTime = localDateTime.plusSeconds(second.toLong())
        // The shifted local time is converted back with the gap and overlap rules of
        // DateHelper.toEpochMillis.
        val epochMillis = DateHelper.toEpochMillis(getZone(), localDateTime)
        // The original zone id, which may be null, is kept rather than the resolved zone.
        return Moment(epochMillis, _zoneId)
    }

    /**
     * Adds the specified number of days to the Moment and returns a new Moment.
     *
     * @param days the amount of days to add (can be negative)
     * @return a new Moment with the specified number of days added
     */
    fun plusDays2(days: Int) = plusFields(0, days, 0, 0, 0)

    /**
     * Adds the specified number of weeks to the Moment and returns a new Moment.
     *
     * @param weeks the amount of weeks to add (can be negative)
     * @return a new Moment with the specified number of weeks added
     */
    fun plusWeeks(weeks: Int) = plusFields(0, 7*weeks, 0, 0, 0)

    /**
     * Adds the specified number of hours to the Moment and returns a new Moment.
     *
     * @param amount the amount of hours to add (can be negative)
     * @return a new Moment with the specified number of hours added
     */
    fun plusHours2(amount: Int) = plusFields(0, 0, amount, 0, 0)

    /**
     * Adds the specified number of milliseconds to the Moment and returns a new Moment.
     *
     * @param millis the number of milliseconds to add (can be negative)
     * @return a new Moment with the specified number of milliseconds added
     */
    fun plusMillis(millis: Long) = Moment(epochMillis + millis, _zoneId)

    /**
     * Determines if the current Moment is equal to or before the specified Moment.
     *
     * @param thanThis the Moment to compare to
     * @return true if the current Moment is equal to or before the specified Moment, false otherwise
     */
    fun isBeforeOrEqual(thanThis: Moment) = thanThis.toEpochMillisInstant() - this.toEpochMillisInstant() >= 0L
    /**
     * Determines if the current Moment is before the specified Moment.
     *
     * @param thanThis the Moment to compare to
     * @return true if the current Moment is before the specified Moment, false otherwise
     */
    fun isBefore(thanThis: Moment) = thanThis.toEpochMillisInstant() - this.toEpochMillisInstant() > 0L

    /**
     * Compares this `Moment` instance with the specified `other` Moment.
     *
     * @param other the Moment to compare this Moment with
     * @return a negative integer, zero, or a positive integer as this `Moment` is less than, equal to, or greater than the specified `Moment`
     */
    fun compareInstant(other: Moment) = epochMillis.compareTo(other.epochMillis)

    /**
     * Returns the given date if this moment is before that date, otherwise returns this moment
     *
     * @param rhs the date moment
     * @return the later moment between this and [rhs] moments
     */
    fun laterOf(rhs: Moment) = if(rhs.epochMillis <= this.epochMillis) this else rhs

    /**
     * Returns the given date if this moment is after that date, otherwise returns this moment
     *
     * @param rhs the date moment
     * @return the earlier moment between this and [rhs] moments
     */
    fun earlierOf(rhs: Moment) = if(rhs.epochMillis > this.epochMillis) this else rhs

    /**
     * Returns a new Moment object representing the start of the week for the current date.
     *
     * @return A new Moment object representing the start of the week for the current date.
     */
    fun startOfWeek(): Moment {
        // previousOrSame keeps the time of day and only moves the date back, by 0 to 6 days.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val localDateTime = toLocalDateTime().with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        // The local time is read in this moment's zone, and the result keeps its zone id.
        return Moment(DateHelper.toEpochMillis(getZone(), localDateTime), _zoneId)
    }

    /**
     * Returns a new Moment object representing the end of the week.
     * The end of the week is calculated based on the locale's first day of the week.
     *
     * @return A new Moment object representing the end of the week.
     */
    fun endOfWeek(): Moment {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // This is the day before the first day. Monday start: (1 + 5) % 7 + 1 = 7, which is
        // Sunday. Sunday start: (7 + 5) % 7 + 1 = 6, which is Saturday.
        val lastDayOfWeek = DayOfWeek.of((firstDayOfWeek.value + 5) % DayOfWeek.values().size + 1)
        // Moving 6 days ahead and then back to lastDayOfWeek always lands in this moment's own
        // week. With a Monday start, a Wednesday goes to the next Tuesday and back to Sunday; a
        // Sunday goes to Saturday and back to itself.
        val localDateTime = plusDays2(6).toLocalDateTime().with(TemporalAdjusters.previousOrSame(lastDayOfWeek))
        return Moment(DateHelper.toEpochMillis(getZone(), localDateTime), _zoneId)
    }

    /**
     * Sets the time of the day in this moment.
     * @param hour the hour of the day
     * @param minute the minute of the day
     * @return a new Moment
     */
    fun withTime(hour: Int, minute: Int): Moment {
        val localDateTime = toLocalDateTime()
        val mYear = localDateTime.year
        val mMonth = localDateTime.monthValue
        val mDay = localDateTime.dayOfMonth
        val zoneId = _zoneId
        val zone = DateHelper.zoneOf(zoneId)
        // hour % 24 maps 24 to 0 on the same date. A negative hour, or a minute outside 0–59,
        // makes LocalDateTime.of throw DateTimeException. Seconds and nanos are zeroed.
        val date = LocalDateTime.of(mYear, mMonth, mDay, hour % 24, minute, 0, 0)
        val epochMillis = DateHelper.toEpochMillis(zone, date)
        return Moment(epochMillis, zoneId)
    }

    /**
     * Converts the epoch millis to a LocalDateTime date in this instance's time zone.
     * The LocalDateTime of this instance is lazily instantiated.
     */
    fun toLocalDateTime(): LocalDateTime {
        // The zone is resolved when the value is first computed. Later calls reuse this local time
        // even if the system default zone has changed since.
        var time = localDateTime
        if(time == null) {
            time = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.epochMillis), DateHelper.zoneOf(_zoneId))
            localDateTime = time
        }
        return time
    }

    /**
     * Returns a new Moment object that is set to the beginning of the current hour.
     * The new Moment object will have the same year, month, day, and hour, but with the minute, second, and millisecond values set to zero.
     *
     * @return A new Moment object that is set to the beginning of the current hour.
     */
    fun startOfHour(): Moment = withTime(this.getHour2(), 0)

    /**
     * Returns a new Moment object in the UTC timezone,
     * with the same epoch milliseconds as the current object.
     *
     * @return A new Moment object in the UTC timezone.
     */
    fun toUtc() = Moment(this.toEpochMillisInstant(), "UTC")

    /**
     * Determines if the current Moment occurs at the same time instant as the given Moment.
     *
     * @param other the Moment to compare to
     * @return true if the current Moment occurs at the same time instant as the given Moment, false otherwise
     */
    fun isSameInstant(other: Moment?) : Boolean {
        return if (other == null) false else this.toEpochMillisInstant() == other.toEpochMillisInstant()
    }

    /**
     * Returns true if this instance occurs at the same day as the given date.
     *
     * @param other the date to check against
     * @return true if this instance occurs at the same day as the given date, false otherwise
     */
    fun isSameDay(other: Moment?) : Boolean {
        return other?.let {
            // Both sides are rebuilt with a null zone, so "same day" means the same calendar date
            // in the system default zone, whatever zones the two moments carry.
            DateHelper.fromEpochMillis(toEpochMillisInstant()).until(it).daysBetween() == 0L
        }?: false
    }

    /**
     * Returns true if this instance occurs the same day as the given epoch millis.
     *
     * @param epochMillis the epoch millis to compare to
     * @return true if this instance occurs the same day as the given epoch millis, false otherwise
     */
    fun isSameDayAsMillis(epochMillis: Long) : Boolean {
        // Same rule as isSameDay: dates are compared in the system default zone.
        return DateHelper.fromEpochMillis(toEpochMillisInstant())
            .until(DateHelper.fromEpochMillis(epochMillis)).daysBetween() == 0L
    }

    /**
     * Checks if the given moment is in the same week as this moment.
     *
     * @param other The moment to check.
     * @return `true` if the given moment is in the same week as this moment, `false` otherwise.
     */
    fun isSameWeek(other: Moment?): Boolean =
        other != null && DateHelper.fromEpochMillis(toEpochMillisInstant())
            .until(DateHelper.fromEpochMillis(other.toEpochMillisInstant())).weeksBetween() == 0L

    /**
     * Returns the epoch milliseconds (UTC), as stored in this instance.
     *
     * @return the epoch milliseconds (UTC) (1,000th of a second since 1970/01/01 00:00:00Z)
     */
    fun toEpochMillisInstant(): Long {
        // The stored field is returned as is, whether or not the local time is cached. equals,
        // hashCode and comparisons all go through this value.
        return this.epochMillis
    }

    /**
     * Writes the details of the Moment instance to the given Parcel.
     *
     * @param dest the Parcel to write the details to
     * @param flags the flags to use for writing the details (unused)
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, long then string, must match the reads in the Parcel constructor. A
        // null zone id is written and read back as null.
        dest.writeLong(this.epochMillis)
        dest.writeString(this._zoneId)
    }

    /**
     * Describes the contents of the Moment instance.
     *
     * @return an integer indicating the type of contents in the Parcelable object
     */
    override fun describeContents() = 0

    /**
     * Returns the string representation of this moment
     * @return this moment in string format
     */
    override fun toString(): String{
        // The zone shown comes from _zoneId, with null read as the system default.
        return ZonedDateTime.of(toLocalDateTime(), DateHelper.zoneOf(_zoneId)).toString()
    }

    /**
     * Checks if this moment falls on the same week day as the end of its week.
     * @return `true` if this moment falls on the last day of its week, `false` otherwise.
     */
    fun isEndOfWeekDay(): Boolean {
        // Only weekdays are compared, so any moment on the locale's last weekday matches, in any
        // week.
        return this.getDayOfWeek2() == this.endOfWeek().getDayOfWeek2()
    }


    /**
     * Compares the current object with the specified other object for equality.
     *
     * @param other the other object to compare with
     * @return the result of the comparison
     */
    override fun equals(other: Any?) =
        if (other is Moment) this.toEpochMillisInstant() == other.toEpochMillisInstant() else false

    /**
     * Compares this Moment object to another Moment object.
     *
     * @param other The Moment object to compare to.
     * @return A negative integer, zero, or a positive integer as this Moment object is less than, equal to, or greater than the specified Moment object.
     */
    override fun compareTo(other: Moment) = this.compareInstant(other)

    /**
     * Returns a hash code for this object.
     *
     * @return the hash code value for this object
     */
    override fun hashCode(): Int = this.toEpochMillisInstant().hashCode()

    /**
     * Returns the duration between this moment and the given moment.
     *
     * @param to the date representing the end of the duration
     * @return the duration between the two dates
     */
    infix fun until(to: Moment): TimeSpan = TimeSpan(this, to)

    /**
     * Both ends share this zone id, so day and week counts read them in the same zone.
     */
    fun untilNow(): TimeSpan = until(Moment(System.currentTimeMillis(), this._zoneId))

    /**
     * Returns a formatted string of a key corresponding to the
     * date hour portion of this moment.
     *
     * @return a formatted string of a key corresponding to the
     * year, month, day and hour portion of the date
     */
    fun toHourKey(): String {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // key is ten digits: year, month, day and hour on a 24-hour clock.
        val formatter: DateFormat = SimpleDateFormat("yyyyMMddHH", Locale.getDefault(Locale.Category.FORMAT))
        // The hour is taken in this moment's zone, not the device default.
        formatter.timeZone = TimeZone.getTimeZone(this.getZone())
        return formatter.format(Date(this.toEpochMillisInstant()))
    }

    /**
     * The companion object for the Moment class.
     * This object provides a [Parcelable.Creator] for creating new instances
     * of the Moment class from a [Parcel].
     */
    companion object {

        /** The helpers of [DateHelper], reachable as `Moment.utils` (a static field for Java). */
        @JvmField
        val utils: DateHelper = DateHelper

        /** Now, in the zone [zoneId] (null: the system default zone). */
        @JvmStatic
        fun now(zoneId: String? = null): Moment = DateHelper.now(zoneId)

        /** The moment [epochMillis], in the system default zone. */
        @JvmStatic
        fun fromEpochMillis(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** Same as [fromEpochMillis]. */
        @JvmStatic
        fun ofEpochMillis(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** Same as [fromEpochMillis]. */
        @JvmStatic
        fun ofEpochMilli(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** Same as [fromEpochMillis]. */
        @JvmStatic
        fun fromMillisSinceEpoch(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** Same as [fromEpochMillis]. */
        @JvmStatic
        fun of(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** Same as [fromEpochMillis]. */
        @JvmStatic
        fun from(epochMillis: Long): Moment = DateHelper.fromEpochMillis(epochMillis)

        /** The moment [epochMillis], in UTC. */
        @JvmStatic
        fun utc(epochMillis: Long): Moment = DateHelper.utc(epochMillis)

        /** Same as [utc]. */
        @JvmStatic
        fun ofUtcMillis(epochMillis: Long): Moment = DateHelper.utc(epochMillis)

        /** The start (00:00) of the UTC day of [epochMillis]. */
        @JvmStatic
        fun utcStartOfDay(epochMillis: Long): Moment = DateHelper.utc(epochMillis).withTime(0, 0)

        /** The start (00:00) of today, in the system default zone. */
        @JvmStatic
        fun startOfToday(): Moment = DateHelper.startOfToday()

        /** Same as [startOfToday]. */
        @JvmStatic
        fun today(): Moment = DateHelper.startOfToday()

        /** [moment] on its day at [hour]:[minute]. */
        @JvmStatic
        fun withTime(moment: Moment, hour: Int, minute: Int): Moment = moment.withTime(hour, minute)

        /** Same as [withTime]. */
        @JvmStatic
        fun atTime(moment: Moment, hour: Int, minute: Int): Moment = moment.withTime(hour, minute)

        /** The zone of a zone id text; null gives the system default zone. */
        @JvmStatic
        fun toZoneId(zoneId: String?): ZoneId = DateHelper.zoneOf(zoneId)

        /** The moment of a local date-time in the system default zone. */
        @JvmStatic
        fun fromLocalDateTime(localDateTime: LocalDateTime): Moment = DateHelper.fromLocalDateTime(localDateTime)

        /** Epoch milliseconds as a moment in the system default zone. */
        fun Long.toMoment(): Moment = DateHelper.fromEpochMillis(this)

        /**
         * A [Parcelable.Creator] for creating new [Moment] instances from a [Parcel].
         */
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR = object : Parcelable.Creator<Moment> {
            /**
             * Creates a new [Moment] instance from the specified [Parcel].
             *
             * @param parcel the parcel to read the moment data from
             * @return a new [Moment] instance created from the given parcel
             */
            override fun createFromParcel(parcel: Parcel): Moment {
                return Moment(parcel)
            }

            // Required by Parcelable.Creator for typed array unparcelling.
            override fun newArray(size: Int) = arrayOfNulls<Moment>(size)
        }

        /**
         * A DateTimeFormatter for ISO-8601 date times.
         */
        var ISO8601DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
            .withZone(ZoneId.systemDefault())

        /**
         * The system default zone is captured when the companion is initialised, not per format
         * call.
         */
        var ISO8601DateTimeFormatter2 = DateTimeFormatter.ofPattern("yyyyMMdd")
            .withZone(ZoneId.systemDefault())
    }
}
