/*
 * Records notification calls as string entries in its own private FakeCommonRepository. Channel
 * creation, notify and cancel are each turned into setData or resetData calls on that store, keyed
 * by a channel name or the notification id.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.AppNotificationManager
import com.samsung.android.forest.domain.model.notification.NotificationModel

class FakeNotificationRepository : AppNotificationManager {
    private val fakeCommonRepository =
        FakeCommonRepository()

    override fun createAllNotificationChannels() {
        fakeCommonRepository.setData("notification_channel_weekly_report", "")
        fakeCommonRepository.setData("notification_channel_volume_monitor", "")
        fakeCommonRepository.setData("notification_channel_warning", "")
    }

    override fun notify(id: Int, notiModel: NotificationModel) {
        // The id becomes the key, so notify(7, …) writes key "7", and a null title is stored as an
        // empty string.
        fakeCommonRepository.setData(id.toString(), notiModel.title ?: "")
    }

    override fun cancel(id: Int) {
        // Uses the same string key as notify, so cancel(7) resets what notify(7, …) wrote.
        fakeCommonRepository.resetData(id.toString())
    }

}
