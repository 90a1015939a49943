/*
 * Pairs an action label with an optional PendingIntent to attach to it.
 */
package com.samsung.android.forest.domain.model.notification

import android.app.PendingIntent

data class NotificationAction(
    val actionName: String,
    val intent: PendingIntent? = null
)
