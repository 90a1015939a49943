/*
 * Describes a notification by its required channel plus an optional title, text, intent, category,
 * auto-cancel flag and actions, which default to null, false or an empty list.
 */
package com.samsung.android.forest.domain.model.notification

import android.app.PendingIntent

data class NotificationModel(
    val channel: String,
    val title: String? = null,
    val contentText: String? = null,
    val intent: PendingIntent? = null,
    val category: String? = null,
    val isAutoCancel: Boolean = false,
    val actions: List<NotificationAction> = emptyList()
)
