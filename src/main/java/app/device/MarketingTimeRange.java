package app.device;

import java.util.Locale;

/**
 * A time of day of a marketing message's schedule (display window, do-not-disturb window): hour
 * 0..23 and minute 0..59; hour -1 marks a window that is off. Shown as "HH:mm".
 */
public final class MarketingTimeRange {
    public final int hour;
    public final int minute;

    public MarketingTimeRange(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** Minutes since midnight. */
    public int toMinutes() {
        return hour * 60 + minute;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
