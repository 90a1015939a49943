/*
 * Splits the values of TpoContextEvent.TpoContext into separate Kotlin enums, one per kind of
 * context, all nested in the class Tpo. Each enum constant carries exactly one contract value,
 * passed through its constructor and exposed as the contractTpoContext property it overrides from
 * the TpoContext interface. Callers can switch exhaustively over one small group, or hold
 * constants of different groups under the shared TpoContext type and read contractTpoContext to
 * reach the contract value. No two constants here carry the same contract value.
 */
package com.samsung.android.rubin.sdk.common

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

/**
 * Tpo has no fields or methods of its own and only namespaces the enums; because they are nested
 * rather than inner, they are reached as Tpo.SleepTime.BEFORE_BEDTIME without creating a Tpo
 * instance.
 */
class Tpo {
    /**
     * Every constant name in this and the other groups matches the name of its contract value,
     * except Presence.UNAVAILABLE, so mapping between the two types should go through
     * contractTpoContext rather than name(); a new constant must be given a contract value, since
     * the constructor has no default.
     */
    enum class SleepTime(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        BEFORE_BEDTIME(contractTpoContext = TpoContextEvent.TpoContext.BEFORE_BEDTIME),
        PROBABLY_ASLEEP(contractTpoContext = TpoContextEvent.TpoContext.PROBABLY_ASLEEP),
        BEFORE_WAKEUP_TIME(contractTpoContext = TpoContextEvent.TpoContext.BEFORE_WAKEUP_TIME),
    }

    /**
     * Kept apart from Commuting below: these constants carry the BEFORE_COMMUTING_* contract
     * values, while Commuting carries COMMUTING_TO_* and its end states, so a when over one type
     * never sees the other's values.
     */
    enum class CommutingTime(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        BEFORE_COMMUTING_TO_WORK_TIME(contractTpoContext = TpoContextEvent.TpoContext.BEFORE_COMMUTING_TO_WORK_TIME),
        BEFORE_COMMUTING_TO_SCHOOL_TIME(contractTpoContext = TpoContextEvent.TpoContext.BEFORE_COMMUTING_TO_SCHOOL_TIME),
        BEFORE_COMMUTING_TO_HOME_TIME(contractTpoContext = TpoContextEvent.TpoContext.BEFORE_COMMUTING_TO_HOME_TIME),
    }

    /**
     * The largest group, with 23 constants; entry order fixes ordinal() and the order of values(),
     * so inserting a constant in the middle shifts the ordinal of every constant after it, for
     * example MEETING_TIME moves from 1 to 2 if one is added before it.
     */
    enum class UpcomingEvent(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        MEAL_TIME(contractTpoContext = TpoContextEvent.TpoContext.MEAL_TIME),
        MEETING_TIME(contractTpoContext = TpoContextEvent.TpoContext.MEETING_TIME),
        EXERCISE_TIME(contractTpoContext = TpoContextEvent.TpoContext.EXERCISE_TIME),
        WATCHINGMOVIE_TIME(contractTpoContext = TpoContextEvent.TpoContext.WATCHINGMOVIE_TIME),
        WATCHINGSHOW_TIME(contractTpoContext = TpoContextEvent.TpoContext.WATCHINGSHOW_TIME),
        NIGHTLIFE_TIME(contractTpoContext = TpoContextEvent.TpoContext.NIGHTLIFE_TIME),
        INSTITUTE_TIME(contractTpoContext = TpoContextEvent.TpoContext.INSTITUTE_TIME),
        SHOPPING_TIME(contractTpoContext = TpoContextEvent.TpoContext.SHOPPING_TIME),
        HOSPITAL_TIME(contractTpoContext = TpoContextEvent.TpoContext.HOSPITAL_TIME),
        YEARENDPARTY_TIME(contractTpoContext = TpoContextEvent.TpoContext.YEARENDPARTY_TIME),
        REUNIONDAY_TIME(contractTpoContext = TpoContextEvent.TpoContext.REUNIONDAY_TIME),
        WEDDINGANNIVERSARY_TIME(contractTpoContext = TpoContextEvent.TpoContext.WEDDINGANNIVERSARY_TIME),
        TRIP_TIME(contractTpoContext = TpoContextEvent.TpoContext.TRIP_TIME),
        BIRTHDAY_TIME(contractTpoContext = TpoContextEvent.TpoContext.BIRTHDAY_TIME),
        BIZTRIP_TIME(contractTpoContext = TpoContextEvent.TpoContext.BIZTRIP_TIME),
        MARRIAGE_TIME(contractTpoContext = TpoContextEvent.TpoContext.MARRIAGE_TIME),
        SCHOOLENTRANCE_TIME(contractTpoContext = TpoContextEvent.TpoContext.SCHOOLENTRANCE_TIME),
        PROM_TIME(contractTpoContext = TpoContextEvent.TpoContext.PROM_TIME),
        GRADUATION_TIME(contractTpoContext = TpoContextEvent.TpoContext.GRADUATION_TIME),
        MOVINGHOME_TIME(contractTpoContext = TpoContextEvent.TpoContext.MOVINGHOME_TIME),
        BABYBIRTH_TIME(contractTpoContext = TpoContextEvent.TpoContext.BABYBIRTH_TIME),
        RESIGNATION_TIME(contractTpoContext = TpoContextEvent.TpoContext.RESIGNATION_TIME),
        GETAJOB_TIME(contractTpoContext = TpoContextEvent.TpoContext.GETAJOB_TIME),
    }

