package app.dao

import androidx.room.util.performSuspending

/** Deletes every stored (dummy) driving event; answers how many. */
suspend fun DrivingEventDao.deleteDummyEvents(): Int =
    performSuspending(database, false, true) { it.change("DELETE FROM drivingEvents") }
