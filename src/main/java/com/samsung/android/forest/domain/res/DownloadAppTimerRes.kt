/*
 * Converts between the app-timer download response and AppTimerGroupModel in both directions.
 * toModel turns each AppTimerItem into a group model, with one schedule per timeLimits index. The
 * secondary constructor builds an item back from a group model. The extension functions at the end
 * map every item with the same device serial and keep the list order.
 */
package com.samsung.android.forest.domain.res

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.apptimer.EnabledDays
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.model.apptimer.getTimeLimits
import com.samsung.android.forest.domain.type.PkgCategoryType
import app.datetime.Moment
import com.samsung.android.forest.domain.model.device.DeviceSerial

data class DownloadAppTimerRes(
    private val latestAppTimerSyncTime: Long,
    val appTimerList: List<AppTimerItem>
) {
    /**
     * Built anew on each read by passing the stored Long to Moment.utc; the Long itself stays
     * private.
     */
    val syncTime: Moment
        get() = Moment.utc(latestAppTimerSyncTime)

    companion object {
        data class AppTimerItem(
            val appTimerId: Long,
            var timeLimits: Array<Int>,
            var metadata: MetaData,
            var categories: List<String>,
            var packages: List<String>,
            val isSuspended: Boolean
        ) {
            /**
             * A null observerId becomes 0. A blank timer name becomes null, which toModel later
             * writes back as an empty string.
             */
            constructor(entity: AppTimerGroupModel): this(
                appTimerId = entity.observerId?.toLong() ?: 0L,
                timeLimits = arrayOf(),
                metadata = MetaData(
                    iconShape = entity.appTimer.iconData.getKeyOrDefault(),
                    iconColor = entity.appTimer.iconData.getColorOrRandom(),
                    timerName = entity.appTimer.timerName.takeUnless { it.isBlank() }
                ),
                categories = entity.appTimer.categories.map { it.key },
                packages = entity.appTimer.pkgs,
                isSuspended = entity.appTimer.isSuspended,
            ) {
                // The primary constructor needs a value, so timeLimits starts as an empty array
                // and is replaced here from the group's own limits.
                setTimeLimits(entity)
            }

            // Each limit becomes a schedule for the day whose bit matches its index; negative limits are inactive.
            private fun makeSchedulesBy(timeLimits: Array<Int>): ArrayList<AppTimerScheduleModel> {
                val schedules = ArrayList<AppTimerScheduleModel>()
                // The array index sets the day bit. For example, limits [30, -1] give an enabled
                // schedule of 30 with mask 1 and a disabled schedule of -1 with mask 2.
                timeLimits.forEachIndexed { index, it ->
                    schedules.add(AppTimerScheduleModel(
                        null,
                        it,
                        null,
                        it >= 0,
                        EnabledDays(1 shl index)))
                }
                return schedules
            }

            fun toModel(serial: Int): AppTimerGroupModel {
                val apps = packages
                // Each category string is turned back into a PkgCategoryType through
                // getCategoryByName.
                val cates = categories.map { PkgCategoryType.getCategoryByName(it) }
                val isOn = isSuspended
                return AppTimerGroupModel(
                    AppTimerModel(
                        null,
                        apps,
                        cates,
                        0,
                        isOn,
                        0L,
                        metadata.timerName.orEmpty(),
                        IconData(metadata.iconColor, metadata.iconShape),
                        DeviceSerial(serial)
                    ),
                    makeSchedulesBy(timeLimits)
                )
            }

            private fun setTimeLimits(group: AppTimerGroupModel) {
                // requireNoNulls throws IllegalArgumentException if any limit from getTimeLimits
                // is null, so construction fails rather than keeping a null limit.
                timeLimits = group.getTimeLimits().requireNoNulls()
            }

            /**
             * Written by hand because a data class compares Array properties by reference.
             * contentEquals and contentHashCode below make items with equal limit values equal,
             * with matching hashes.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as AppTimerItem

                if (appTimerId != other.appTimerId) return false
                if (!timeLimits.contentEquals(other.timeLimits)) return false
                if (metadata != other.metadata) return false
                if (categories != other.categories) return false
                if (packages != other.packages) return false
                return isSuspended == other.isSuspended
            }

            override fun hashCode(): Int {
                var result = appTimerId.hashCode()
                result = 31 * result + timeLimits.contentHashCode()
                result = 31 * result + metadata.hashCode()
                result = 31 * result + categories.hashCode()
                result = 31 * result + packages.hashCode()
                result = 31 * result + isSuspended.hashCode()
                return result
            }
        }

        // Holds the icon shape and colour plus an optional name; a null timerName stands for no
        // name.
        data class MetaData(
            val iconShape: String,
            val iconColor: Int,
            val timerName: String?
        )
    }
}

/**
 * Uses one serial for every item; an empty appTimerList yields an empty list.
 */
fun DownloadAppTimerRes.toModels(serial: Int) : List<AppTimerGroupModel> = appTimerList.toModels(serial)

fun List<DownloadAppTimerRes.Companion.AppTimerItem>.toModels(serial: Int): List<AppTimerGroupModel> {
    return map {
        it.toModel(serial)
    }
}
