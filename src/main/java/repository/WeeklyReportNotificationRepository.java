package repository;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel;

public interface WeeklyReportNotificationRepository {
    Object getWeeklyReportNotificationSentTime(Ea.c_2 continuation);
    WeeklyNotificationModel getWeeklyDrivingNotification(int count);
    WeeklyNotificationModel getWeeklyGoalNotification(int count);
    WeeklyNotificationModel getWeeklyNormalNotification();
    /**
     * Screen time comes split into hours and minutes, so 135 minutes is passed as 2 and 15.
     */
    WeeklyNotificationModel getWeeklyScreenTimeNotification(int hours, int minutes);
    Object isEnabledWeeklyReportNotification(Ea.c_2 continuation);
    Object setWeeklyReportNotification(boolean enabled, Ea.c_2 continuation);

    Object setWeeklyReportNotificationSentTime(long time, Ea.c_2 continuation);
}
