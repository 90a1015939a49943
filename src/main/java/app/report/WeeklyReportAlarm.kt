/*
 * Repeating, inexact weekly alarm that builds the weekly usage report and publishes it. getState
 * gives the next trigger at 9:00 on the first day of the week. isExpired checks settings, the
 * notification switch and the kind of profile. onEvent sends at most once per day and only after a
 * week of recorded usage. Every skip returns true; only a false from handleExpired returns false.
 */
package app.report

import caltatix.PublishCaltaTixUseCase
import caltatix.WeeklyUsageUseCase
import app.alarm.Alarm
import weekly.WeeklyNotificationSender
import app.bridge.AppBridge
import app.datetime.Moment
import app.delegate.DelegateWrapper
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.StreamImageParser
import app.logging2.LogHelper
import repository.UsageEventRepository
import repository.UserProfileInfo
import repository.WeeklyReportNotificationRepository
import timerholder.AppTimerUseCaseHolder
import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.PendingIntentType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import usermanager.UserManagerWrapper

/**
 * Each DelegateWrapper or AppBridge argument is cast at use to the repository type its check
 * needs.
 */
internal class WeeklyReportAlarm(
    private val notificationStore: AppBridge,
    private val usageStartInfo: DelegateWrapper,
    private val sentTimeStore: DelegateWrapper,
    private val profileInfo: AppTimerUseCaseHolder,
    private val profileChecker: UserManagerWrapper,
    private val guestInfo: AppBridge,
    private val publishCaltaTixUseCase: PublishCaltaTixUseCase,
    private val weeklyReportUseCase: WeeklyUsageUseCase,
    private val notificationSender: WeeklyNotificationSender,
    inAppSettingsWatcher: InAppSettingsWatcher,
    settings: StreamImageParser
) : Alarm(
    type = AlarmType.WEEKLY_REPORT,
    intervalMillis = 1000L * 60 * 60 * 24 * 7,
    scheduleType = AlarmScheduleType.INEXACT_REPEAT,
    pendingIntentType = PendingIntentType.SERVICE,
    settings = inAppSettingsWatcher,
    target = settings
) {

    override suspend fun isExpired(): Boolean {
        // Returns false at once when applyIfEnabled() does, before any repository is queried.
        if (!applyIfEnabled()) return false

        val isEnabledNoti =
            (notificationStore.delegate as WeeklyReportNotificationRepository).isEnabledWeeklyReportNotification()

        return isEnabledNoti &&
            !(profileInfo.delegate as UserProfileInfo).isManagedProfile() &&
            !profileChecker.userManagerRepository.isPrivateProfile() &&
            !(guestInfo.delegate as UserProfileInfo).isGuestUser()
    }

    override fun getState(): Moment {
            // Example: on the week's first day at 08:00 the result is 09:00 that day; from 09:00
            // on, it is 09:00 on the first day of the next week.
            val now = Moment.now()
            val nextTime = now.startOfWeek().withTime(9, 0)
            if (now < nextTime) return nextTime
            return nextTime.plusWeeks(1)
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun onEvent(): Boolean {
        if (!handleExpired()) return false

        val now = Moment.now()
        // Only the week's first day may send; other days log and return true without sending.
        if (now.dayOfWeek != now.startOfWeek().dayOfWeek) {
            LogHelper.errorTagged(
                tag = "WeeklyReportAlarm",
                msg = "today is not the day for getting noti of weekly reports."
            )
            return true
        }

        val startOfToday = Moment.startOfToday()

        val sentTime =
            (sentTimeStore.delegate as WeeklyReportNotificationRepository).getWeeklyReportNotificationSentTime()
        // A sent time at or after today's midnight means today's report already went out.
        if (sentTime - startOfToday.toEpochMillis() >= 0L) {
            LogHelper.errorTagged(
                tag = "WeeklyReportAlarm",
                msg = "already weekly report noti sent! skip sending."
            )
            return true
        }

        val usageStartTime = (usageStartInfo.delegate as UsageEventRepository).getUsageStartTime()
        // Takes the first usage start time emitted and compares it with now against 604,800,000
        // ms.
        val isWeekPassed = usageStartTime
            .mapLatest { startTime -> Moment.now().toEpochMillis() - startTime >= 7 * 24 * 60 * 60 * 1000L }
            .first()
        if (!isWeekPassed) {
            LogHelper.errorTagged(
                tag = "WeeklyReportAlarm",
                msg = "It's not yet been a week since the first boot."
            )
            return true
        }

        // The report model is built and published before the sender is resumed.
        val model: CaltaTixDocumentModel = weeklyReportUseCase.execute()

        publishCaltaTixUseCase.publish(model)

        notificationSender.resume()
        return true
    }
}
