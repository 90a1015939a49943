/*
 * Posts notifications built from a NotificationModel, cancels them by the same integer id, and
 * creates the notification channels.
 */
package repository;

import com.samsung.android.forest.domain.model.notification.NotificationModel;

public interface AppNotificationManager {
    void cancel(int id);

    void createAllNotificationChannels();

    void notify(int id, NotificationModel notificationModel);
}
