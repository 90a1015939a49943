/*
 * Base record holding an event time and the time zone ID it was taken in.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger;

import java.util.TimeZone;

public class BaseLog {

    protected long mTime;
    protected String mTimeZoneId;

    public BaseLog() {}

    public long getTime() { return mTime; }

    public String getTimeZoneId() {
        return mTimeZoneId;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.mTimeZoneId = timeZoneId;
    }

    /**
     * Captures the default zone at construction; the no-argument constructor leaves the time at 0
     * and the zone null.
     */
    public BaseLog(long time) {
        this.mTime = time;
        this.mTimeZoneId = TimeZone.getDefault().getID();
    }
}
