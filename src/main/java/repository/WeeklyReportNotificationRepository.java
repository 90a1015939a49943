/*
 * Builds weekly report notification models and stores whether the weekly report notification is
 * enabled and its sent time.
 */
package repository;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel;

public interface WeeklyReportNotificationRepository {
    Object getWeeklyReportNotificationSentTime(kotlin.coroutines.Continuation<? super Long> continuation);
    /**
     * The builders are synchronous and take a count, or hours and minutes for screen time. The
     * normal variant takes nothing.
     */
    WeeklyNotificationModel getWeeklyDrivingNotification(int count);
    WeeklyNotificationModel getWeeklyGoalNotification(int count);
    WeeklyNotificationModel getWeeklyNormalNotification();
    WeeklyNotificationModel getWeeklyScreenTimeNotification(int hours, int minutes);
    Object isEnabledWeeklyReportNotification(kotlin.coroutines.Continuation<? super Boolean> continuation);
    Object setWeeklyReportNotification(boolean enabled, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setWeeklyReportNotificationSentTime(long time, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
