/*
 * Mutable record of a trip towards a place: its state, target place ID, timestamp, expiry time and
 * time zone ID. Numeric fields start at -1 to mean "not set", and the state starts as UNKNOWN
 * until a setter assigns one.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor;

import java.util.TimeZone;

public class HeadingEvent {

    private HeadingEventState mState = HeadingEventState.UNKNOWN;

    /* Heading place id */
    private long mPlaceId = -1;

    private long mTimestamp = -1;
    private long mExpiredTime = -1;

    /**
     * Taken from the default zone when the object is created, not when the timestamp is set.
     */
    private String mTimeZoneId = TimeZone.getDefault().getID();

    public long getExpiredTime() { return mExpiredTime; }

    public long getPlaceId() {
        return mPlaceId;
    }

    public HeadingEventState getState() {
        return mState;
    }

    public String getTimeZoneId() { return mTimeZoneId; }

    public long getTimestamp() { return mTimestamp; }

    public void setExpiredTime(long expiredTime) { this.mExpiredTime = expiredTime; }

    public void setPlaceId(long placeId) {
        this.mPlaceId = placeId;
    }

    public void setState(HeadingEventState type) {
        this.mState = type;
    }

    public void setTimeZoneId(String timeZoneId) { this.mTimeZoneId = timeZoneId; }

    public void setTimestamp(long timestamp) { this.mTimestamp = timestamp; }

    public static final String UNKNOW_LOCATION = "unknown";

    public enum HeadingEventState {
        HEADING_TO,
        CANCELED_HEADING,
        FINISH_HEADING,
        UNKNOWN;

        /**
         * Matches the constant name exactly; null or any unmatched name falls back to UNKNOWN
         * instead of throwing.
         */
        public static HeadingEventState fromString(String name) {
            try {
                return HeadingEventState.valueOf(name);
            } catch (IllegalArgumentException | NullPointerException e) {
                return HeadingEventState.UNKNOWN;
            }
        }
    }

    public enum Method {
        NB
    }
}
