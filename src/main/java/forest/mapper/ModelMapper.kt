/*
 * Converts app timer group, schedule, installed package and usage event rows into domain models,
 * with the kind given at construction choosing which row type convertEntity expects. The companion
 * keeps one shared instance per kind and also holds the reverse mapping from an AppTimerGroupModel
 * back to its entities, which stores booleans as 1 or 0 and joins alarms with ", " so
 * convertEntity and AppTimerModelMapper can read them back.
 */
package forest.mapper

import app.datetime.Moment
import forest.mapper.EntityMapper
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.apptimer.EnabledDays
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import com.samsung.android.forest.domain.model.usage.UsageEventModel

/**
 * 엔티티 객체를 UI모델 및 도메인모델 객체로 변환하는 Mapper
 */
internal class ModelMapper(val kind: Int): EntityMapper() {

    companion object {
        val appTimerGroupMapper = ModelMapper(0)
        val appTimerScheduleMapper = ModelMapper(1)
        val installedPkgMapper = ModelMapper(2)
        val usageEventMapper = ModelMapper(3)

        /**
         * A null icon colour or key falls back to fixed defaults, so a round trip through
         * convertEntity yields non-null icon data even when the model had none.
         */
        fun AppTimerGroupModel.toAppTimerGroupEntity() =
            AppTimerGroupEntity(
                appTimer.run {
                    AppTimerEntity(
                        observerId, pkgName,
                        0, extendedTimeLimitMinutes,
                        appTimerExtendedDate, if (isSuspended) 1 else 0, 0,
                        timerName, iconData.color ?: 0xFF45CCD6.toInt(),
                        iconData.key ?: "app_timer_icon_00", serial.v,
                        alarmList.joinToString(", ")
                    )
                }
                , schedules.map { appTimerSchedule ->
                    appTimerSchedule.run {
                        AppTimerScheduleEntity(
                            id, timeLimit, observerId, if (enabled) 1 else 0,
                            enabledDays.v
                        )
                    }
                }
            )
    }
    /**
     * Each branch casts data to its row type and throws on anything else; every kind other than 0,
     * 1 or 2 is read as a usage event.
     */
    override fun convertEntity(data: Any?) =
        when (kind) {
            // The timer goes through AppTimerModelMapper and the schedule list through the shared
            // kind-1 instance.
            0 -> (data as AppTimerGroupEntity).run {
                AppTimerGroupModel(
                    AppTimerModelMapper.convertEntity(appTimer) as AppTimerModel
                    , appTimerScheduleMapper.toEntityList(schedules)
                )
            }
            1 -> (data as AppTimerScheduleEntity).run {
                // A null time limit becomes 0 and a null enableDays becomes 127; enabled is true
                // only for 1.
                AppTimerScheduleModel(
                    id, timeLimit ?: 0, observerId, enabled == 1
                    , EnabledDays(enableDays ?: 127)
                )
            }
            2 -> (data as InstalledPkgEntity).run {
                InstalledPkgModel(
                    pkgName, Moment.fromEpochMillis(installTimeStamp),
                    isSuspendable == 1, label, iconUrl
                )
            }
            else -> (data as UsageEventsEntity).run {
                UsageEventModel(
                    Moment.fromEpochMillis(timeStamp),
                    instanceId,
                    eventType,
                    pkgName
                )
            }
        }
}
