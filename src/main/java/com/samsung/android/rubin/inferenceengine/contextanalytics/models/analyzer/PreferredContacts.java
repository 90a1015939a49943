/*
 * Holds per-contact communication statistics on top of the time window, context and scoring fields
 * inherited from PreferredContent. These cover which contact, its main number, the preferred
 * channel, and received and sent counts for video calls, voice calls, SMS and MMS, with durations
 * for calls. SentLog records one call or message, and SentLogType names its channel, with UNKNOWN
 * as the fallback for any unrecognized name. Statistics are filled through plain setters that do
 * no validation or cross-checks between fields.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer;

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger.BaseLog;
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent;
import com.samsung.android.rubin.inferenceengine.utils.DateTimeUtil;

public class PreferredContacts extends PreferredContent {

    /**
     * Minimal mutable contact record: a fresh instance has id -1, no display name and is not
     * starred until the setters fill it.
     */
    public static class SimpleContacts {
        private int mId;
        private String mDisplayName;
        private boolean mIsStarred;

        public SimpleContacts() {
            mId = -1;
            mDisplayName = null;
            mIsStarred = false;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public int getId() {
            return mId;
        }

        public boolean isStarred() {
            return mIsStarred;
        }

        public void setDisplayName(String displayName) {
            this.mDisplayName = displayName;
        }

        public void setId(int id) {
            this.mId = id;
        }

        public void setStarred(boolean starred) {
            this.mIsStarred = starred;
        }

        @Override
        public String toString() {
            // A null display name is rendered by string concatenation as the text null inside the
            // quotes.
            return "SimpleContacts{" +
                    "mId=" + mId +
                    ", mDisplayName='" + mDisplayName + '\'' +
                    ", mIsStarred=" + mIsStarred +
                    '}';
        }
    }

    public enum SentLogType {
        VOICE_CALL,
        VIDEO_CALL,
        SMS,
        MMS,
        RCS,
        UNKNOWN,;

        public static SentLogType fromString(String name) {
            // Enum.valueOf matches the constant name exactly, so "SMS" gives SMS while "sms" falls
            // to UNKNOWN. A null name throws NullPointerException, which is also caught and mapped
            // to UNKNOWN.
            try {
                return SentLogType.valueOf(name);

            } catch (IllegalArgumentException | NullPointerException e) {
                return UNKNOWN;
            }
        }
    }

    /**
     * One logged call or message. The date lives in the mTime field inherited from BaseLog, so
     * getDate, setDate and the base class all see the same value.
     */
    public static class SentLog extends BaseLog {
        private SentLogType mType;
        private boolean mIsOutgoing;
        private String mPhoneNumber;
        /**
         * Stored exactly as passed, without any check against the type.
         */
        private long mDuration;

        public SentLog(SentLogType type, boolean isOutgoing, long date, String phoneNumber, long duration) {
            this.mType = type;
            this.mIsOutgoing = isOutgoing;
            this.mTime = date;
            this.mPhoneNumber = phoneNumber;
            this.mDuration = duration;
        }

        public long getDate() {
            return mTime;
        }

        public long getDuration() {
            return mDuration;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public SentLogType getType() {
            return mType;
        }

        public boolean isOutgoing() {
            return mIsOutgoing;
        }

        /**
         * The parameter is named mDate, but only the inherited mTime is written, since there is no
         * separate date field.
         */
        public void setDate(long mDate) {
            this.mTime = mDate;
        }

        public void setDuration(long duration) {
            this.mDuration = duration;
        }

        public void setOutgoing(boolean outgoing) {
            this.mIsOutgoing = outgoing;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.mPhoneNumber = phoneNumber;
        }

        public void setType(SentLogType type) {
            this.mType = type;
        }

        @Override
        public String toString() {
            // Prints the date under the label mDate through DateTimeUtil.getDateTimeString rather
            // than as raw millis.
            return "SentLog{" +
                    "mType=" + mType +
                    ", mIsOutgoing=" + mIsOutgoing +
                    ", mDate=" + DateTimeUtil.getDateTimeString(mTime) +
                    ", mPhoneNumber='" + mPhoneNumber + '\'' +
                    ", mDuration=" + mDuration +
                    '}';
        }
    }

    /**
     * The contact this record describes, which stays null until setContacts is called.
     */
    private SimpleContacts mContacts;
    /**
     * The channel chosen as preferred for this contact. It is exposed as getPreferredCallType even
     * though it can also name SMS, MMS or RCS.
     */
    private SentLogType mPreferredType;
    /**
     * The number chosen as the contact's main one, null until setMainPhoneNumber is called.
     */
    private String mMainPhoneNumber;

    /**
     * Video and voice calls keep a count and a total duration per direction, while SMS and MMS
     * keep only counts, and RCS has no counter here.
     */
    private long mReceivedVideoCallCount;
    private long mReceivedVideoCallDuration;

    private long mSentVideoCallCount;
    private long mSentVideoCallDuration;

    private long mReceivedVoiceCallCount;
    private long mReceivedVoiceCallDuration;

    private long mSentVoiceCallCount;
    private long mSentVoiceCallDuration;

    private long mReceivedSmsCount;
    private long mSentSmsCount;

    private long mReceivedMmsCount;
    private long mSentMmsCount;

    /**
     * The implicit super() first applies the PreferredContent defaults, then every statistic
     * starts at zero and the preferred type at UNKNOWN.
     */
    public PreferredContacts() {
        mContacts = null;
        mPreferredType = SentLogType.UNKNOWN;
        mMainPhoneNumber = null;

        mReceivedVideoCallCount = 0;
        mReceivedVideoCallDuration = 0;

        mSentVideoCallCount = 0;
        mSentVideoCallDuration = 0;

        mReceivedVoiceCallCount = 0;
        mReceivedVoiceCallDuration = 0;

        mSentVoiceCallCount = 0;
        mSentVoiceCallDuration = 0;

        mReceivedSmsCount = 0;
        mSentSmsCount = 0;

        mReceivedMmsCount = 0;
        mSentMmsCount = 0;
    }

    /**
     * Only the inherited window and context are filled, and the no-arg body of this class does not
     * run. Counts are therefore 0 by Java default, and mPreferredType is null rather than UNKNOWN.
     */
    public PreferredContacts(LocalTime startTime, LocalTime endTime, WeekType weekType,
                             TpoContextEvent.TpoContext tpoContext, String tpoReference, long tpoReferenceId) {
        super(startTime, endTime, weekType, tpoContext, tpoReference, tpoReferenceId);
    }

    public SimpleContacts getContacts() {
        return mContacts;
    }

    public String getMainPhoneNumber() {
        return mMainPhoneNumber;
    }

    public SentLogType getPreferredCallType() {
        return mPreferredType;
    }

    public long getReceivedMmsCount() {
        return mReceivedMmsCount;
    }

    public long getReceivedSmsCount() {
        return mReceivedSmsCount;
    }

    public long getReceivedVideoCallCount() {
        return mReceivedVideoCallCount;
    }

    public long getReceivedVideoCallDuration() {
        return mReceivedVideoCallDuration;
    }

    public long getReceivedVoiceCallCount() {
        return mReceivedVoiceCallCount;
    }

    public long getReceivedVoiceCallDuration() {
        return mReceivedVoiceCallDuration;
    }

    public long getSentMmsCount() {
        return mSentMmsCount;
    }

    public long getSentSmsCount() {
        return mSentSmsCount;
    }

    public long getSentVideoCallCount() {
        return mSentVideoCallCount;
    }

    public long getSentVideoCallDuration() {
        return mSentVideoCallDuration;
    }

    public long getSentVoiceCallCount() {
        return mSentVoiceCallCount;
    }

    public long getSentVoiceCallDuration() {
        return mSentVoiceCallDuration;
    }

    /**
     * Stores the reference passed in, so later changes to that SimpleContacts show through
     * getContacts.
     */
    public void setContacts(SimpleContacts contacts) {
        this.mContacts = contacts;
    }

    public void setMainPhoneNumber(String mainPhoneNumber) {
        this.mMainPhoneNumber = mainPhoneNumber;
    }

    public void setPreferredCallType(SentLogType preferredType) {
        this.mPreferredType = preferredType;
    }

    public void setReceivedMmsCount(long receivedMmsCount) {
        this.mReceivedMmsCount = receivedMmsCount;
    }

    public void setReceivedSmsCount(long receivedSmsCount) {
        this.mReceivedSmsCount = receivedSmsCount;
    }

    public void setReceivedVideoCallCount(long receivedVideoCallCount) {
        this.mReceivedVideoCallCount = receivedVideoCallCount;
    }

    public void setReceivedVideoCallDuration(long receivedVideoCallDuration) {
        this.mReceivedVideoCallDuration = receivedVideoCallDuration;
    }

    public void setReceivedVoiceCallCount(long receivedVoiceCallCount) {
        this.mReceivedVoiceCallCount = receivedVoiceCallCount;
    }

    public void setReceivedVoiceCallDuration(long receivedVoiceCallDuration) {
        this.mReceivedVoiceCallDuration = receivedVoiceCallDuration;
    }

    public void setSentMmsCount(long sentMmsCount) {
        this.mSentMmsCount = sentMmsCount;
    }

    public void setSentSmsCount(long sentSmsCount) {
        this.mSentSmsCount = sentSmsCount;
    }

    public void setSentVideoCallCount(long sentVideoCallCount) {
        this.mSentVideoCallCount = sentVideoCallCount;
    }

    public void setSentVideoCallDuration(long sentVideoCallDuration) {
        this.mSentVideoCallDuration = sentVideoCallDuration;
    }

    public void setSentVoiceCallCount(long sentVoiceCallCount) {
        this.mSentVoiceCallCount = sentVoiceCallCount;
    }

    public void setSentVoiceCallDuration(long sentVoiceCallDuration) {
        this.mSentVoiceCallDuration = sentVoiceCallDuration;
    }

    @Override
    public String toString() {
        // Lists only the fields of this class, leaving out the inherited time window, context and
        // scoring values.
        return "PreferredContacts{" +
                "mContacts=" + mContacts +
                ", mPreferredType=" + mPreferredType +
                ", mMainPhoneNumber='" + mMainPhoneNumber + '\'' +
                ", mReceivedVideoCallCount=" + mReceivedVideoCallCount +
                ", mReceivedVideoCallDuration=" + mReceivedVideoCallDuration +
                ", mSentVideoCallCount=" + mSentVideoCallCount +
                ", mSentVideoCallDuration=" + mSentVideoCallDuration +
                ", mReceivedVoiceCallCount=" + mReceivedVoiceCallCount +
                ", mReceivedVoiceCallDuration=" + mReceivedVoiceCallDuration +
                ", mSentVoiceCallCount=" + mSentVoiceCallCount +
                ", mSentVoiceCallDuration=" + mSentVoiceCallDuration +
                ", mReceivedSmsCount=" + mReceivedSmsCount +
                ", mSentSmsCount=" + mSentSmsCount +
                ", mReceivedMmsCount=" + mReceivedMmsCount +
                ", mSentMmsCount=" + mSentMmsCount +
                '}';
    }
}
