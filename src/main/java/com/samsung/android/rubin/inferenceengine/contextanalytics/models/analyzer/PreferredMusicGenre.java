/*
 * Adds a genre name, an id and an execution count to the window, context and scoring fields of
 * PreferredContent.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer;

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent;

public class PreferredMusicGenre extends PreferredContent {

    private long mId;
    private String mGenre;
    private long mExecCount;

    /**
     * The implicit super() sets the base defaults, while mId and mExecCount start at 0 and the
     * genre at null.
     */
    public PreferredMusicGenre() {
        mGenre = null;
    }

    /**
     * The execution count is left at 0, and only setExecCount changes it.
     */
    public PreferredMusicGenre(long id, String genre, LocalTime startTime, LocalTime endTime, WeekType weekType,
                               TpoContextEvent.TpoContext tpoContext, String tpoReference, long tpoReferenceId) {
        super(startTime, endTime, weekType, tpoContext, tpoReference, tpoReferenceId);
        this.mId = id;
        this.mGenre = genre;
    }

    public long getExecCount() {
        return mExecCount;
    }

    public String getGenre() {
        return mGenre;
    }

    public long getId() {
        return mId;
    }

    public void setExecCount(long mExecCount) {
        this.mExecCount = mExecCount;
    }

    public void setGenre(String mGenre) {
        this.mGenre = mGenre;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    @Override
    public String toString() {
        // Prints only the three fields of this class, not the inherited window or scores.
        return "PreferredMusicGenre{" +
                "mId=" + mId +
                ", mGenre='" + mGenre + '\'' +
                ", mExecCount=" + mExecCount +
                '}';
    }
}
