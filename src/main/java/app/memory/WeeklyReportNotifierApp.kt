package app.memory

import app.datetime.Moment
import app.usage.flow.UsageTimelineUseCase
import kotlinx.coroutines.flow.first
import repository.WeeklyReportNotificationRepository

/**
 * The app's part of the R8-merged WeeklyReportNotifier: the weekly screen-time notification. The
 * merged class (WeeklyReportNotifier.kt, kept out of the build) also carried Glide bitmap and
 * lock-pool code, a kotlin-reflect class finder and Room's upsert adapter (the DAOs use
 * androidx.room's own).
 */
class WeeklyReportNotifier(
  val primary: Any?,
  val secondary: Any?
) {
    constructor(
      usageRepository: UsageTimelineUseCase,
      weeklyReportRepository: WeeklyReportNotificationRepository
    ) : this(usageRepository as Any?, weeklyReportRepository as Any?)

    /**
     * Compares the average of the window starting one week before today's start with the window
     * starting two weeks before. Only the first value each flow emits is read.
     */
    suspend fun computeScreenTimeNotification(): Any? {
        val usageRepository = primary as UsageTimelineUseCase
        val currentWeekReport = usageRepository.observeUsageOn(Moment.startOfToday().plusWeeks(-1)).first().averageScreenTime
        val previousWeekReport = usageRepository.observeUsageOn(Moment.startOfToday().plusWeeks(-2)).first().averageScreenTime

        return (secondary as WeeklyReportNotificationRepository).getWeeklyScreenTimeNotification(currentWeekReport, previousWeekReport)
    }
}
