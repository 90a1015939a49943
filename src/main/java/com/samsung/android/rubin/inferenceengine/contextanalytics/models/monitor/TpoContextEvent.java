/*
 * Models a single context observation as a mutable event, classified by a nested TpoContext enum
 * that sits under a Category and a Subcategory and carries a dotted code built from both. Each
 * TpoContext code joins the first letter of its category, the subcategory number and the context's
 * own number, for example "T.3.2" for MEETING_TIME. TpoContextEventSet gathers events into two
 * insertion-ordered collections. The first is a per-context snapshot map where plain snapshots
 * keep the first event seen and trigger events overwrite it. The second is a set holding only the
 * contexts that arrived as triggers. Event fields start at sentinel values (-1 for ids and times,
 * 0 for create time) until a constructor argument or setter replaces them.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor;

import android.net.Uri;

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer.LocalTime;
import com.samsung.android.rubin.inferenceengine.utils.DateTimeUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Holds one context, whether it is a trigger, its time window, confidence, sampling flag, base and
 * event times, a reference URI and id, and free-form extra text; every field except the id can be
 * changed through a setter after construction.
 */
public class TpoContextEvent
{
        /**
         * Each constant is built from a Category, a Subcategory and a small number, and the number
         * only needs to be distinct within its subcategory, since the full code also includes the
         * category letter and subcategory number.
         */
        public enum TpoContext
        {
                /*
                 * Initial or Unknown Context.
                 */
                UNKNOWN( Category.UNKNOWN, Subcategory.UNKNOWN, 0 ),

