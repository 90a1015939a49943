package timeutil;

import app.device.MarketingTimeRange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers of marketing message schedules. A message in "local" time mode gives its times as
 * local wall-clock times written as UTC millis; {@link #toLocalMillis} turns such a time into the
 * real instant in this device's time zone. Times of day ({@link MarketingTimeRange}) of other
 * messages are UTC and become local with {@link #toLocalTime}. A window [start, end) of times of
 * day wraps over midnight when end is not after start.
 */
public final class PropertyValidator {
    private static final long MINUTE = 60_000L;
    private static final int DAY_MINUTES = 24 * 60;

    private PropertyValidator() {
    }

    /** The instant of a local wall-clock time given as UTC millis. */
    public static long toLocalMillis(long wallClockMillis) {
        TimeZone zone = TimeZone.getDefault();
        long guess = wallClockMillis - zone.getOffset(wallClockMillis);
        // The offset at the instant itself decides (it differs near a daylight saving switch).
        return wallClockMillis - zone.getOffset(guess);
    }

    /** A UTC time of day in this device's time zone (today's offset). */
    public static MarketingTimeRange toLocalTime(MarketingTimeRange utcTime) {
        long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return shiftTime(utcTime, offset);
    }

    /** A time of day moved by shiftMillis, wrapped into the day. */
    public static MarketingTimeRange shiftTime(MarketingTimeRange time, long shiftMillis) {
        int minutes = (int) ((time.toMinutes() + shiftMillis / MINUTE) % DAY_MINUTES);
        if (minutes < 0) {
            minutes += DAY_MINUTES;
        }
        return new MarketingTimeRange(minutes / 60, minutes % 60);
    }

    /** Whether hour:minute lies in the window [start, end). */
    public static boolean containsTime(MarketingTimeRange start, MarketingTimeRange end, int hour, int minute) {
        int value = hour * 60 + minute;
        int from = start.toMinutes();
        int to = end.toMinutes();
        if (from < to) {
            return from <= value && value < to;
        }
        // The window runs over midnight (or covers the whole day when start equals end).
        return value >= from || value < to;
    }

    /** Whether the local time of day of an instant lies in the window [start, end). */
    public static boolean containsMillis(MarketingTimeRange start, MarketingTimeRange end, long millis) {
        if (start == null || end == null || start.hour < 0 || end.hour < 0) {
            // A window that is off contains nothing.
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return containsTime(start, end, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /** "HH:mm". */
    public static String formatHourMinute(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** An instant as local "yyyy-MM-dd HH:mm:ss", for logs. */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
