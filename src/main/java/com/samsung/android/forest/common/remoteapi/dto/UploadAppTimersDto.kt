/*
 * Converts app timers between device entities and an upload format. The secondary AppTimerItem
 * constructor reads an AppTimerObserver: it flattens the enabled schedules into one limit per
 * weekday and splits the packages into categories and plain packages. toEntity reverses this,
 * building an observer with one schedule per day. The primary constructor fills timeLimits,
 * categories and packages with empty placeholders, so the two setter calls in the constructor body
 * must run before the item is used.
 */
package com.samsung.android.forest.common.remoteapi.dto

import apptimer.AppTimerObserver
import apptimer.AppTimerSchedule
import contract.VolumeDataContract
import icon.IconStyle
import util.CategoryUtils

data class UploadAppTimersDto(
    val appTimers: List<Companion.AppTimerItem>,
    val appTimerSyncTime: Long,
){
    /**
     * Every resulting entity gets the same serial.
     */
    fun toEntities(serial: Long)= appTimers.map {it.toEntity(serial)}

    companion object {
        data class AppTimerItem(
            val appTimerId: Long,
            var timeLimits: Array<Int>,
            var metadata: MetaData,
            var categories: List<String>,
            var packages: List<String>,
            val isSuspended: Boolean,
        ) {
            /**
             * A blank timer name becomes a null timerName, and toEntity turns that back into an
             * empty string.
             */
            constructor(entity: AppTimerObserver): this(
                appTimerId = entity.id,
                timeLimits = arrayOf(),
                metadata = MetaData(
                    iconShape =  entity.iconStyle.shape(),
                    iconColor =  entity.iconStyle.color(),
                    timerName = entity.name.takeIf {it.isBlank().not()}
                ),
                categories = listOf(),
                packages = listOf(),
                isSuspended = entity.isSuspended
            ){
                setTimeLimits(entity)
                setPackageAndCategoryList(entity)
            }

            private fun setTimeLimits(entity: AppTimerObserver) {

                // If several enabled schedules cover the same day, the one processed last sets
                // that day's limit.
                fun setTimeLimitsToPerDay(timeLimitsToPerDay: Array<Int>, appTimer: AppTimerObserver){
                    appTimer.schedules
                        .filter {it.isEnabled}
                        .forEach { schedule ->
                            for(i in 1..7){
                                // Day numbers 1 to 7 map to array indexes 0 to 6.
                                if(schedule.hasDay(i)) timeLimitsToPerDay[i-1] = schedule.timeLimit
                            }
                        }
                }

                // -1 marks a day that no enabled schedule covers.
                val defTime = -1
                val timeLimitsToPerDay = Array(VolumeDataContract.DAYS_IN_A_WEEK) {defTime}
                setTimeLimitsToPerDay(timeLimitsToPerDay, entity)
                timeLimits = timeLimitsToPerDay.copyOf()
            }

            /**
             * For example, [30, -1] gives day 1 with limit 30, mask 1 and enabled, then day 2 with
             * limit -1, mask 2 and disabled.
             */
            private fun makeSchedulesBy(list: Array<Int>): ArrayList<AppTimerSchedule> {
                var day = 0
                val schedules = arrayListOf<AppTimerSchedule>()
                for(it in list) {
                    day++
                    // one schedule per day; the day's bit is set in the mask, a negative limit disables it
                    schedules.add(
                        AppTimerSchedule(
                            day,
                            it,
                            -1,
                            1 shl day-1,
                            it>=0)
                    )
                }
                return schedules
            }

            // built-in category entries go to categories, everything else to packages
            private fun setPackageAndCategoryList(entity: AppTimerObserver){
                val categories = mutableListOf<String>()
                val packages = mutableListOf<String>()

                // Each list keeps the same relative order as entity.packages.
                entity.packages.forEach{
                    if(CategoryUtils.isBuiltInPkg(it)) categories.add(it)
                    else packages.add(it)
                }

                this.categories = categories
                this.packages = packages
            }

            /**
             * The id is always -1, and categories come before packages, so the original order of
             * the mixed list is not kept.
             */
            fun toEntity(serial: Long) = AppTimerObserver(
                -1,
                metadata.timerName ?: "",
                IconStyle(metadata.iconColor, metadata.iconShape),
                (categories + packages).toTypedArray(),
                this.makeSchedulesBy(timeLimits),
                serial,
                isSuspended
                )
        }

        data class MetaData(
            val iconShape: String,
            val iconColor: Int,
            val timerName: String?,
        )
    }
}