                /*
                 * Context about Time.
                 */
                // Sleep Time
                BEFORE_BEDTIME( Category.TIME, Subcategory.SLEEP_TIME, 1 ),
                PROBABLY_ASLEEP( Category.TIME, Subcategory.SLEEP_TIME, 2 ),
                BEFORE_WAKEUP_TIME( Category.TIME, Subcategory.SLEEP_TIME, 3 ),
                // Start work or school
                BEFORE_COMMUTING_TO_WORK_TIME( Category.TIME, Subcategory.COMMUTING_TIME, 1 ),
                BEFORE_COMMUTING_TO_SCHOOL_TIME( Category.TIME, Subcategory.COMMUTING_TIME, 2 ),
                BEFORE_COMMUTING_TO_HOME_TIME( Category.TIME, Subcategory.COMMUTING_TIME, 3 ),
                // Upcoming Event
                MEAL_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 1 ),
                MEETING_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 2 ),
                EXERCISE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 3 ),
                WATCHINGMOVIE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 4 ),
                WATCHINGSHOW_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 5 ),
                NIGHTLIFE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 6 ),
                INSTITUTE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 7 ),
                SHOPPING_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 8 ),
                HOSPITAL_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 9 ),
                YEARENDPARTY_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 10 ),//연말모임
                REUNIONDAY_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 11 ),
                WEDDINGANNIVERSARY_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 12 ),//결혼기념일
                TRIP_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 13 ),
                BIRTHDAY_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 14 ),
                BIZTRIP_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 15 ),//출장
                MARRIAGE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 16 ),
                SCHOOLENTRANCE_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 17 ),
                PROM_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 18 ),
                GRADUATION_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 19 ),
                MOVINGHOME_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 20 ),
                BABYBIRTH_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 21 ),
                RESIGNATION_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 22 ),
                GETAJOB_TIME( Category.TIME, Subcategory.UPCOMING_EVENT, 23 ),

                /*
                 * Context about Place.
                 */
                // Current Place
                HOME( Category.PLACE, Subcategory.CURRENT_PLACE, 1 ),
                WORK( Category.PLACE, Subcategory.CURRENT_PLACE, 2 ),
                SCHOOL( Category.PLACE, Subcategory.CURRENT_PLACE, 3 ),
                CAR( Category.PLACE, Subcategory.CURRENT_PLACE, 4 ),
                USER_DEFINED_PLACE( Category.PLACE, Subcategory.CURRENT_PLACE, 5 ),
                FREQUENTLY_VISITED_PLACE( Category.PLACE, Subcategory.CURRENT_PLACE, 6 ),
                NEAR_HOME( Category.PLACE, Subcategory.CURRENT_PLACE, 7 ),
                NEAR_WORK( Category.PLACE, Subcategory.CURRENT_PLACE, 8 ),
                NEAR_SCHOOL( Category.PLACE, Subcategory.CURRENT_PLACE, 9 ),
                OUT_AND_ABOUT( Category.PLACE, Subcategory.CURRENT_PLACE, 10 ),
                UNKNOWN_PLACE( Category.PLACE, Subcategory.CURRENT_PLACE, 11 ),
                LOCATION_OFF( Category.PLACE, Subcategory.CURRENT_PLACE, 12 ),
                // Daily life Area
                DAILY_LIVING_AREA( Category.PLACE, Subcategory.DAILY_LIVING, 1 ),
                UNUSUAL_AREA( Category.PLACE, Subcategory.DAILY_LIVING, 2 ),
                // Country
                HOME_COUNTRY( Category.PLACE, Subcategory.COUNTRY_INFO, 1 ),
                FOREIGN_COUNTRY( Category.PLACE, Subcategory.COUNTRY_INFO, 2 ),
                // Exercise place
                EXERCISED_PLACE_IN( Category.PLACE, Subcategory.EXERCISE_PLACE, 1 ),
                EXERCISED_PLACE_OUT( Category.PLACE, Subcategory.EXERCISE_PLACE, 2 ),
                // Destination
                HEADING_TO( Category.PLACE, Subcategory.DESTINATION_PREDICTION, 1 ),
                FINISH_HEADING( Category.PLACE, Subcategory.DESTINATION_PREDICTION, 2 ),
                CANCELED_HEADING( Category.PLACE, Subcategory.DESTINATION_PREDICTION, 3 ),
                // POI
                LEISURE_PLACE( Category.PLACE, Subcategory.CURRENT_POI, 1 ),
                SPORTS_PLACE( Category.PLACE, Subcategory.CURRENT_POI, 2 ),
                AIRPORT( Category.PLACE, Subcategory.CURRENT_POI, 3 ),
                SHOPPING_PLACE( Category.PLACE, Subcategory.CURRENT_POI, 4 ),
                ELECTRONICS_STORE( Category.PLACE, Subcategory.CURRENT_POI, 5 ),

                /*
                 * Context about Occasion.
                 */
                // Driving
                BEFORE_DRIVING( Category.OCCASION, Subcategory.DRIVING, 1 ),
                DRIVING( Category.OCCASION, Subcategory.DRIVING, 2 ),
                FINISH_DRIVING( Category.OCCASION, Subcategory.DRIVING, 3 ),
                PARKING( Category.OCCASION, Subcategory.DRIVING, 4 ),
                CANCEL_DRIVING( Category.OCCASION, Subcategory.DRIVING, 5 ),
                // Transporting
                TRANSPORTING( Category.OCCASION, Subcategory.TRANSPORTING, 1 ),
                FINISH_TRANSPORTING( Category.OCCASION, Subcategory.TRANSPORTING, 2 ),
                // Commuting
                COMMUTING_TO_WORK( Category.OCCASION, Subcategory.COMMUTING, 1 ),
                COMMUTING_TO_SCHOOL( Category.OCCASION, Subcategory.COMMUTING, 2 ),
                COMMUTING_TO_HOME( Category.OCCASION, Subcategory.COMMUTING, 3 ),
                FINISH_COMMUTING( Category.OCCASION, Subcategory.COMMUTING, 4 ),
                CANCELLED_COMMUTING( Category.OCCASION, Subcategory.COMMUTING, 5 ),
                // Wakeup
                WAKEUP( Category.OCCASION, Subcategory.WAKEUP, 1 ),
                ASLEEP( Category.OCCASION, Subcategory.WAKEUP, 2 ),
                AWAKE( Category.OCCASION, Subcategory.WAKEUP, 3 ),
                // Trip
                ON_TRIP( Category.OCCASION, Subcategory.TRIP, 1 ),
                FINISH_TRIP( Category.OCCASION, Subcategory.TRIP, 2 ),
                CANCELLED_TRIP( Category.OCCASION, Subcategory.TRIP, 3 ),
                // Refreshing
                REFRESHING( Category.OCCASION, Subcategory.REFRESHING, 1 ),
                FINISH_REFRESHING( Category.OCCASION, Subcategory.REFRESHING, 2 ),
                // Music Listening
                MUSIC_LISTENING( Category.OCCASION, Subcategory.MUSIC_LISTENING, 1 ),
                FINISH_MUSIC_LISTENING( Category.OCCASION, Subcategory.MUSIC_LISTENING, 2 ),
                // Working
                WORKING( Category.OCCASION, Subcategory.WORKING, 1 ),
                FINISH_WORKING( Category.OCCASION, Subcategory.WORKING, 2 ),
                // Studying
                STUDYING( Category.OCCASION, Subcategory.STUDYING, 1 ),
                FINISH_STUDYING( Category.OCCASION, Subcategory.STUDYING, 2 ),
                // Online Shopping
                ONLINE_SHOPPING( Category.OCCASION, Subcategory.ONLINE_SHOPPING, 1 ),
                FINISH_ONLINE_SHOPPING( Category.OCCASION, Subcategory.ONLINE_SHOPPING, 2 ),
                // Presence Checking
                HOME_IN( Category.OCCASION, Subcategory.PRESENCE, 1 ),
                HOME_OUT( Category.OCCASION, Subcategory.PRESENCE, 2 ),
                HOME_UNAVAILABLE( Category.OCCASION, Subcategory.PRESENCE, 3 ),
                WORK_IN( Category.OCCASION, Subcategory.PRESENCE, 4 ),
                WORK_OUT( Category.OCCASION, Subcategory.PRESENCE, 5 ),
                WORK_UNAVAILABLE( Category.OCCASION, Subcategory.PRESENCE, 6 ),
                // Exercising
                EXERCISING( Category.OCCASION, Subcategory.EXERCISING, 1 ),
                FINISH_EXERCISING( Category.OCCASION, Subcategory.EXERCISING, 2 ),
                // Eating
                EATING( Category.OCCASION, Subcategory.EATING, 1 ),
                FINISH_EATING( Category.OCCASION, Subcategory.EATING, 2 ),
                // Cooking
                COOKING( Category.OCCASION, Subcategory.COOKING, 1 ),
                FINISH_COOKING( Category.OCCASION, Subcategory.COOKING, 2 ),
                // Watching_Sports
                WATCHING_SPORTS( Category.OCCASION, Subcategory.WATCHING_SPORTS, 1 ),
                FINISH_WATCHING_SPORTS( Category.OCCASION, Subcategory.WATCHING_SPORTS, 2 ),
                // Gardening
                GARDENING( Category.OCCASION, Subcategory.GARDENING, 1 ),
                FINISH_GARDENING( Category.OCCASION, Subcategory.GARDENING, 2 ),
                // Caring_Pets
                CARING_PETS( Category.OCCASION, Subcategory.CARING_PETS, 1 ),
                FINISH_CARING_PETS( Category.OCCASION, Subcategory.CARING_PETS, 2 ),
                // Caring_Children
                CARING_CHILDREN( Category.OCCASION, Subcategory.CARING_CHILDREN, 1 ),
                FINISH_CARING_CHILDREN( Category.OCCASION, Subcategory.CARING_CHILDREN, 2 ),
                // Playing_Games
                PLAYING_GAMES( Category.OCCASION, Subcategory.PLAYING_GAMES, 1 ),
                FINISH_PLAYING_GAMES( Category.OCCASION, Subcategory.PLAYING_GAMES, 2 ),
                // Relaxing
                RELAXING( Category.OCCASION, Subcategory.RELAXING, 1 ),
                FINISH_RELAXING( Category.OCCASION, Subcategory.RELAXING, 2 ),
                // Nightlife
                NIGHTLIFE( Category.OCCASION, Subcategory.NIGHTLIFE, 1 ),
                FINISH_NIGHTLIFE( Category.OCCASION, Subcategory.NIGHTLIFE, 2 ),
                // Walking
                WALKING( Category.OCCASION, Subcategory.WALKING, 1 ),
                FINISH_WALKING( Category.OCCASION, Subcategory.WALKING, 2 ),
                // Smombie
                SMOMBIE( Category.OCCASION, Subcategory.SMOMBIE, 3 );

                /**
                 * Category passed to the constructor; the code prefix is taken from this argument,
                 * not from the subcategory's own stored category.
                 */
                private final Category mCategory;
                private final Subcategory mSubcategory;
                /**
                 * Dotted code in the form category letter, subcategory number, context number, for
                 * example HOME gives "P.1.1", SMOMBIE gives "O.17.3" and UNKNOWN gives "U.0.0".
                 */
                private final String mCode;

                /**
                 * Builds the code by string concatenation of the two nested enums' private codes,
                 * so Category and Subcategory must be initialised before any TpoContext constant;
                 * as nested enums they are loaded on first use here. Tracing MEETING_TIME, TIME
                 * gives "T", UPCOMING_EVENT gives "3" and the constant gives 2, so the result is
                 * "T.3.2".
                 */
                TpoContext( Category category, Subcategory sub, int code )
                {
                        mCategory = category;
                        mSubcategory = sub;
                        mCode = category.mCode + "." + sub.mCode + "." + code;
                }


                /**
                 * Maps a constant name back to the enum through valueOf, which matches the exact,
                 * case-sensitive name, so "HOME" returns HOME while "home", "" or any unknown text
                 * throws IllegalArgumentException and null throws NullPointerException. Both
                 * exceptions are caught and turned into UNKNOWN, so this method never throws and
                 * callers cannot tell a bad name from a real UNKNOWN value.
                 */
                public static TpoContext fromString( String context )
                {
                        try
                        {
                                return TpoContext.valueOf( context );
                        } catch ( IllegalArgumentException | NullPointerException e )
                        {
                                return UNKNOWN;
                        }
                }


                public Category getCategory()
                {
                        return mCategory;
                }


                public String getCode()
                {
                        return mCode;
                }


                public Subcategory getSubcategory()
                {
                        return mSubcategory;
                }

                /**
                 * Top-level grouping whose one-letter code becomes the first part of every
                 * TpoContext code.
                 */
                public enum Category
                {
                        UNKNOWN,
                        TIME,
                        PLACE,
                        OCCASION;

                        private final String mCode;


                        Category()
                        {
                                // Takes the first character of the constant name, giving "U", "T",
                                // "P" and "O"; adding a category whose name starts with an
                                // existing letter would make its codes collide with that
                                // category's codes.
                                mCode = name().substring( 0, 1 );
                        }
                }

                /**
                 * Second level of the hierarchy; each subcategory records its parent category and
                 * a number that becomes the middle part of a TpoContext code.
                 */
                public enum Subcategory
                {
                        UNKNOWN( Category.UNKNOWN, 0 ),

                        SLEEP_TIME( Category.TIME, 1 ),
                        COMMUTING_TIME( Category.TIME, 2 ),
                        @Deprecated
                        EXERCISE_TIME( Category.TIME, -1 ),
                        UPCOMING_EVENT( Category.TIME, 3 ),

                        CURRENT_PLACE( Category.PLACE, 1 ),
                        DAILY_LIVING( Category.PLACE, 2 ),
                        COUNTRY_INFO( Category.PLACE, 3 ),
                        EXERCISE_PLACE( Category.PLACE, 4 ),
                        DESTINATION_PREDICTION( Category.PLACE, 5 ),
                        CURRENT_POI( Category.PLACE, 6 ),

                        DRIVING( Category.OCCASION, 1 ),
                        TRANSPORTING( Category.OCCASION, 2 ),
                        COMMUTING( Category.OCCASION, 3 ),
                        WAKEUP( Category.OCCASION, 4 ),
                        TRIP( Category.OCCASION, 5 ),
                        REFRESHING( Category.OCCASION, 6 ),
                        MUSIC_LISTENING( Category.OCCASION, 7 ),
                        WORKING( Category.OCCASION, 8 ),
                        STUDYING( Category.OCCASION, 9 ),
                        PRESENCE( Category.OCCASION, 10 ),
                        PARKING( Category.OCCASION, 11 ),
                        ONLINE_SHOPPING( Category.OCCASION, 12 ),
                        EXERCISING( Category.OCCASION, 13 ),
                        EATING( Category.OCCASION, 14 ),
                        COOKING( Category.OCCASION, 15 ),
                        WALKING( Category.OCCASION, 16 ),
                        SMOMBIE( Category.OCCASION, 17 ),
                        WATCHING_SPORTS( Category.OCCASION, 18 ),
                        GARDENING( Category.OCCASION, 19 ),
                        CARING_PETS( Category.OCCASION, 20 ),
                        CARING_CHILDREN( Category.OCCASION, 21 ),
                        PLAYING_GAMES( Category.OCCASION, 22 ),
                        RELAXING( Category.OCCASION, 23 ),
                        NIGHTLIFE( Category.OCCASION, 24 );

                        private final Category mCategory;
                        private final String mCode;

                        Subcategory( Category category, int code )
                        {
                                mCategory = category;
                                // The number is stored as text so it can be concatenated directly
                                // into the dotted code, and a negative value would appear with its
                                // minus sign.
                                mCode = String.valueOf( code );
                        }


                }

        }

        /**
         * Collects events for a batch, separating all contexts seen as snapshots from the subset
         * that arrived as triggers; both collections are insertion-ordered, so iteration follows
         * the order events were first added.
         */
        public static class TpoContextEventSet
        {
                /**
                 * Contexts delivered as trigger events, in first-arrival order; a repeated trigger
                 * for the same context is ignored by the set and keeps its original position.
                 */
                private Set<TpoContext> mTpoContextSet;
                /**
                 * One event per context; a plain snapshot never replaces an existing entry, while
                 * a trigger event always replaces it, so a trigger outranks any snapshot whatever
                 * the call order.
                 */
                private Map<TpoContext, TpoContextEvent> mTpoSnapshot;


                public TpoContextEventSet()
                {
                        mTpoContextSet = new LinkedHashSet<>();
                        mTpoSnapshot = new LinkedHashMap<>();
                }


                public void addSnapshot( TpoContextEvent ev )
                {
                        // A null event is ignored rather than stored, so the map never receives a
                        // null value from this path.
                        if ( null != ev )
                        {
                                TpoContext context = ev.getTpoContext();

                                /**
                                 * Add a snapshot of the specified context if it does not exist yet.
                                 */
                                if ( !mTpoSnapshot.containsKey( context ) )
                                {
                                        // First-wins rule: if events A and then B for HOME both
                                        // arrive as snapshots, the map keeps A, and the key keeps
                                        // its original insertion position.
                                        mTpoSnapshot.put( context, ev );
                                }
                        }
                }


                /**
                 * Delegates each element to the single-event overload, so null elements are
                 * skipped, but the list itself must not be null because iterating a null list
                 * throws NullPointerException.
                 */
                public void addSnapshot( List<TpoContextEvent> evList )
                {
                        for ( TpoContextEvent ev : evList )
                        {
                                addSnapshot( ev );
                        }
                }


                public void addTriggerEvent( TpoContextEvent ev )
                {
                        if ( null != ev )
                        {
                                // Events not flagged as triggers are dropped here entirely,
                                // neither stored as snapshots nor recorded as contexts; callers
                                // wanting them kept must use addSnapshot.
                                if ( ev.isTriggerContext() )
                                {
                                        TpoContext context = ev.getTpoContext();

                                        /**
                                         * Add a context if it is a trigger event.
                                         */
                                        mTpoSnapshot.put( context, ev );
                                        // The snapshot put above overwrites any earlier event for
                                        // this context (last trigger wins), while this set add
                                        // leaves an existing entry where it is, so after two
                                        // triggers for WORK the map holds the second event and the
                                        // set lists WORK once.
                                        mTpoContextSet.add( context );
                                }
                        }
                }


                public void addTriggerEvent( List<TpoContextEvent> evList )
                {
                        // Null or empty lists are treated as nothing to add, and each element then
                        // goes through the single-event checks for null and for the trigger flag.
                        if ( null != evList && !evList.isEmpty() )
                        {
                                for ( TpoContextEvent ev : evList )
                                {
                                        addTriggerEvent( ev );
                                }
                        }
                }


                /**
                 * Returns the internal set itself, so changes a caller makes through the returned
                 * collection alter this object's state.
                 */
                public Collection<TpoContext> getTpoContext()
                {
                        return mTpoContextSet;
                }


                /**
                 * Returns the internal map itself, so callers share and can modify the same
                 * snapshot entries.
                 */
                public Map<TpoContext, TpoContextEvent> getTpoSnapshot()
                {
                        return mTpoSnapshot;
                }


                @Override
                public String toString()
                {
                        // Converts the set to an array so Arrays.toString prints the contexts in
                        // insertion order, while the map is printed with its own toString.
                        return "TpoContextEventSet{"
                               + "mTpoContextSet=" + Arrays.toString( mTpoContextSet.toArray() )
                               + ", mTpoSnapshot=" + mTpoSnapshot
                               + '}';
                }

        }

        /**
         * Stays -1 until setId is called; neither constructor assigns it.
         */
        private long mId = -1;
        private TpoContext mTpoContext;
        private boolean mIsTriggerContext;
        /**
         * Both times use -1 to mean not set, which is also what the default constructor assigns.
         */
        private long mTime;
        private long mExpiredTime;
        /**
         * Captured from the JVM default time zone when the event is constructed, so a later change
         * to the default zone does not affect existing events unless setTimeZoneId is called.
         */
        private String mTimeZoneId;
        /**
         * Starts at 1.0 in the default constructor; no setter or constructor checks that a value
         * stays within any range.
         */
        private float mConfidence;
        private boolean mIsEnoughSampling;
        private LocalTime mBaseTime;
        private long mEventTime;
        private Uri mReferenceUri;
        private long mReferenceId;
        private String mExtraInformation;
        private long mCreateTime;


        /**
         * Produces an UNKNOWN, non-trigger event with -1 sentinels for every time and the
         * reference id, full confidence and sampling marked as enough. Extra information is left
         * null because it is not assigned here.
         */
        public TpoContextEvent()
        {
                mTpoContext = TpoContext.UNKNOWN;
                mIsTriggerContext = false;
                mTime = -1;
                mExpiredTime = -1;
                // Calls TimeZone.getDefault() on every construction, so events made in the same
                // process share whichever default zone is current at that moment.
                mTimeZoneId = TimeZone.getDefault().getID();
                mConfidence = 1.0f;
                mIsEnoughSampling = true;
                mBaseTime = null;
                mEventTime = -1;
                mReferenceUri = null;
                mReferenceId = -1;
                // Create time begins at 0 rather than -1, so a zero value means setCreateTime has
                // not been called yet.
                mCreateTime = 0;
        }


        /**
         * Copies every argument as given without checks, so a null context, negative times or
         * out-of-range confidence are stored unchanged. The time zone is still taken from the JVM
         * default and the create time is reset to 0. The id stays at -1 because it is not a
         * parameter.
         */
        public TpoContextEvent( TpoContext context, boolean isTrigger, long time, long exp, float confidence, boolean isEnough, LocalTime baseTime, long eventTime, Uri uri, long refId, String extra )
        {
                mTpoContext = context;
                mIsTriggerContext = isTrigger;
                mTime = time;
                mExpiredTime = exp;
                mTimeZoneId = TimeZone.getDefault().getID();
                mConfidence = confidence;
                mIsEnoughSampling = isEnough;
                mBaseTime = baseTime;
                mEventTime = eventTime;
                mReferenceUri = uri;
                mReferenceId = refId;
                mExtraInformation = extra;
                mCreateTime = 0;
        }


        public LocalTime getBaseTime()
        {
                return mBaseTime;
        }


        public float getConfidence()
        {
                return mConfidence;
        }


        public long getCreateTime()
        {
                return mCreateTime;
        }


        public long getEventTime()
        {
                return mEventTime;
        }


        public long getExpiredTime()
        {
                return mExpiredTime;
        }


        public String getExtraInformation()
        {
                return mExtraInformation;
        }


        public long getId()
        {
                return mId;
        }


        public long getReferenceId()
        {
                return mReferenceId;
        }


        public Uri getReferenceUri()
        {
                return mReferenceUri;
        }


        public long getTime()
        {
                return mTime;
        }


        public String getTimeZoneId()
        {
                return mTimeZoneId;
        }


        public TpoContext getTpoContext()
        {
                return mTpoContext;
        }


        public boolean isEnoughSampling()
        {
                return mIsEnoughSampling;
        }


        public boolean isTriggerContext()
        {
                return mIsTriggerContext;
        }


        public void setBaseTime( LocalTime baseTime )
        {
                this.mBaseTime = baseTime;
        }


        public void setConfidence( float confidence )
        {
                this.mConfidence = confidence;
        }


        public void setCreateTime( long createTime )
        {
                this.mCreateTime = createTime;
        }


        public void setEnoughSampling( boolean isEnoughSampling )
        {
                this.mIsEnoughSampling = isEnoughSampling;
        }


        public void setEventTime( long eventTime )
        {
                this.mEventTime = eventTime;
        }


        public void setExpiredTime( long expiredTime )
        {
                this.mExpiredTime = expiredTime;
        }


        public void setExtraInformation( String extraInformation )
        {
                this.mExtraInformation = extraInformation;
        }


        public void setId( long id )
        {
                this.mId = id;
        }


        public void setReferenceId( long referenceId )
        {
                this.mReferenceId = referenceId;
        }


        public void setReferenceUri( Uri referenceUri )
        {
                this.mReferenceUri = referenceUri;
        }


        public void setTime( long time )
        {
                this.mTime = time;
        }


        public void setTimeZoneId( String timeZoneId )
        {
                this.mTimeZoneId = timeZoneId;
        }


        public void setTpoContext( TpoContext tpoContextList )
        {
                this.mTpoContext = tpoContextList;
        }


        public void setTriggerContext( boolean triggerContext )
        {
                this.mIsTriggerContext = triggerContext;
        }


        @Override
        public String toString()
        {
                // Formats the three time fields through DateTimeUtil and prints the rest with
                // their own toString. The id and create time are not included, and the context
                // appears under the label mTpoContextList.
                return "TpoContextEvent{" +
                        "mTpoContextList=" + mTpoContext +
                        ", mIsTriggerContext=" + mIsTriggerContext +
                        ", mTime=" + DateTimeUtil.getDateTimeString( mTime ) +
                        ", mExpiredTime=" + DateTimeUtil.getDateTimeString( mExpiredTime ) +
                        ", mTimeZoneId=" + mTimeZoneId +
                        ", mConfidence=" + mConfidence +
                        ", mIsEnoughSampling=" + mIsEnoughSampling +
                        ", mBaseTime=" + mBaseTime +
                        ", mEventTime=" + DateTimeUtil.getDateTimeString( mEventTime ) +
                        ", mReferenceUri=" + mReferenceUri +
                        ", mReferenceId=" + mReferenceId +
                        ", mExtraInformation='" + mExtraInformation + '\'' +
                        '}';
        }
}
