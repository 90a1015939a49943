/*
 * App-domain document for the weekly phone-usage insight; it extends AppDomainDataDocument. The
 * constructor hands the namespace and the three texts to the superclass with a fixed 0L as the
 * second argument, and keeps the weekly total and the two per-day lists itself. Builder gives the
 * texts EMPTY_INSIGHT_MESSAGE as a default, while the lists start as null. Its build() passes the
 * namespace "ContextualInsightData" no matter what. The lists are neither copied nor checked.
 */
package com.samsung.android.sdk.aisuggestion.schema.wellbeing;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;

import java.util.List;

/**
 * App domain data of the weekly phone usage insight: the week's average screen time, and per day
 * the screen time and the goal status (0 no goal, 1 met, 2 missed).
 */
public class PhoneWeeklyUsageDataDocument extends AppDomainDataDocument {
    final long totalScreenTime;
    /**
     * Nothing makes the two daily lists the same length or pairs their entries, so a list of seven
     * screen times may come with a status list of any length, or with null.
     */
    final List<Long> dailyScreenTime;
    final List<Long> dailyGoalStatus;

    public PhoneWeeklyUsageDataDocument(String namespace, String reasonDescription, String insightMessageTitle,
                                        String insightMessageDescription, long totalScreenTime,
                                        List<Long> dailyScreenTime, List<Long> dailyGoalStatus) {
        // The superclass always receives 0L as its second argument.
        super(namespace, 0L, reasonDescription, insightMessageTitle, insightMessageDescription);
        this.totalScreenTime = totalScreenTime;
        // Keeps the caller's list reference, so a later change to that list shows through the
        // getters.
        this.dailyScreenTime = dailyScreenTime;
        this.dailyGoalStatus = dailyGoalStatus;
    }

    public long getTotalScreenTime() {
        return totalScreenTime;
    }

    /**
     * Returns the stored reference, so a caller who changes the list changes this document.
     */
    public List<Long> getDailyScreenTime() {
        return dailyScreenTime;
    }

    public List<Long> getDailyGoalStatus() {
        return dailyGoalStatus;
    }

    /**
     * Builder for {@link PhoneWeeklyUsageDataDocument}; texts not set are empty.
     */
    public static final class Builder {
        private String mReasonDescription = EMPTY_INSIGHT_MESSAGE;
        private String mInsightMessageTitle = EMPTY_INSIGHT_MESSAGE;
        private String mInsightMessageDescription = EMPTY_INSIGHT_MESSAGE;
        private long mTotalScreenTime;
        /**
         * These two lists stay null until they are set, and a document built without them returns
         * null from both list getters.
         */
        private List<Long> mDailyScreenTime;
        private List<Long> mDailyGoalStatus;

        public Builder reasonDescription(String reasonDescription) {
            mReasonDescription = reasonDescription;
            return this;
        }

        public Builder insightMessageTitle(String insightMessageTitle) {
            mInsightMessageTitle = insightMessageTitle;
            return this;
        }

        public Builder insightMessageDescription(String insightMessageDescription) {
            mInsightMessageDescription = insightMessageDescription;
            return this;
        }

        public Builder totalScreenTime(long totalScreenTime) {
            mTotalScreenTime = totalScreenTime;
            return this;
        }

        public Builder dailyScreenTime(List<Long> dailyScreenTime) {
            mDailyScreenTime = dailyScreenTime;
            return this;
        }

        public Builder dailyGoalStatus(List<Long> dailyGoalStatus) {
            mDailyGoalStatus = dailyGoalStatus;
            return this;
        }

        /**
         * Each call builds from the current values; a list given to the Builder is shared by every
         * document built from it.
         */
        public PhoneWeeklyUsageDataDocument build() {
            return new PhoneWeeklyUsageDataDocument("ContextualInsightData", mReasonDescription, mInsightMessageTitle,
                    mInsightMessageDescription, mTotalScreenTime, mDailyScreenTime, mDailyGoalStatus);
        }
    }
}
