/*
 * Names a day filter (every day, Monday to Friday, Saturday and Sunday, or one single day) and
 * answers calendar questions about it. Timestamps are turned into a single day through a
 * Calendar's DAY_OF_WEEK field, and isSatisfied tests a timestamp against the filter. The single
 * days are declared Sunday to Saturday with consecutive ordinals, and the day-distance and
 * next-day arithmetic depend on that order.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer;

import com.samsung.android.rubin.inferenceengine.utils.DateTimeUtil;

import java.util.Calendar;

public enum WeekType {
    ALL, // every day
    WEEKDAY, // Monday to Friday
    WEEKEND, // Saturday and Sunday
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    UNKNOWN;

    /**
     * Matches the constant name exactly and case-sensitively; null or any unmatched name yields
     * UNKNOWN instead of throwing.
     */
    public static WeekType fromString(String name) {
        try {
            return WeekType.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return UNKNOWN;
        }
    }

    /**
     * Builds a new array on each call, ordered Monday first even though the constants are declared
     * Sunday first; UNKNOWN is left out here and in getAllWeekTypes.
     */
    public static WeekType[] getAllDaysOfWeek() {
        return new WeekType[] {
                MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
        };
    }

    public static WeekType[] getAllWeekTypes() {
        return new WeekType[] {
                ALL, WEEKDAY, WEEKEND, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
        };
    }

    /**
     * Uses a new Calendar in the default time zone, so the same instant can map to different days
     * on devices in different zones.
     */
    public static WeekType getDayOfWeek(long time) {
        return getDayOfWeek(Calendar.getInstance(), time);
    }

    /**
     * Share of a seven-day week the filter covers, e.g. WEEKDAY gives 5/7 ≈ 0.714 and each single
     * day 1/7 ≈ 0.143; UNKNOWN gives 0.
     */
    public double getDaysRatio() {
        switch (this) {
            case ALL: return 1.0;
            case WEEKDAY: return (double) 5 / 7;
            case WEEKEND: return (double) 2 / 7;
            case SUNDAY:
            case MONDAY:
            case TUESDAY:
            case WEDNESDAY:
            case THURSDAY:
            case FRIDAY:
            case SATURDAY: return (double) 1 / 7;
            default: return 0.0;
        }
    }

    /**
     * Days to step forward from this day to the given one, wrapping past Saturday; e.g. SATURDAY
     * (ordinal 9) to MONDAY (ordinal 4) gives 7 - 5 = 2, and the same day gives 0. The result is
     * only meaningful between single days, whose ordinals run consecutively.
     */
    public int getForwardDistanceInDays(WeekType weekType) {
        if (this.ordinal() <= weekType.ordinal()) {
            return weekType.ordinal() - this.ordinal();

        } else {
            return 7 - Math.abs(weekType.ordinal() - this.ordinal());
        }
    }

    public WeekType getNextDay() {
        if (!isDayOfWeek()) {
            throw new IllegalArgumentException("Use this method on weekdays only!!");
        }
        // Saturday is the last single day, so it wraps to Sunday instead of stepping into UNKNOWN.
        if (this == SATURDAY) {
            return SUNDAY;
        } else {
            return values()[this.ordinal() + 1];
        }
    }

    public boolean isDayOfWeek() {
        switch (this) {
            case SUNDAY:
            case MONDAY:
            case TUESDAY:
            case WEDNESDAY:
            case THURSDAY:
            case FRIDAY:
            case SATURDAY: return true;
            default: return false;
        }
    }

    public boolean isSatisfied(long time) {
        return isSatisfied(Calendar.getInstance(), time);
    }

    public boolean isWeekday() {
        switch (this) {
            case MONDAY:
            case TUESDAY:
            case WEDNESDAY:
            case THURSDAY:
            case FRIDAY: return true;
            default: return false;
        }
    }

    public boolean isWeekend() {
        switch (this) {
            case SUNDAY:
            case SATURDAY: return true;
            default: return false;
        }
    }

    /**
     * Maps to the Calendar.DAY_OF_WEEK constants; every filter that is not a single day gives -1.
     */
    public int toJavaWeek() {
        switch (this) {
            case SUNDAY: return Calendar.SUNDAY;
            case MONDAY: return Calendar.MONDAY;
            case TUESDAY: return Calendar.TUESDAY;
            case WEDNESDAY: return Calendar.WEDNESDAY;
            case THURSDAY: return Calendar.THURSDAY;
            case FRIDAY: return Calendar.FRIDAY;
            case SATURDAY: return Calendar.SATURDAY;
            default: return -1;
        }
    }

    public static WeekType getDayOfWeek(Calendar calendar, long time) {
        // Overwrites the time of the caller's calendar, which keeps that value after the call
        // returns.
        calendar.setTimeInMillis(time);

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: return SUNDAY;
            case Calendar.MONDAY: return MONDAY;
            case Calendar.TUESDAY: return TUESDAY;
            case Calendar.WEDNESDAY: return WEDNESDAY;
            case Calendar.THURSDAY: return THURSDAY;
            case Calendar.FRIDAY: return FRIDAY;
            case Calendar.SATURDAY: return SATURDAY;
            default: return UNKNOWN;
        }
    }

    public boolean isSatisfied(Calendar calendar, long time) {
        switch (this) {
            case ALL:
                return true;

            case WEEKDAY:
                // WEEKDAY and WEEKEND both rest on DateTimeUtil.isWeekend with the same calendar,
                // so WEEKDAY matches exactly when WEEKEND does not.
                if (!DateTimeUtil.isWeekend(calendar, time)) {
                    return true;
                }
                break;

            case WEEKEND:
                if (DateTimeUtil.isWeekend(calendar, time)) {
                    return true;
                }
                break;

            case SUNDAY:
            case MONDAY:
            case TUESDAY:
            case WEDNESDAY:
            case THURSDAY:
            case FRIDAY:
            case SATURDAY:
                if (getDayOfWeek(calendar, time) == this) {
                    return true;
                }
                break;

            // Only UNKNOWN reaches this branch, and it matches no timestamp.
            default:
                return false;
        }

        return false;
    }

}
