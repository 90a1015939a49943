/*
 * Gathers the string constants a client uses with the TPO context provider: one authority with
 * three paths, the category and subcategory labels, and the context values that rows carry. The
 * nested TpoContextEvent and TpoContextCondition classes each build their query URI by appending a
 * path to the shared AUTHORITY_URI, and each lists the column keys for its table. Nothing here
 * queries or checks data, so correct matching depends on callers comparing column values against
 * these exact strings.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * TPO Context Engine contract class.
 * contains Uris and columns to access TPO context engine table.
 * - TpoContextEvent
 * - TpoContextCondition
 **/

public final class TpoContextContract {
    /**
     * Every URI in this class starts from this authority, so changing it moves all three tables at
     * once.
     */
    public static final String AUTHORITY = "com.samsung.android.rubin.context.tpocontext";
    public static final String PATH_TPO_CONTEXT_CONDITION = "tpo_context_condition";
    public static final String PATH_TPO_CONTEXT_EVENT = "tpo_context_event";
    /**
     * This path is nested under the event path rather than being a separate root.
     * Uri.withAppendedPath appends it as an already encoded path, so the slash is kept and the
     * result has two segments, tpo_context_event and then snapshot.
     */
    public static final String PATH_TPO_CONTEXT_SNAPSHOT = "tpo_context_event/snapshot";
    /**
     * These are the three top-level category labels. The comments that follow group each
     * subcategory under one of them.
     */
    public static final String TPO_CATEGORY_PLACE = "PLACE";
    public static final String TPO_CATEGORY_TIME = "TIME";
    public static final String TPO_CATEGORY_OCCASION = "OCCASION";
    // OCCASION category
    public static final String TPO_SUBCATEGORY_COOKING = "COOKING";
    /**
     * Several OCCASION subcategory values have the same text as a TPO_CONTEXT_ constant further
     * down, for example EXERCISING. A bare string therefore does not show whether it names a
     * subcategory or a context.
     */
    public static final String TPO_SUBCATEGORY_EXERCISING = "EXERCISING";
    public static final String TPO_SUBCATEGORY_EATING = "EATING";
    public static final String TPO_SUBCATEGORY_RELAXING = "RELAXING";
    public static final String TPO_SUBCATEGORY_STUDYING = "STUDYING";
    public static final String TPO_SUBCATEGORY_WALKING = "WALKING";
    public static final String TPO_SUBCATEGORY_WORKING = "WORKING";
    public static final String TPO_SUBCATEGORY_PRESENCE = "PRESENCE";
    public static final String TPO_SUBCATEGORY_WAKEUP = "WAKEUP";
    public static final String TPO_SUBCATEGORY_REFRESHING = "REFRESHING";
    /**
     * The value differs from the field name: this constant stores COMMUTING_TIME, while the plain
     * text COMMUTING belongs to TPO_SUBCATEGORY_COMMUTING_STATE on the next line. Match using the
     * constant, not a string built from its name.
     */
    public static final String TPO_SUBCATEGORY_COMMUTING = "COMMUTING_TIME";
    public static final String TPO_SUBCATEGORY_COMMUTING_STATE = "COMMUTING";
    public static final String TPO_SUBCATEGORY_DRIVING = "DRIVING";
    public static final String TPO_SUBCATEGORY_ONLINE_SHOPPING = "ONLINE_SHOPPING";
    public static final String TPO_SUBCATEGORY_WATCHING_SPORTS = "WATCHING_SPORTS";
    public static final String TPO_SUBCATEGORY_NIGHTLIFE = "NIGHTLIFE";
    public static final String TPO_SUBCATEGORY_GARDENING = "GARDENING";
    public static final String TPO_SUBCATEGORY_CARING_PETS = "CARING_PETS";
    public static final String TPO_SUBCATEGORY_CARING_CHILDREN = "CARING_CHILDREN";
    public static final String TPO_SUBCATEGORY_PLAYING_GAMES = "PLAYING_GAMES";
    public static final String TPO_SUBCATEGORY_MUSIC_LISTENING = "MUSIC_LISTENING";
    public static final String TPO_SUBCATEGORY_TRANSPORTING = "TRANSPORTING";
    public static final String TPO_SUBCATEGORY_SMOMBIE = "SMOMBIE";
    // TIME category
    public static final String TPO_SUBCATEGORY_SLEEP = "SLEEP_TIME";
    /**
     * Listed under TIME together with TPO_SUBCATEGORY_SLEEP, whose stored text is SLEEP_TIME, not
     * SLEEP.
     */
    public static final String TPO_SUBCATEGORY_UPCOMING_EVENT = "UPCOMING_EVENT";
    // PLACE category
    public static final String TPO_SUBCATEGORY_CURRENT_PLACE = "CURRENT_PLACE";
    public static final String TPO_SUBCATEGORY_DAILY_LIVING = "DAILY_LIVING";
    public static final String TPO_SUBCATEGORY_EXERCISE_PLACE = "EXERCISE_PLACE";
    public static final String TPO_SUBCATEGORY_TRIP = "TRIP";
    /**
     * Stored as COUNTRY_INFO, so it is not the same text as TPO_CONTEXT_FOREIGN_COUNTRY below.
     */
    public static final String TPO_SUBCATEGORY_FOREIGN_COUNTRY = "COUNTRY_INFO";

