package com.samsung.android.sdk.aisuggestion.schema.core;

/**
 * A time frame of a ranking meta data: a start and end time, or a part of the day (a
 * {@link DailyTime} name).
 */
public class TimeDurationDataDocument {
    /**
     * Always "ContextualInsightData"; the namespace argument is not stored.
     */
    final String namespace;

    final String id;

    final long startTimeMillis;

    final long endTimMillis;

    final String dailyTime;

    public TimeDurationDataDocument(String namespace, String id, long startTimeMillis, long endTimMillis, String dailyTime) {
        this.namespace = "ContextualInsightData";
        this.id = id;
        this.startTimeMillis = startTimeMillis;
        this.endTimMillis = endTimMillis;
        this.dailyTime = dailyTime;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getId() {
        return this.id;
    }

    public long getStartTimeMillis() {
        return this.startTimeMillis;
    }

    public long getEndTimMillis() {
        return this.endTimMillis;
    }

    /**
     * The part of the day as a {@link DailyTime} name, or null for a frame given by times.
     */
    public String getDailyTime() {
        return this.dailyTime;
    }

    /**
     * Builder for {@link TimeDurationDataDocument}
     */
    public static final class Builder {
        private String mId = "";
        private long mStartTimeMillis;
        private long mEndTimMillis;
        private String mDailyTime;

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setStartTimeMillis(long startTimeMillis) {
            mStartTimeMillis = startTimeMillis;
            return this;
        }

        public Builder setEndTimMillis(long endTimMillis) {
            mEndTimMillis = endTimMillis;
            return this;
        }

        public Builder setDailyTime(DailyTime dailyTime) {
            mDailyTime = dailyTime == null ? null : dailyTime.name();
            return this;
        }

        public TimeDurationDataDocument build() {
            return new TimeDurationDataDocument("ContextualInsightData", mId, mStartTimeMillis, mEndTimMillis, mDailyTime);
        }
    }
}
