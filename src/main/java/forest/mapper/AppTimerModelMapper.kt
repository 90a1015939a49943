/*
 * Turns a stored app timer row into an AppTimerModel, splitting its comma-joined package column
 * into plain package names and categories and its alarm column into integers; null columns fall
 * back to 0, an empty string or empty lists.
 */
package forest.mapper

import forest.mapper.EntityMapper
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * AppTimer 타입 엔티티 객체를 UI모델 및 도메인모델 객체로 변환하는 Mapper
 */
internal object AppTimerModelMapper: EntityMapper() {
    /**
     * Only AppTimerEntity input works; anything else, null included, makes the cast throw.
     * isSuspended counts as true only when it is 1, and alarmList "5, 10" becomes [5, 10], while a
     * non-numeric entry throws.
     */
    override fun convertEntity(data: Any?) = (data as AppTimerEntity).let { appTimerEntity ->
        AppTimerModel(
            appTimerEntity.observerId,
            appTimerEntity.packageName?.split(", ")?.filterNot(PkgCategoryType::isCategory)
                ?: emptyList(),
            appTimerEntity.packageName?.split(", ")?.filter(PkgCategoryType::isCategory)
                ?.map(PkgCategoryType::getCategoryByName) ?: emptyList(),
            appTimerEntity.extendedTimeLimit ?: 0, appTimerEntity.isSuspended == 1,
            appTimerEntity.extendedTimeStamp ?: 0, appTimerEntity.timerName ?: ""
            , IconData(appTimerEntity.iconColor, appTimerEntity.iconKey),
            DeviceSerial(appTimerEntity.deviceSerial),
            if (appTimerEntity.alarmList.isBlank()) emptyList() else
                appTimerEntity.alarmList.split(", ").map(String::toInt)
        )
    }
}
