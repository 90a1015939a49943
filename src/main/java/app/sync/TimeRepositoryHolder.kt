/*
 * Holds a TimeTrackingRepository; adds no behaviour of its own.
 */
package app.sync

import repository.TimeTrackingRepository

class TimeRepositoryHolder(
    val timeRepository: TimeTrackingRepository
)
