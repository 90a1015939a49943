package app.mapper

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import forest.mapper.ModelMapper

/** Turns stored app timers (with their schedules) into the app's models. */
object AppTimerGroupMapper {
    fun toModelList(entities: List<AppTimerGroupEntity>): List<AppTimerGroupModel> =
        ModelMapper.appTimerGroupMapper.convert(entities)
}
