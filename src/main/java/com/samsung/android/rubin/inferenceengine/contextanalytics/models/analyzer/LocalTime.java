/*
 * Models a time of day as a millisecond offset from midnight. Values are built by parsing
 * "HH:mm:ss" text or by stripping the date from an epoch time, and turned back into an epoch time
 * for a given date. Static helpers average, measure spread and range-test these values on a
 * 24-hour circle, where differences wrap to the nearest half day, so 23:50 and 00:10 are 20
 * minutes apart. The value is final, and toString goes through a static string cache shared by all
 * instances.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer;

import com.samsung.android.rubin.inferenceengine.utils.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class LocalTime {
    private static final long MAX_STRING_CACHE_SIZE = 100;
    public static final long MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1);
    public static final long MILLIS_PER_HALF_DAY = MILLIS_PER_DAY / 2;

    /**
     * Insertion-ordered cache (access order false) keyed by the millisecond value. Once a put
     * makes the size 101, removeEldestEntry drops the earliest insert, so at most 100 strings
     * remain.
     */
    private static final LinkedHashMap<Long, String> sStringCacheMap = new LinkedHashMap<Long, String>((int) (MAX_STRING_CACHE_SIZE + 1), (float)0.75, false) {
        @Override
        public boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            return this.size() > MAX_STRING_CACHE_SIZE;
        }
    };

    private final long mTime;

    private LocalTime(long time) {
        mTime = time;
    }

    public static LocalTime fromLocalTime(long time) {
        return new LocalTime(time);
    }

    public static LocalTime fromLocalTime(String time) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Parsing in UTC makes the result a plain offset: "01:00:00" gives 3,600,000.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return fromLocalTime(f.parse(time).getTime());
        } catch (ParseException | NullPointerException e) {
            // Null input or unparseable text yields null instead of an exception.
            return null;
        }
    }

    public static LocalTime fromDateTime(Calendar calendar, long epochTime) {
        long millis = DateTimeUtil.removeDate(calendar, epochTime);
        return new LocalTime(millis);
    }

    public static LocalTime fromDateTime(long epochTime) {
        return fromDateTime(Calendar.getInstance(), epochTime);
    }

    public static LocalTime fromDateTimeWithTimeZone(Calendar calendar, long epochTime) {
        long millis = DateTimeUtil.removeDateWithTimeZone(calendar, epochTime);
        return new LocalTime(millis);
    }

    public static LocalTime fromDateTimeWithTimeZone(long epochTime, String timeZoneId) {
        long millis = DateTimeUtil.removeDateWithTimeZone(epochTime, timeZoneId);
        return new LocalTime(millis);
    }

    public static LocalTime getAverageTime(List<LocalTime> timeList) {
        // Null or empty input yields null, and a single element is returned as the same instance.
        if (timeList == null || timeList.isEmpty()) {
            return null;
        }

        if (timeList.size() == 1) {
            return timeList.get(0);
        }

        // Incremental circular mean: each step first shifts the mean by a day toward the sample so
        // the two are within half a day, then rewraps it into [0, one day). For 23:00 then 01:00,
        // the mean becomes 82,800,000, shifts to -3,600,000 and averages with 3,600,000 to 0,
        // which is midnight rather than noon.
        int index = 0;
        double mean = 0;
        for (LocalTime localTime : timeList) {
            if ((double) localTime.getTimeInMillis() - mean > MILLIS_PER_HALF_DAY) {
                mean += MILLIS_PER_DAY;
            } else if ((double) localTime.getTimeInMillis() - mean < -MILLIS_PER_HALF_DAY) {
                mean -= MILLIS_PER_DAY;
            }

            mean = (mean * index + localTime.getTimeInMillis()) / (++index);

            if (mean >= MILLIS_PER_DAY) {
                mean -= MILLIS_PER_DAY;
            } else if (mean < 0) {
                mean += MILLIS_PER_DAY;
            }
        }

        return fromLocalTime((long)mean);
    }

    public static long getStandardDeviation(List<LocalTime> timeList, LocalTime meanTime) {
        // Returns -1 for a null or empty list.
        if (timeList == null || timeList.isEmpty()) {
            return -1;
        }

        // Root mean square of the wrapped gaps from meanTime, with each square truncated to long
        // as it is added. For 23:00 and 01:00 about 00:00 the gaps are ±3,600,000, so the result
        // is 3,600,000. A null meanTime uses the raw times as gaps.
        long squaredDiffSum = 0;
        for (LocalTime localTime : timeList) {
            squaredDiffSum += Math.pow(localTime.diffFrom(meanTime).getTimeInMillis(), 2);
        }

        double variance = (double) squaredDiffSum / timeList.size();
        return (long) Math.sqrt(variance);
    }

    public static double getStandardDeviationZ(LocalTime mean, LocalTime startTime, long standardDeviation) {
        // Signed wrapped gap from startTime to mean, in units of the deviation: mean 08:00, start
        // 07:00 and deviation 1,800,000 give 2.0.
        return (double) mean.diffFrom(startTime).getTimeInMillis() / standardDeviation;
    }

    private String getTimeString() {

        if (sStringCacheMap.containsKey(mTime)) {
            return sStringCacheMap.get(mTime);
        }

        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Negative values are formatted by magnitude with a leading minus, so -5,400,000 gives
        // "-01:30:00". A day or more wraps, so 90,000,000 gives "01:00:00".
        String timeFormat = (mTime >= 0) ? f.format(mTime) : "-" + f.format(-mTime);

        sStringCacheMap.put(mTime, timeFormat);
        return timeFormat;
    }

    public static boolean isBetweenTimes(LocalTime target, LocalTime startTime, LocalTime endTime) {
        // Both bounds are inclusive, and an end at or before start means the window crosses
        // midnight. With 22:00 to 02:00, 23:00 and 01:00 pass and 12:00 fails. Equal bounds accept
        // every time.
        if (target.getTimeInMillis() >= startTime.getTimeInMillis()) {
            return target.getTimeInMillis() <= endTime.getTimeInMillis() ||
                    endTime.getTimeInMillis() <= startTime.getTimeInMillis();
        }

        return target.getTimeInMillis() <= endTime.getTimeInMillis() &&
                endTime.getTimeInMillis() <= startTime.getTimeInMillis();
    }

    public static boolean isWithinTimeMargin(LocalTime target, long margin, LocalTime criteria) {
        // Uses the wrapped gap, so 00:10 is within a 1,200,000 margin of 23:50.
        LocalTime diffTime = criteria.diffFrom(target);
        return Math.abs(diffTime.getTimeInMillis()) <= margin;
    }

    public LocalTime abs() {
        return fromLocalTime(Math.abs(mTime));
    }

    public long convertToDateTime(long epochTime) {
        return convertToDateTime(Calendar.getInstance(), epochTime);
    }

    public long convertToDateTime(Calendar calendar, long epochTime) {
        // Takes the date of epochTime from DateTimeUtil.removeTime, adds this offset and reads the
        // fields in the default zone. An offset past a day rolls into the next date.
        long dateTime = DateTimeUtil.removeTime(epochTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime+mTime);

        // The fields are copied into the caller's calendar, which is left mutated, so that
        // calendar's own time zone decides the returned instant.
        calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar.set(Calendar.DATE, cal.get(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));

        return calendar.getTimeInMillis();
    }

    public LocalTime diffFrom(LocalTime baseTime) {
        // A null base gives a copy of this time rather than an error.
        if (baseTime == null) {
            return fromLocalTime(this.getTimeInMillis());
        }

        long diff = mTime-baseTime.getTimeInMillis();
        // Keeps the result in [-43,200,000, 43,200,000): 23:00 minus 01:00 is 79,200,000, which
        // wraps to -7,200,000.
        if (diff >= MILLIS_PER_HALF_DAY) {
            diff -= MILLIS_PER_DAY;
        } else if (diff < -MILLIS_PER_HALF_DAY) {
            diff += MILLIS_PER_DAY;
        }

        return fromLocalTime(diff);
    }

    public long getTimeInMillis() {
        return mTime;
    }

    public boolean isAfter(LocalTime time) {
        // Raw comparison with no midnight wrap, so 23:00 counts as after 01:00.
        return mTime > time.getTimeInMillis();
    }

    public boolean isBefore(LocalTime time) {
        return mTime < time.getTimeInMillis();
    }

    public LocalTime plus(long time) {
        // No wrapping, so the result can fall outside the range 0 to one day.
        return fromLocalTime(mTime+time);
    }

    @Override
    public String toString() {
        return getTimeString();
    }

    public String toString(String timeFormat) {
        return getTimeString(timeFormat);
    }

    private String getTimeString(String timeFormat) {
        // Same sign handling as the cached form, but with the caller's pattern and no caching.
        SimpleDateFormat f = new SimpleDateFormat(timeFormat, Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("UTC"));

        String timeStr = (mTime >= 0) ? f.format(mTime) : "-" + f.format(-mTime);
        return timeStr;
    }

}
