/*
 * Tracks the display of one notification, identified by notificationId. When enabled,
 * handleDisplaySuccess marks the record DISPLAYED in AckDatabase, adds a CONSUMED feedback and
 * stores the current time under "mdt". It then sets a CLEAR alarm at clearTime. If asked, and the
 * target SDK is 31 or higher, it also sets a delayed alarm to check whether the notification was
 * cleared. reportEvent passes a failure for this id on only when enabled. scheduleDisplayAlarm
 * sets a delayed display alarm whose bundle marks the sub-action "display".
 */
package app.notification;

import smp.upload.MarketingRequest;
import smp.upload.NotificationEventType;
import smp.upload.SmpTaskHelper;

import android.content.Context;
import android.os.Bundle;

import app.device.DeviceInfo;

import app.marketing.FeedbackManager;
import app.marketing.MarketingMessage;

import app.notification2.NotificationDefaults;
import app.notification2.PushEvent;
import app.notification2.InAppMessageState;

import com.bumptech.glide.d_2;

import smp.db.AckDatabase;

public final class NotificationDisplayTracker {
    public static final int FLAG_NONE = 0;
    /**
     * Set to 0 by the two-argument constructor; a negative value makes handleDisplaySuccess log an
     * error instead of setting the clear alarm.
     */
    public final long clearTime;
    public final boolean enabled;
    public final String notificationId;

    public NotificationDisplayTracker(String str, boolean enabled) {
        this.notificationId = str;
        this.clearTime = 0L;
        this.enabled = enabled;
    }

    public final void reportEvent(Context context, String str, PushEvent pushEvent) {
        if (this.enabled) {
            MarketingMessage.changeToFail(context, this.notificationId, pushEvent, str);
        }
    }

    public final void handleDisplaySuccess(Context context, String str, boolean scheduleClearedCheck) {
        if (this.enabled) {
            AckDatabase ackDatabase = AckDatabase.getInstance(context);
            if (ackDatabase == null) {
                d_2.logError("a", "Fail to handle display success. dbHandler null");
                // Returning here also skips the clear alarm and the cleared check below.
                return;
            }
            ackDatabase.setState(this.notificationId, InAppMessageState.DISPLAYED);
            FeedbackManager.addFeedback(context, this.notificationId, PushEvent.CONSUMED, str);
            String recordId = this.notificationId;
            long currentTimeMillis = System.currentTimeMillis();
            // Holds the ackDatabase monitor only for the time update; setState and the feedback
            // call run outside it.
            synchronized (ackDatabase) {
                ackDatabase.updateTime(currentTimeMillis, "mdt", recordId);
            }
            ackDatabase.close();
        }
        long clearTime = this.clearTime;
        String clearId = this.notificationId;
        // A clearTime of 0, as set by the two-argument constructor, passes this check and reaches
        // setAlarm.
        if (clearTime < 0) {
            d_2.logError("a", "Fail to set clear alarm. Invalid clearTime : " + clearTime);
        } else {
            SmpTaskHelper.setAlarm(context, new MarketingRequest(NotificationEventType.CLEAR, null, clearId), clearTime, 0);
        }
        if (scheduleClearedCheck) {
            String checkId = this.notificationId;
            // Below target SDK 31 no cleared check is scheduled, even when one is requested.
            if (DeviceInfo.getTargetSdkVersion(context) >= 31) {
                AckDatabase ackDatabase2 = AckDatabase.getInstance(context);
                if (ackDatabase2 == null) {
                    d_2.logErrorTagged("a", checkId, "db open fail");
                    return;
                }
                boolean isLandingRedirected = ackDatabase2.isLandingRedirected(checkId);
                // When the landing was redirected, no cleared-check alarm is set at all.
                if (isLandingRedirected) {
                    d_2.logInfoTagged("a", checkId, "landing is redirected. skip to set check notification cleared alarm");
                    return;
                }
                ackDatabase2.close();
                // The check fires CLEARED_CHECK_DELAY after the current time, not after clearTime.
                SmpTaskHelper.setAlarm(context, new MarketingRequest(NotificationEventType.CHECK_NOTIFICATION_CLEARED, null, checkId), System.currentTimeMillis() + NotificationDefaults.CLEARED_CHECK_DELAY, 0);
            }
        }
    }

    public final void scheduleDisplayAlarm(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("marketing_sub_action", "display");
        // is_first_display carries the enabled flag unchanged.
        bundle.putBoolean("is_first_display", this.enabled);
        SmpTaskHelper.setAlarm(context, new MarketingRequest(NotificationEventType.BASIC, bundle, this.notificationId), System.currentTimeMillis() + NotificationDefaults.DISPLAY_DELAY, 0);
    }

    public NotificationDisplayTracker(String str, long clearTime, boolean enabled) {
        this.notificationId = str;
        this.clearTime = clearTime;
        this.enabled = enabled;
    }
}