    /**
     * Public, so callers can build URIs under this authority beyond the paths declared here. It is
     * parsed once, when the class is initialized.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private TpoContextContract() {}

    /**
     * Column keys for rows read from the event table or from its snapshot URI. Both URIs belong to
     * this one class, so a single column list serves both.
     */
    public static final class TpoContextEvent implements BaseColumns {
        public static final String COLUMN_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_EVENT_TIME = "event_time";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_IS_TRIGGER_CONTEXT = "is_trigger_context";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_TPO_CONTEXT_EVENT);
        public static final Uri CONTENT_SNAPSHOT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_TPO_CONTEXT_SNAPSHOT);
        public static final String EXTRA_TPO_SNAPSHOT = "tpo_snapshot";
        /**
         * Same string as COLUMN_TPO_CONTEXT, so wherever a key is looked up by its text, the two
         * names are interchangeable.
         */
        public static final String EXTRA_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_CATEGORY = "category";
        public static final String COLUMN_SUBCATEGORY = "subcategory";
        public static final String COLUMN_REFERENCE_URI = "reference_uri";
        /**
         * Holds id without the leading underscore, so it is a different column from COLUMN_ID and
         * from BaseColumns._ID.
         */
        public static final String COLUMN_REFERENCE_ID = "id";
        public static final String COLUMN_TIME = "time";
        public static final String COLUMN_BASE_TIME = "base_time";
        public static final String COLUMN_EXTRA_INFORMATION = "extra_information";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";
        /**
         * Repeats the _id value that BaseColumns._ID already supplies to this class.
         */
        public static final String COLUMN_ID = "_id";

        private TpoContextEvent() {}
    }

    /**
     * Shares the tpo_context and is_enough_sampling column names with TpoContextEvent, adds
     * is_confident, and has its own path under the shared authority.
     */
    public static final class TpoContextCondition implements BaseColumns {
        public static final String COLUMN_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_TPO_CONTEXT_CONDITION);

        private TpoContextCondition() {}
    }

    /**
     * Context values begin here and run to the end of the class. Several repeat subcategory text
     * exactly, such as WALKING and DRIVING, so the two sets overlap.
     */
    public static final String TPO_CONTEXT_UNKNOWN_PLACE = "UNKNOWN_PLACE";
    public static final String TPO_CONTEXT_UNAVAILABLE = "UNAVAILABLE";
    public static final String TPO_CONTEXT_COOKING = "COOKING";
    public static final String TPO_CONTEXT_EXERCISING = "EXERCISING";
    public static final String TPO_CONTEXT_EATING = "EATING";
    public static final String TPO_CONTEXT_RELAXING = "RELAXING";
    public static final String TPO_CONTEXT_STUDYING = "STUDYING";
    public static final String TPO_CONTEXT_WALKING = "WALKING";
    public static final String TPO_CONTEXT_WORKING = "WORKING";
    /**
     * Place values sit here among activity and time values, not only in the later PLACE group. A
     * constant's position in the list is therefore not a reliable filter.
     */
    public static final String TPO_CONTEXT_HOME = "HOME";
    public static final String TPO_CONTEXT_SCHOOL = "SCHOOL";
    public static final String TPO_CONTEXT_WORK = "WORK";
    public static final String TPO_CONTEXT_CAR = "CAR";
    public static final String TPO_CONTEXT_OUT_AND_ABOUT = "OUT_AND_ABOUT";
    public static final String TPO_CONTEXT_PARKING = "PARKING";
    public static final String TPO_CONTEXT_MEAL_TIME = "MEAL_TIME";
    public static final String TPO_CONTEXT_SHOPPING_TIME = "SHOPPING_TIME";
    public static final String TPO_CONTEXT_NIGHTLIFE_TIME = "NIGHTLIFE_TIME";
    public static final String TPO_CONTEXT_MOVINGHOME_TIME = "MOVINGHOME_TIME";
    public static final String TPO_CONTEXT_GRADUATION_TIME = "GRADUATION_TIME";
    public static final String TPO_CONTEXT_WAKEUP = "WAKEUP";
    public static final String TPO_CONTEXT_PROBABLY_ASLEEP = "PROBABLY_ASLEEP";
    public static final String TPO_CONTEXT_REFRESHING = "REFRESHING";
    public static final String TPO_CONTEXT_BEFORE_WAKEUP_TIME = "BEFORE_WAKEUP_TIME";
    /**
     * Same text as TransportingEvent.TRANSPORTING_CONTEXT_STATUS_TRANSPORTING, and
     * FINISH_TRANSPORTING below matches that class's finish status. Values from the two contracts
     * therefore compare equal.
     */
    public static final String TPO_CONTEXT_TRANSPORTING = "TRANSPORTING";
    public static final String TPO_CONTEXT_COMMUTING_TO_SCHOOL = "COMMUTING_TO_SCHOOL";
    public static final String TPO_CONTEXT_SCHOOLENTRANCE_TIME = "SCHOOLENTRANCE_TIME";
    public static final String TPO_CONTEXT_COMMUTING_TO_WORK = "COMMUTING_TO_WORK";
    /**
     * CANCELLED_COMMUTING and CANCEL_DRIVING below use different word forms for cancelling, so
     * match each constant exactly rather than a shared pattern.
     */
    public static final String TPO_CONTEXT_CANCELLED_COMMUTING = "CANCELLED_COMMUTING";
    public static final String TPO_CONTEXT_BEFORE_DRIVING = "BEFORE_DRIVING";
    public static final String TPO_CONTEXT_DRIVING = "DRIVING";
    public static final String TPO_CONTEXT_CANCEL_DRIVING = "CANCEL_DRIVING";
    public static final String TPO_CONTEXT_GETAJOB_TIME = "GETAJOB_TIME";
    public static final String TPO_CONTEXT_MARRIAGE_TIME = "MARRIAGE_TIME";
    public static final String TPO_CONTEXT_COMMUTING_TO_HOME = "COMMUTING_TO_HOME";
    public static final String TPO_CONTEXT_CARING_PETS = "CARING_PETS";
    public static final String TPO_CONTEXT_CARING_CHILDREN = "CARING_CHILDREN";
    public static final String TPO_CONTEXT_PLAYING_GAMES = "PLAYING_GAMES";
    public static final String TPO_CONTEXT_MUSIC_LISTENING = "MUSIC_LISTENING";
    public static final String TPO_CONTEXT_WATCHING_SPORTS = "WATCHING_SPORTS";
    public static final String TPO_CONTEXT_ONLINE_SHOPPING = "ONLINE_SHOPPING";
    public static final String TPO_CONTEXT_GARDENING = "GARDENING";
    public static final String TPO_CONTEXT_NIGHTLIFE = "NIGHTLIFE";
    public static final String TPO_CONTEXT_BEFORE_COMMUTING_TO_WORK_TIME = "BEFORE_COMMUTING_TO_WORK_TIME";
    public static final String TPO_CONTEXT_BEFORE_COMMUTING_TO_HOME_TIME = "BEFORE_COMMUTING_TO_HOME_TIME";
    public static final String TPO_CONTEXT_BIZTRIP_TIME = "BIZTRIP_TIME";
    public static final String TPO_CONTEXT_BIRTHDAY_TIME = "BIRTHDAY_TIME";
    public static final String TPO_CONTEXT_REUNIONDAY_TIME = "REUNIONDAY_TIME";
    public static final String TPO_CONTEXT_MEETING_TIME = "MEETING_TIME";
    public static final String TPO_CONTEXT_EXERCISE_TIME = "EXERCISE_TIME";
    public static final String TPO_CONTEXT_PROM_TIME = "PROM_TIME";
    public static final String TPO_CONTEXT_INSTITUTE_TIME = "INSTITUTE_TIME";
    public static final String TPO_CONTEXT_WEDDINGANNIVERSARY_TIME = "WEDDINGANNIVERSARY_TIME";
    public static final String TPO_CONTEXT_WATCHINGMOVIE_TIME = "WATCHINGMOVIE_TIME";
    public static final String TPO_CONTEXT_WATCHINGSHOW_TIME = "WATCHINGSHOW_TIME";
    public static final String TPO_CONTEXT_TRIP_TIME = "TRIP_TIME";
    public static final String TPO_CONTEXT_HOSPITAL_TIME = "HOSPITAL_TIME";
    public static final String TPO_CONTEXT_BABYBIRTH_TIME = "BABYBIRTH_TIME";
    public static final String TPO_CONTEXT_YEARENDPARTY_TIME = "YEARENDPARTY_TIME";
    public static final String TPO_CONTEXT_UNUSUAL_AREA = "UNUSUAL_AREA";
    /**
     * ON_TRIP equals TripEvent.STATE_ON_TRIP. CANCELLED_TRIP and FINISH_TRIP, however, differ from
     * that class's CANCELLED and FINISHED state values.
     */
    public static final String TPO_CONTEXT_ON_TRIP = "ON_TRIP";
    public static final String TPO_CONTEXT_CANCELLED_TRIP = "CANCELLED_TRIP";
    public static final String TPO_CONTEXT_SMOMBIE = "SMOMBIE";
    public static final String TPO_CONTEXT_RESIGNATION_TIME = "RESIGNATION_TIME";
    public static final String TPO_CONTEXT_FINISH_TRANSPORTING = "FINISH_TRANSPORTING";
    public static final String TPO_CONTEXT_FINISH_TRIP = "FINISH_TRIP";
    public static final String TPO_CONTEXT_FOREIGN_COUNTRY = "FOREIGN_COUNTRY";
    public static final String TPO_CONTEXT_HOME_COUNTRY = "HOME_COUNTRY";

    // TIME subCategory
    public static final String TPO_CONTEXT_BEFORE_BEDTIME = "BEFORE_BEDTIME";
    // PLACE subCategory
    public static final String TPO_CONTEXT_NEAR_HOME = "NEAR_HOME";
    /**
     * NEAR_HOME, NEAR_SCHOOL and NEAR_WORK are separate strings from HOME, SCHOOL and WORK above,
     * so a check for one does not match the other.
     */
    public static final String TPO_CONTEXT_NEAR_SCHOOL = "NEAR_SCHOOL";
    public static final String TPO_CONTEXT_NEAR_WORK = "NEAR_WORK";
    public static final String TPO_CONTEXT_DAILY_LIVING_AREA = "DAILY_LIVING_AREA";
    /**
     * The IN and OUT forms are two distinct values, like HOME_IN and HOME_OUT below.
     */
    public static final String TPO_CONTEXT_EXERCISED_PLACE_IN = "EXERCISED_PLACE_IN";
    public static final String TPO_CONTEXT_EXERCISED_PLACE_OUT = "EXERCISED_PLACE_OUT";
    public static final String TPO_CONTEXT_USER_DEFINED_PLACE = "USER_DEFINED_PLACE";
    public static final String TPO_CONTEXT_FREQUENTLY_VISITED_PLACE = "FREQUENTLY_VISITED_PLACE";
    public static final String TPO_CONTEXT_HOME_IN = "HOME_IN";
    public static final String TPO_CONTEXT_HOME_OUT = "HOME_OUT";
    public static final String TPO_CONTEXT_BEFORE_COMMUTING_TO_SCHOOL_TIME = "BEFORE_COMMUTING_TO_SCHOOL_TIME";
    // FINISHED
    public static final String TPO_CONTEXT_FINISH_EXERCISING = "FINISH_EXERCISING";
    /**
     * These values add a FINISH_ prefix to an activity name; for example, FINISH_STUDYING comes
     * from STUDYING and also equals StudyingEvent.STATE_FINISH_STUDYING. FINISH_TRANSPORTING and
     * FINISH_TRIP appear earlier in the class, not in this group.
     */
    public static final String TPO_CONTEXT_FINISH_COMMUTING = "FINISH_COMMUTING";
    public static final String TPO_CONTEXT_FINISH_STUDYING = "FINISH_STUDYING";
    public static final String TPO_CONTEXT_FINISH_RELAXING = "FINISH_RELAXING";
    public static final String TPO_CONTEXT_FINISH_COOKING = "FINISH_COOKING";
    public static final String TPO_CONTEXT_FINISH_EATING = "FINISH_EATING";
    public static final String TPO_CONTEXT_FINISH_REFRESHING = "FINISH_REFRESHING";
    public static final String TPO_CONTEXT_FINISH_WALKING = "FINISH_WALKING";
    /**
     * Same text as WorkingEvent.STATE_FINISH_WORKING.
     */
    public static final String TPO_CONTEXT_FINISH_WORKING = "FINISH_WORKING";
    public static final String TPO_CONTEXT_FINISH_DRIVING = "FINISH_DRIVING";
    public static final String TPO_CONTEXT_FINISH_ONLINE_SHOPPING = "FINISH_ONLINE_SHOPPING";
    /**
     * Same text as WatchingSportsEvent.STATE_FINISH_WATCHING_SPORTS.
     */
    public static final String TPO_CONTEXT_FINISH_WATCHING_SPORTS = "FINISH_WATCHING_SPORTS";
    public static final String TPO_CONTEXT_FINISH_NIGHTLIFE = "FINISH_NIGHTLIFE";
    public static final String TPO_CONTEXT_FINISH_GARDENING = "FINISH_GARDENING";
    public static final String TPO_CONTEXT_FINISH_CARING_PETS = "FINISH_CARING_PETS";
    public static final String TPO_CONTEXT_FINISH_CARING_CHILDREN = "FINISH_CARING_CHILDREN";
    public static final String TPO_CONTEXT_FINISH_PLAYING_GAMES = "FINISH_PLAYING_GAMES";
    public static final String TPO_CONTEXT_FINISH_MUSIC_LISTENING = "FINISH_MUSIC_LISTENING";

}
