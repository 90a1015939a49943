/*
 * Mirrors the contract's subcategory values as an SDK enum and converts a contract value back by
 * comparing it with the value each constant stores. Contract values that match no constant resolve
 * to UNKNOWN, so callers always get a non-null subcategory.
 */
package com.samsung.android.rubin.sdk.common

import java.lang.Deprecated
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

/**
 * Each constant keeps the contract subcategory it stands for; the private field is read only by
 * fromContractCategory.
 */
enum class TpoSubCategory(private val contractSubCategory: TpoContextEvent.TpoContext.Subcategory) {
    UNKNOWN(TpoContextEvent.TpoContext.Subcategory.UNKNOWN),
    SLEEP_TIME(TpoContextEvent.TpoContext.Subcategory.SLEEP_TIME),
    COMMUTING_TIME(TpoContextEvent.TpoContext.Subcategory.COMMUTING_TIME),
    /**
     * Marked with the imported java.lang.Deprecated annotation, which carries no message or
     * replacement, unlike Kotlin's own Deprecated; the constant still maps normally.
     */
    @Deprecated EXERCISE_TIME(TpoContextEvent.TpoContext.Subcategory.EXERCISE_TIME),
    UPCOMING_EVENT(TpoContextEvent.TpoContext.Subcategory.UPCOMING_EVENT),
    CURRENT_PLACE(TpoContextEvent.TpoContext.Subcategory.CURRENT_PLACE),
    DAILY_LIVING(TpoContextEvent.TpoContext.Subcategory.DAILY_LIVING),
    COUNTRY_INFO(TpoContextEvent.TpoContext.Subcategory.COUNTRY_INFO),
    EXERCISE_PLACE(TpoContextEvent.TpoContext.Subcategory.EXERCISE_PLACE),
    DESTINATION_PREDICTION(TpoContextEvent.TpoContext.Subcategory.DESTINATION_PREDICTION),
    DRIVING(TpoContextEvent.TpoContext.Subcategory.DRIVING),
    TRANSPORTING(TpoContextEvent.TpoContext.Subcategory.TRANSPORTING),
    COMMUTING(TpoContextEvent.TpoContext.Subcategory.COMMUTING),
    WAKEUP(TpoContextEvent.TpoContext.Subcategory.WAKEUP),
    TRIP(TpoContextEvent.TpoContext.Subcategory.TRIP),
    REFRESHING(TpoContextEvent.TpoContext.Subcategory.REFRESHING),
    MUSIC_LISTENING(TpoContextEvent.TpoContext.Subcategory.MUSIC_LISTENING),
    WORKING(TpoContextEvent.TpoContext.Subcategory.WORKING),
    STUDYING(TpoContextEvent.TpoContext.Subcategory.STUDYING),
    PRESENCE(TpoContextEvent.TpoContext.Subcategory.PRESENCE),
    PARKING(TpoContextEvent.TpoContext.Subcategory.PARKING),
    ONLINE_SHOPPING(TpoContextEvent.TpoContext.Subcategory.ONLINE_SHOPPING),
    EXERCISING(TpoContextEvent.TpoContext.Subcategory.EXERCISING),
    EATING(TpoContextEvent.TpoContext.Subcategory.EATING),
    COOKING(TpoContextEvent.TpoContext.Subcategory.COOKING),
    WALKING(TpoContextEvent.TpoContext.Subcategory.WALKING),
    SMOMBIE(TpoContextEvent.TpoContext.Subcategory.SMOMBIE),
    WATCHING_SPORTS(TpoContextEvent.TpoContext.Subcategory.WATCHING_SPORTS),
    GARDENING(TpoContextEvent.TpoContext.Subcategory.GARDENING),
    CARING_PETS(TpoContextEvent.TpoContext.Subcategory.CARING_PETS),
    CARING_CHILDREN(TpoContextEvent.TpoContext.Subcategory.CARING_CHILDREN),
    PLAYING_GAMES(TpoContextEvent.TpoContext.Subcategory.PLAYING_GAMES),
    RELAXING(TpoContextEvent.TpoContext.Subcategory.RELAXING),
    NIGHTLIFE(TpoContextEvent.TpoContext.Subcategory.NIGHTLIFE);

    companion object {
        /**
         * Despite the name it takes a subcategory; it scans values() linearly, so
         * Subcategory.PARKING returns PARKING, while any contract value with no constant here
         * returns UNKNOWN rather than throwing.
         */
        fun fromContractCategory(contractSubCategory: TpoContextEvent.TpoContext.Subcategory): TpoSubCategory {
            return values().firstOrNull {
                it.contractSubCategory == contractSubCategory
            } ?: UNKNOWN
        }
    }
}