    /**
     * A group with a single constant, so a when over Tpo.Unknown needs just one branch; its
     * UNKNOWN contract value is distinct from the UNKNOWN_PLACE value carried by CurrentPlace.
     */
    @Suppress("EnumEntryName")
    enum class Unknown(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        UNKNOWN(contractTpoContext = TpoContextEvent.TpoContext.UNKNOWN)
    }

    /**
     * Twelve place values, with NEAR_HOME, NEAR_WORK and NEAR_SCHOOL kept as constants of their
     * own beside HOME, WORK and SCHOOL; by declaration order HOME has ordinal 0 and NEAR_HOME
     * ordinal 6.
     */
    @Suppress("EnumEntryName")
    enum class CurrentPlace(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        HOME(contractTpoContext = TpoContextEvent.TpoContext.HOME),
        WORK(contractTpoContext = TpoContextEvent.TpoContext.WORK),
        SCHOOL(contractTpoContext = TpoContextEvent.TpoContext.SCHOOL),
        CAR(contractTpoContext = TpoContextEvent.TpoContext.CAR),
        USER_DEFINED_PLACE(contractTpoContext = TpoContextEvent.TpoContext.USER_DEFINED_PLACE),
        FREQUENTLY_VISITED_PLACE(contractTpoContext = TpoContextEvent.TpoContext.FREQUENTLY_VISITED_PLACE),
        NEAR_HOME(contractTpoContext = TpoContextEvent.TpoContext.NEAR_HOME),
        NEAR_WORK(contractTpoContext = TpoContextEvent.TpoContext.NEAR_WORK),
        NEAR_SCHOOL(contractTpoContext = TpoContextEvent.TpoContext.NEAR_SCHOOL),
        OUT_AND_ABOUT(contractTpoContext = TpoContextEvent.TpoContext.OUT_AND_ABOUT),
        UNKNOWN_PLACE(contractTpoContext = TpoContextEvent.TpoContext.UNKNOWN_PLACE),
        @Suppress("unused")
        LOCATION_OFF(contractTpoContext = TpoContextEvent.TpoContext.LOCATION_OFF)
    }

    /**
     * Two opposite area values, so an exhaustive when over DailyLiving has exactly two branches.
     */
    enum class DailyLiving(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        DAILY_LIVING_AREA(contractTpoContext = TpoContextEvent.TpoContext.DAILY_LIVING_AREA),
        UNUSUAL_AREA(contractTpoContext = TpoContextEvent.TpoContext.UNUSUAL_AREA),
    }

    /**
     * Like DailyLiving, a two-value group whose constants map one-to-one onto the contract values
     * of the same names.
     */
    enum class CountryInfo(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        HOME_COUNTRY(contractTpoContext = TpoContextEvent.TpoContext.HOME_COUNTRY),
        FOREIGN_COUNTRY(contractTpoContext = TpoContextEvent.TpoContext.FOREIGN_COUNTRY)
    }

    /**
     * The IN and OUT suffixes are part of the contract value names, so each constant keeps the
     * exact spelling of the value it wraps.
     */
    enum class ExercisePlace(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        EXERCISED_PLACE_IN(contractTpoContext = TpoContextEvent.TpoContext.EXERCISED_PLACE_IN),
        EXERCISED_PLACE_OUT(contractTpoContext = TpoContextEvent.TpoContext.EXERCISED_PLACE_OUT)
    }

