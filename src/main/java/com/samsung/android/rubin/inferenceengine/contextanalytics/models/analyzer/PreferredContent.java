/*
 * Base record for a preferred item. It combines a time-of-day window and week type, the context
 * and reference the item is tied to, scoring values (a confidence number, a confident flag and a
 * point score), hit and total day counts with a daily hit map, and an update time.
 * PreferredContacts and PreferredMusicGenre extend it with their own content. Fields are plain
 * state moved through getters and setters with no validation.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer;

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreferredContent {
    private LocalTime mStartTime;
    private LocalTime mEndTime;
    private WeekType mWeekType;

    private TpoContextEvent.TpoContext mTpoContext;
    private long mTpoReferenceId;
    private String mTpoReference;

    /**
     * The confidence number and the confident flag are set independently, and nothing here derives
     * one from the other.
     */
    private float mConfidence;
    private boolean mIsConfident;
    private double mPoint;

    /**
     * Hit and total day counts are set separately, so any ratio between them is left to callers.
     */
    private long mHitDayCount;
    private long mTotalDayCount;
    /**
     * Keys and values are longs whose meaning is set by callers, and the LinkedHashMap keeps them
     * in insertion order.
     */
    private Map<Long, Long> mDailyHitCountMap;

    private long mUpdatedTime;

    /**
     * The reference id, confidence and update time start at -1, and the map starts empty rather
     * than null.
     */
    public PreferredContent() {
        mStartTime = null;
        mEndTime = null;
        mWeekType = null;

        mTpoContext = null;
        mTpoReferenceId = -1;
        mTpoReference = null;

        mConfidence = -1;
        mIsConfident = false;
        mPoint = 0;

        mHitDayCount = 0;
        mTotalDayCount = 0;
        mDailyHitCountMap = new LinkedHashMap<>();

        mUpdatedTime = -1;
    }

    public PreferredContent(LocalTime startTime, LocalTime endTime, WeekType weekType,
                            TpoContextEvent.TpoContext tpoContext, String tpoReference, long tpoReferenceId) {
        // Calling this() first applies those defaults, and the window and context arguments then
        // overwrite them.
        this();
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mWeekType = weekType;
        this.mTpoContext = tpoContext;
        this.mTpoReferenceId = tpoReferenceId;
        this.mTpoReference = tpoReference;
    }

    public float getConfidence() {
        return mConfidence;
    }

    /**
     * Returns the live map, not a copy, so callers record daily hits by mutating it, and there is
     * no setter.
     */
    public Map<Long, Long> getDailyHitCountMap() {
        return mDailyHitCountMap;
    }

    public LocalTime getEndTime() {
        return mEndTime;
    }

    public long getHitDayCount() {
        return mHitDayCount;
    }

    public double getPoint() {
        return mPoint;
    }

    public LocalTime getStartTime() {
        return mStartTime;
    }

    public long getTotalDayCount() {
        return mTotalDayCount;
    }

    public TpoContextEvent.TpoContext getTpoContext() {
        return mTpoContext;
    }

    public String getTpoReference() {
        return mTpoReference;
    }

    public long getTpoReferenceId() {
        return mTpoReferenceId;
    }

    public long getUpdatedTime() {
        return mUpdatedTime;
    }

    public WeekType getWeekType() {
        return mWeekType;
    }

    public boolean isConfident() {
        return mIsConfident;
    }

    public void setConfidence(float confidence) {
        this.mConfidence = confidence;
    }

    public void setConfident(boolean confident) {
        this.mIsConfident = confident;
    }

    public void setEndTime(LocalTime endTime) {
        this.mEndTime = endTime;
    }

    public void setHitDayCount(long hitDayCount) {
        this.mHitDayCount = hitDayCount;
    }

    public void setPoint(double point) {
        this.mPoint = point;
    }

    public void setStartTime(LocalTime startTime) {
        this.mStartTime = startTime;
    }

    public void setTotalDayCount(long totalDayCount) {
        this.mTotalDayCount = totalDayCount;
    }

    public void setTpoContext(TpoContextEvent.TpoContext tpoContext) {
        this.mTpoContext = tpoContext;
    }

    public void setTpoReference(String tpoReference) {
        this.mTpoReference = tpoReference;
    }

    public void setTpoReferenceId(long tpoReferenceId) {
        this.mTpoReferenceId = tpoReferenceId;
    }

    public void setUpdatedTime(long updatedTime) {
        this.mUpdatedTime = updatedTime;
    }

    public void setWeekType(WeekType weekType) {
        this.mWeekType = weekType;
    }

    @Override
    public String toString() {
        return "PreferredContent{" +
                "mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mWeekType=" + mWeekType +
                ", mTpoContext=" + mTpoContext +
                ", mTpoReferenceId=" + mTpoReferenceId +
                ", mConfidence=" + mConfidence +
                ", mIsConfident=" + mIsConfident +
                ", mPoint=" + mPoint +
                ", mHitDayCount=" + mHitDayCount +
                ", mTotalDayCount=" + mTotalDayCount +
                ", mDailyHitCountMap=" + mDailyHitCountMap +
                ", mUpdatedTime=" + mUpdatedTime +
                '}';
    }
}
