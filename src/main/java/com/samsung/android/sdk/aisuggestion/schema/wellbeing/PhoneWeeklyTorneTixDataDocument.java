/*
 * App-domain document for the weekly comfort-care insight; it extends AppDomainDataDocument. The
 * constructor hands the namespace and the three texts to the superclass with a fixed 0L as the
 * second argument, and keeps the monitor type and two time totals itself. Builder gives the texts
 * EMPTY_INSIGHT_MESSAGE and the numbers 0 as defaults. Its build() passes the namespace
 * "ContextualInsightData" no matter what. No value is range-checked.
 */
package com.samsung.android.sdk.aisuggestion.schema.wellbeing;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;

/**
 * App domain data of the weekly comfort-care insight: which monitor it is about (walking,
 * driving or volume, as the monitor type's ordinal), the screen time during it and the time
 * monitored.
 */
public class PhoneWeeklyTorneTixDataDocument extends AppDomainDataDocument {
    /**
     * Held as a long although Builder takes an int. For example, an int 2 is stored as 2L.
     */
    final long torneTixType;
    final long totalScreenTime;
    final long totalActivityTime;

    public PhoneWeeklyTorneTixDataDocument(String namespace, String reasonDescription, String insightMessageTitle,
                                           String insightMessageDescription, long torneTixType, long totalScreenTime,
                                           long totalActivityTime) {
        // The superclass always receives 0L as its second argument, whatever the Builder holds.
        super(namespace, 0L, reasonDescription, insightMessageTitle, insightMessageDescription);
        this.torneTixType = torneTixType;
        this.totalScreenTime = totalScreenTime;
        this.totalActivityTime = totalActivityTime;
    }

    public long getTorneTixType() {
        return torneTixType;
    }

    public long getTotalScreenTime() {
        return totalScreenTime;
    }

    public long getTotalActivityTime() {
        return totalActivityTime;
    }

    /**
     * Builder for {@link PhoneWeeklyTorneTixDataDocument}; texts not set are empty.
     */
    public static final class Builder {
        /**
         * Setting a text to null replaces this default with null; the setters do not check it.
         */
        private String mReasonDescription = EMPTY_INSIGHT_MESSAGE;
        private String mInsightMessageTitle = EMPTY_INSIGHT_MESSAGE;
        private String mInsightMessageDescription = EMPTY_INSIGHT_MESSAGE;
        private long mTorneTixType;
        private long mTotalScreenTime;
        private long mTotalActivityTime;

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

        /**
         * The int widens to long on assignment. No range check is made, so any int, including a
         * negative one, is stored.
         */
        public Builder torneTixType(int torneTixType) {
            mTorneTixType = torneTixType;
            return this;
        }

        public Builder totalScreenTime(long totalScreenTime) {
            mTotalScreenTime = totalScreenTime;
            return this;
        }

        public Builder totalActivityTime(long totalActivityTime) {
            mTotalActivityTime = totalActivityTime;
            return this;
        }

        /**
         * Builds from the current values and can be called again after further setter calls; the
         * three numbers are 0 unless set.
         */
        public PhoneWeeklyTorneTixDataDocument build() {
            return new PhoneWeeklyTorneTixDataDocument("ContextualInsightData", mReasonDescription, mInsightMessageTitle,
                    mInsightMessageDescription, mTorneTixType, mTotalScreenTime, mTotalActivityTime);
        }
    }
}