    /**
     * Three constants wrapping HEADING_TO, FINISH_HEADING and CANCELED_HEADING; the single-L
     * spelling here, against CANCELLED in Commuting and Trip, follows the contract value names.
     */
    enum class DestinationPrediction(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        HEADING_TO(contractTpoContext = TpoContextEvent.TpoContext.HEADING_TO),
        FINISH_HEADING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_HEADING),
        CANCELED_HEADING(contractTpoContext = TpoContextEvent.TpoContext.CANCELED_HEADING)
    }

    /**
     * Passes the contract values positionally rather than by the named argument used in the other
     * groups; the result is the same, since contractTpoContext is the only constructor parameter.
     */
    enum class Driving(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        BEFORE_DRIVING(TpoContextEvent.TpoContext.BEFORE_DRIVING),
        DRIVING(TpoContextEvent.TpoContext.DRIVING),
        FINISH_DRIVING(TpoContextEvent.TpoContext.FINISH_DRIVING),
        PARKING(TpoContextEvent.TpoContext.PARKING)
    }

    /**
     * Two values, the activity and its FINISH_ counterpart, the pattern most of the later groups
     * repeat.
     */
    enum class Transporting(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        TRANSPORTING(contractTpoContext = TpoContextEvent.TpoContext.TRANSPORTING),
        FINISH_TRANSPORTING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_TRANSPORTING)
    }

    /**
     * Five constants: three destinations plus FINISH_COMMUTING and CANCELLED_COMMUTING, which are
     * single values shared by all three destinations rather than one per destination.
     */
    enum class Commuting(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        COMMUTING_TO_WORK(contractTpoContext = TpoContextEvent.TpoContext.COMMUTING_TO_WORK),
        COMMUTING_TO_SCHOOL(contractTpoContext = TpoContextEvent.TpoContext.COMMUTING_TO_SCHOOL),
        COMMUTING_TO_HOME(contractTpoContext = TpoContextEvent.TpoContext.COMMUTING_TO_HOME),
        FINISH_COMMUTING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_COMMUTING),
        CANCELLED_COMMUTING(contractTpoContext = TpoContextEvent.TpoContext.CANCELLED_COMMUTING)
    }

    /**
     * Holds WAKEUP, ASLEEP and AWAKE, which are different contract values from
     * SleepTime.PROBABLY_ASLEEP, so a check for sleep that should cover both groups has to test
     * each type.
     */
    enum class Wakeup(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        WAKEUP(contractTpoContext = TpoContextEvent.TpoContext.WAKEUP),
        ASLEEP(contractTpoContext = TpoContextEvent.TpoContext.ASLEEP),
        AWAKE(contractTpoContext = TpoContextEvent.TpoContext.AWAKE)
    }

    /**
     * Distinct from UpcomingEvent.TRIP_TIME: ON_TRIP, FINISH_TRIP and CANCELLED_TRIP wrap their
     * own contract values, and a TRIP_TIME event is never one of these.
     */
    enum class Trip(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        ON_TRIP(contractTpoContext = TpoContextEvent.TpoContext.ON_TRIP),
        FINISH_TRIP(contractTpoContext = TpoContextEvent.TpoContext.FINISH_TRIP),
        CANCELLED_TRIP(contractTpoContext = TpoContextEvent.TpoContext.CANCELLED_TRIP)
    }

    /**
     * From here on, each two-value group pairs an activity with its FINISH_ value, and an
     * exhaustive when over such a group needs both branches.
     */
    enum class Refreshing(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        REFRESHING(contractTpoContext = TpoContextEvent.TpoContext.REFRESHING),
        FINISH_REFRESHING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_REFRESHING)
    }

    enum class MusicListening(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        MUSIC_LISTENING(contractTpoContext = TpoContextEvent.TpoContext.MUSIC_LISTENING),
        FINISH_MUSIC_LISTENING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_MUSIC_LISTENING)
    }

    /**
     * WORKING and FINISH_WORKING are separate from CurrentPlace.WORK and
     * Commuting.COMMUTING_TO_WORK, each of which carries a different contract value.
     */
    enum class Working(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        WORKING(contractTpoContext = TpoContextEvent.TpoContext.WORKING),
        FINISH_WORKING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_WORKING)
    }

    enum class Studying(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        STUDYING(contractTpoContext = TpoContextEvent.TpoContext.STUDYING),
        FINISH_STUDYING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_STUDYING)
    }

    /**
     * Distinct from UpcomingEvent.SHOPPING_TIME, which wraps another contract value.
     */
    enum class OnlineShopping(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        ONLINE_SHOPPING(contractTpoContext = TpoContextEvent.TpoContext.ONLINE_SHOPPING),
        FINISH_ONLINE_SHOPPING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_ONLINE_SHOPPING)
    }

    /**
     * The constant UNAVAILABLE carries HOME_UNAVAILABLE, so Presence.UNAVAILABLE.name is
     * "UNAVAILABLE" while its contractTpoContext.name is "HOME_UNAVAILABLE"; a lookup that matches
     * the two types by name misses this entry.
     */
    enum class Presence(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        HOME_IN(contractTpoContext = TpoContextEvent.TpoContext.HOME_IN),
        HOME_OUT(contractTpoContext = TpoContextEvent.TpoContext.HOME_OUT),
        @Suppress("unused")
        UNAVAILABLE(contractTpoContext = TpoContextEvent.TpoContext.HOME_UNAVAILABLE)
    }

    enum class Exercising(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        EXERCISING(contractTpoContext = TpoContextEvent.TpoContext.EXERCISING),
        FINISH_EXERCISING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_EXERCISING)
    }

    /**
     * EATING is a separate contract value from UpcomingEvent.MEAL_TIME, so code reacting to both
     * must handle each group.
     */
    enum class Eating(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        EATING(contractTpoContext = TpoContextEvent.TpoContext.EATING),
        FINISH_EATING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_EATING)
    }

    enum class Cooking(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        COOKING(contractTpoContext = TpoContextEvent.TpoContext.COOKING),
        FINISH_COOKING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_COOKING)
    }

    /**
     * The type name is singular, but the constants keep the plural WATCHING_SPORTS spelling of the
     * contract values they wrap.
     */
    enum class WatchingSport(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        WATCHING_SPORTS(contractTpoContext = TpoContextEvent.TpoContext.WATCHING_SPORTS),
        FINISH_WATCHING_SPORTS(contractTpoContext = TpoContextEvent.TpoContext.FINISH_WATCHING_SPORTS)
    }

    enum class Gardening(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        GARDENING(contractTpoContext = TpoContextEvent.TpoContext.GARDENING),
        FINISH_GARDENING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_GARDENING)
    }

    enum class CaringPets(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        CARING_PETS(contractTpoContext = TpoContextEvent.TpoContext.CARING_PETS),
        FINISH_CARING_PETS(contractTpoContext = TpoContextEvent.TpoContext.FINISH_CARING_PETS)
    }

    enum class CaringChildren(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        CARING_CHILDREN(contractTpoContext = TpoContextEvent.TpoContext.CARING_CHILDREN),
        FINISH_CARING_CHILDREN(contractTpoContext = TpoContextEvent.TpoContext.FINISH_CARING_CHILDREN)
    }

    enum class PlayingGames(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        PLAYING_GAMES(contractTpoContext = TpoContextEvent.TpoContext.PLAYING_GAMES),
        FINISH_PLAYING_GAMES(contractTpoContext = TpoContextEvent.TpoContext.FINISH_PLAYING_GAMES)
    }

    enum class Relaxing(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        RELAXING(contractTpoContext = TpoContextEvent.TpoContext.RELAXING),
        FINISH_RELAXING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_RELAXING)
    }

    /**
     * Distinct from UpcomingEvent.NIGHTLIFE_TIME: NIGHTLIFE and FINISH_NIGHTLIFE wrap their own
     * contract values.
     */
    enum class Nightlife(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        NIGHTLIFE(contractTpoContext = TpoContextEvent.TpoContext.NIGHTLIFE),
        FINISH_NIGHTLIFE(contractTpoContext = TpoContextEvent.TpoContext.FINISH_NIGHTLIFE)
    }

    /**
     * Walking follows the same activity and FINISH_ pair as the groups above it.
     */
    enum class Walking(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        WALKING(contractTpoContext = TpoContextEvent.TpoContext.WALKING),
        FINISH_WALKING(contractTpoContext = TpoContextEvent.TpoContext.FINISH_WALKING)
    }

    /**
     * Like Unknown, a group with a single constant, so Smombie.values() has length 1 and its only
     * entry has ordinal 0.
     */
    @Suppress("EnumEntryName")
    enum class Smombie(override val contractTpoContext: TpoContextEvent.TpoContext) : TpoContext {
        SMOMBIE(contractTpoContext = TpoContextEvent.TpoContext.SMOMBIE)
    }
}
