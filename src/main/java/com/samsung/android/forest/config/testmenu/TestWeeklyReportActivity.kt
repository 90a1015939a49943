/*
 * Shows a test screen for the weekly report notification. Each of its five buttons gets a
 * WeeklyReportClickListener with a code from 0 to 4. The companion function posts a notification
 * on the coaching channel whose tap opens the weekly report through an implicit intent limited to
 * this app's package.
 */
package com.samsung.android.forest.config.testmenu

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import base.BaseActivity
import com.samsung.android.forest.R
import notification.NotificationHelper
import testactions.WeeklyReportClickListener

open class TestWeeklyReportActivity: BaseActivity() {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes and fits easily in an Int.
     */
    val intervalMillis: Int = 30 * 60 * 1000

    /**
     * Declared final, so subclasses of this open class cannot replace the screen setup.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_testmenu_weekly_report)
        this.title = "Weekly report notification test"
        // The property declared below is initialised to null during construction, which happens
        // before onCreate runs, so this assignment is the value that persists.
        this.currentActivity = this
        findViewById<Button>(R.id.screen_more).setOnClickListener(WeeklyReportClickListener(this, 0))
        findViewById<Button>(R.id.screen_less).setOnClickListener(WeeklyReportClickListener(this, 1))
        findViewById<Button>(R.id.driving).setOnClickListener(WeeklyReportClickListener(this, 2))
        findViewById<Button>(R.id.goal).setOnClickListener(WeeklyReportClickListener(this, 3))
        findViewById<Button>(R.id.normal).setOnClickListener(WeeklyReportClickListener(this, 4))
    }

    var currentActivity: TestWeeklyReportActivity? = null

    companion object {
        const val initialValue = 0

        /**
         * Only the context parameter is used for the package name, the PendingIntent and the
         * system service.
         */
        @JvmStatic
        fun showWeeklyReportNotification(
            context1: TestWeeklyReportActivity,
            context: TestWeeklyReportActivity,
            title: String?,
            message: String?
        ) {
            val pendingIntent: PendingIntent? = run {
                val intent = Intent()
                // Setting the package limits resolution of the implicit action to this app's own
                // components.
                intent.setPackage(context.packageName)
                intent.action = "com.samsung.android.forest.OPEN_WEEKLY_REPORT"
                // NEW_TASK together with CLEAR_TASK starts the report in a fresh task, discarding
                // any activities already in that task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // With request code 0 and the same intent, repeated calls share one PendingIntent.
                // UPDATE_CURRENT refreshes its extras, and IMMUTABLE is required when targeting
                // Android 12 and later.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                PendingIntent.getActivity(context, 0, intent, flags)
            }

            // On Android 8 and later, the notification is shown only if this channel has already
            // been created.
            val noti = NotificationHelper.create(
                context,
                "notification_channel_coaching",
                title,
                message,
                pendingIntent
            ).build()

            // If the manager is null, the method returns without posting anything.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                // The fixed ID means each call replaces the notification posted by the previous
                // call instead of stacking a new one.
                notificationManager.notify(104, noti)
            }
        }
    }
}
