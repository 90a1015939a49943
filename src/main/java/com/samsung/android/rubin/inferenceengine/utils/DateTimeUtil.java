/*
 * Static helpers that turn epoch millisecond timestamps into day boundaries, offsets within a day,
 * day counts, weekday checks and formatted strings. Day boundaries come from Calendar, or from a
 * format-then-parse round trip, in the default time zone unless a zone ID or caller Calendar is
 * given. Helpers that take a Calendar set its time and fields, so the caller's instance is left
 * changed. Formatted date-time strings in the default zone are memoized in a small shared map.
 */
package com.samsung.android.rubin.inferenceengine.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateTimeUtil {
    /**
     * Cap on cached strings; with insertion order kept (access order false), the entry put in
     * first is dropped once a 49th arrives.
     */
    private static final long MAX_STRING_CACHE_SIZE = 48L;
    private static final LinkedHashMap<Long, String> sStringCacheMap = new LinkedHashMap<Long, String>(49, 0.75f, false) {
        @Override
        public boolean removeEldestEntry(Map.Entry<Long, String> entry) {
            return size() > MAX_STRING_CACHE_SIZE;
        }
    };

    private DateTimeUtil() {
    }

    public static boolean areSameDay(long timeStamp1, long timeStamp2) {

        // Both timestamps are reduced to local midnight by getTime, so 00:05 and 23:50 on one date
        // compare equal while 23:59 and 00:01 of the next date do not.
        return getTime(timeStamp1, "yyyyMMdd") == getTime(timeStamp2, "yyyyMMdd") ? true : false;
    }

    public static long getCurrentTimeAsHour() {
        // The result is the current hour of day as milliseconds since midnight; for example 14:35
        // gives 14 × 3,600,000 = 50,400,000.
        return removeTimeExceptHour(Calendar.getInstance().getTimeInMillis());
    }

    public static int getDateIntervalInDays(long startTimeStamp, long endTimeStamp) {
        // Subtracting midnights counts calendar days: 00:01 one day to 23:59 the next gives 1,
        // where the raw difference would round up to 2. The difference is rounded to whole days,
        // so a day of 23 or 25 hours across a daylight saving change still counts as one.
        long day = TimeUnit.DAYS.toMillis(1);
        long diff = Math.round((double) (removeTime(endTimeStamp) - removeTime(startTimeStamp)) / day) * day;
        return getIntervalTimeInDays(diff);
    }

    public static String getDateTimeString(long timestamp) {

        // Negative timestamps yield an empty string and are never cached.
        if (timestamp < 0) return "";

        // A hit skips building a SimpleDateFormat; a miss is stored and may evict the oldest
        // entry.
        if (sStringCacheMap.containsKey(timestamp)) {
            return sStringCacheMap.get(timestamp);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            String result = sdf.format(timestamp);

            sStringCacheMap.put(timestamp, result);

            return result;
        }
    }

    public static String getDayOfWeekString(long timestamp, String timezoneId) {
        // EEEE gives the full weekday name in the default locale; a null or empty zone ID keeps
        // the device default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        if (!TextUtils.isEmpty(timezoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezoneId));
        }
        return sdf.format(timestamp);
    }

    public static long getEndTimeOfDay(long timeStamp) {
        // Midnight after adding 24 hours, minus 1 ms, gives 23:59:59.999 of the same day, so 10:00
        // on a date maps to the last millisecond of that date.
        return removeTime(timeStamp + TimeUnit.DAYS.toMillis(1)) - 1;
    }

    public static String getHhMm(long timestamp, String timezone) {
        // Negative timestamps yield an empty string, as in the other formatters, and a blank zone
        // ID keeps the default zone.
        if (timestamp < 0) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (!TextUtils.isEmpty(timezone)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return sdf.format(timestamp);
    }

    public static String getHhMmSs(long timestamp, String timezone) {
        if (timestamp < 0) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        if (!TextUtils.isEmpty(timezone)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return sdf.format(timestamp);
    }

    public static int getIntervalTimeInDays(long interval) {
        // Ceiling division for non-negative intervals: 1 ms and exactly 86,400,000 ms both give 1,
        // while 86,400,001 ms gives 2.
        return (int) ((interval + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1));
    }

    public static String getMmDd(long timestamp, String timezone) {
        if (timestamp < 0) return "";

        // MM/dd carries no year, so the same day in different years formats alike.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        if (!TextUtils.isEmpty(timezone)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return sdf.format(timestamp);
    }

    public static long getStartTimeOfDay(long timeStamp) {
        return getTime(timeStamp, "yyyyMMdd");
    }

    /**
     * Finds the start of the unit the pattern keeps: formatting with yyyyMMdd drops the time, and
     * parsing that text back yields local midnight of the date; a failed parse returns -1.
     */
    private static long getTime(long timeStamp, String format) {
        DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String dateString = sdf.format(new Date(timeStamp));

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateString));
        } catch (ParseException e) {
            return -1;
        }
        return calendar.getTimeInMillis();
    }

    public static boolean isWeekend(long timeStamp) {
        return isWeekend(Calendar.getInstance(), timeStamp);
    }

    /**
     * Returns milliseconds elapsed since midnight in the calendar's zone, e.g. 09:30:00 gives
     * 34,200,000; the caller's calendar is left set to that midnight.
     */
    public static long removeDate(Calendar calendar, long timeStamp) {
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return timeStamp - calendar.getTimeInMillis();
    }

    public static long removeDateWithTimeZone(long timestamp, String timezoneId) {
        // TimeZone.getTimeZone falls back to GMT for an unrecognised ID, so a bad ID measures from
        // GMT midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezoneId));
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return timestamp - calendar.getTimeInMillis();
    }

    public static Date removeTime(Date date) {

        // A null date passes through as null.
        if (date == null) return null;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static long removeTime(long timeStamp) {
        return removeTime(Calendar.getInstance(), timeStamp);
    }

    /**
     * Zeroes hour through millisecond in the calendar's own zone and returns that midnight; the
     * calendar stays set to it.
     */
    public static long removeTime(Calendar calendar, long timeStamp) {
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Setting only HOUR_OF_DAY to 0 keeps minutes and seconds, so the difference is just the whole
     * hours since midnight in milliseconds.
     */
    public static long removeTimeExceptHour(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return timeStamp - cal.getTimeInMillis();
    }

    public static long removeTimeExceptHourWithTimeZone(long timeStamp, String timezoneId) {
        // Same as removeTimeExceptHour, but the hours are counted in the given zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezoneId));
        cal.setTimeInMillis(timeStamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return timeStamp - cal.getTimeInMillis();
    }

    /**
     * The calendar's zone decides the weekday, so one instant can be Saturday in one zone and
     * Friday in another.
     */
    public static boolean isWeekend(Calendar calendar, long timeStamp) {
        calendar.setTimeInMillis(timeStamp);

        final int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static String getDateTimeString(long timestamp, String timezoneId) {

        // Negative input returns empty before any cache lookup.
        if (timestamp < 0) return "";

        // The cache is keyed by timestamp only, so only results in the default time zone are cached
        if (TextUtils.isEmpty(timezoneId) && sStringCacheMap.containsKey(timestamp)) {
            return sStringCacheMap.get(timestamp);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            if (!TextUtils.isEmpty(timezoneId)) {
                sdf.setTimeZone(TimeZone.getTimeZone(timezoneId));
            }
            String result = sdf.format(timestamp);

            // Only default-zone results are stored, matching the lookup condition above.
            if (TextUtils.isEmpty(timezoneId)) {
                sStringCacheMap.put(timestamp, result);
            }

            return result;
        }
    }

    /**
     * Same steps as removeDate: time since midnight in the given calendar's zone.
     */
    public static long removeDateWithTimeZone(Calendar calendar, long timeStamp) {
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return timeStamp - calendar.getTimeInMillis();
    }
}
