package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity
import kotlinx.coroutines.flow.Flow

/** Stores one (dummy) walking event. */
suspend fun WalkingEventsDao.insert(entity: WalkingEventEntity) {
    performSuspending(database, false, true) { walkingEventsAdapter.insert(it, entity) }
}

/** The walking events from [startTime] until [endTime], oldest first. */
@Suppress("UNCHECKED_CAST")
fun WalkingEventsDao.getEventList(startTime: Long, endTime: Long): Flow<List<WalkingEventEntity>> =
    createFlow(database, false, arrayOf("walkingEvents"), EventListQuery(startTime, endTime, 1))
        as Flow<List<WalkingEventEntity>>
