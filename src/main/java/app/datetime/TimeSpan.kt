package app.datetime

import java.time.temporal.ChronoUnit

/**
 * A TimeSpan represents an interval of time between a start date and an end date.
 *
 * This class can be used to to compare the time elapsed between two moments or specific points in time.
 *
 * @property start the start date moment of the interval
 * @property end the end date moment of the interval
 */
class TimeSpan(
    val start: Moment,
    val end: Moment
) {

    /**
     * Returns the number of days between the start and end dates.
     * @return the number of days between the start and end dates
     */
    fun daysBetween(): Long {
        // Each date is taken in its own moment's zone and the time of day is dropped. So 23:59 to
        // 00:01 the next day counts 1. The result is negative when end is earlier.
        return ChronoUnit.DAYS.between(
            start.toLocalDateTime().toLocalDate(),
            end.toLocalDateTime().toLocalDate()
        )
    }

    /**
     * Returns the number of weeks(7 days) between the start and end dates.
     * @return the number of weeks(7 days) between the start and end dates
     */
    fun weeksBetween(): Long {
        // Both ends are first aligned to their locale week start, so the result counts week
        // boundaries crossed. With a Monday start, Sunday to the next Monday gives 1.
        val startOfWeek = end.startOfWeek()
        val startOfWeek2 = start.startOfWeek()
        return ChronoUnit.WEEKS.between(
            startOfWeek2.toLocalDateTime().toLocalDate(),
            startOfWeek.toLocalDateTime().toLocalDate()
        )
    }

    /**
     * Returns the number of milliseconds between the start and end dates.
     * @return the number of milliseconds between the start and end dates
     */
    fun millisBetween(): Long {
        // This is elapsed time, not wall-clock time, and it is negative when end precedes start.
        return (end.toEpochMillisInstant() - start.toEpochMillisInstant())
    }

    /** Same as [millisBetween]. */
    fun toMillis(): Long = millisBetween()

    /** Same as [millisBetween], in the kotlin.time.Duration spelling. */
    val inWholeMilliseconds: Long get() = millisBetween()

    /**
     * Compares the current object with the specified other object for equality.
     *
     * @param other the other object to compare with
     * @return the result of the comparison
     */
    override fun equals(other: Any?): Boolean {

        // Moments compare by instant, so spans with the same instants but different zone ids are
        // equal.
        if (other !is TimeSpan) {
            return false
        }
        return start == other.start && end == other.end
    }

    /**
     * Returns a hash code for this object.
     *
     * @return the hash code value for this object
     */
    override fun hashCode(): Int {
        // Built from the Moment hash codes, which are instant-based, so it agrees with equals.
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    /**
     * Returns a string representation of this object.
     *
     * @return the string representation of this object
     */
    override fun toString(): String {
        return "WTimeDuration(start=$start, end=$end)"
    }
}
