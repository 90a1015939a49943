/*
 * Handles the SDK's broadcasts by action. Task alarms rebuild a DataHolder from the extras and
 * dispatch it through SmpTaskHelper, and body and button clicks try the message's link actions in
 * order and record feedback. Clears remove a displayed message and record it as ignored. Display
 * results report success, schedule a limited retry, report a failure event or record no reaction,
 * and boot completion dispatches a boot task. Each branch that needs a marketing id returns early
 * when the "mid" extra is empty.
 */
package com.samsung.android.sdk.smp;

import app.apptimer2.DataHolder;
import smp.SmpUtils;
import app.marketing.FeedbackAction;
import app.marketing.FeedbackManager;
import app.marketing.MarketingMessage;
import app.notification.NotificationDisplayTracker;
import app.notification2.PushEvent;
import app.smp.action.SmpHelper;
import app.widget3.WidgetUtils;

import smp.upload.MarketingRequest;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

import smp.db.AckDatabase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.d_2;

public class SmpReceiver extends BroadcastReceiver {
    private static final String TAG1 = "SmpReceiver";
    private static final String TAG2 = "b";
    private static final String TAG3 = "a";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            d_2.logError(TAG1, "context is null");
            return;
        }
        if (intent == null) {
            d_2.logError(TAG1, "intent is null");
            return;
        }

        d_2.logInfoMessage(TAG1, "onReceive");
        if ("com.samsung.android.sdk.smp.TASK_ALARM".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                DataHolder holder = DataHolder.fromBundle(extras);

                // MarketingRequest holders first get the debug action, with the holder's secondary
                // data cast to a Bundle; every holder, of either kind, is then dispatched.
                if (holder instanceof MarketingRequest) {
                    MarketingRequest request = (MarketingRequest) holder;
                    SmpHelper.handleMarketingDebugAction(context, (Bundle) holder.secondary, request.marketingId, false);
                }
                SmpTaskHelper.dispatchService(context, holder);
            }
        } else if ("com.samsung.android.sdk.smp.MARKETING_CLICK".equals(intent.getAction())) {
            String mid = intent.getStringExtra("mid");
            if (TextUtils.isEmpty(mid)) {
                d_2.logError(TAG2, "fail to handle click event. mid null");
                return;
            }

            boolean isSecondaryInfo = intent.getBooleanExtra("p_link", false);
            // The message is marked gone before any link is tried, so it stays gone even when no
            // target opens.
            MarketingMessage.changeToGone(context, mid, true);

            // Links are read from click_link0 up to click_link4, and the first missing index ends
            // the search. An "ignore" action records IGNORED and stops, and the first target that
            // opens records CLICKED with the action type. If none opens, including when there are
            // no links, CLICKED is recorded with "fail_to_connect_target".
            for (int i = 0; i < 5; ++i) {
                String key = "click_link" + i;
                Bundle bundle = intent.getBundleExtra(key);
                if (bundle == null) {
                    break;
                }

                FeedbackAction action = FeedbackAction.fromBundle(bundle);
                if ("ignore".equals(action.type)) {
                    FeedbackManager.addFeedback(context, mid, PushEvent.IGNORED, null);
                    return;
                }

                if (SmpUtils.tryOpenTarget(context, mid, action, false, isSecondaryInfo)) {
                    FeedbackManager.addFeedback(context, mid, PushEvent.CLICKED, action.type);
                    return;
                }
            }
            FeedbackManager.addFeedback(context, mid, PushEvent.CLICKED, "fail_to_connect_target");
        } else if ("com.samsung.android.sdk.smp.MARKETING_BUTTON_1_CLICK".equals(
                intent.getAction()) || "com.samsung.android.sdk.smp.MARKETING_BUTTON_2_CLICK".equals(
                intent.getAction()) || "com.samsung.android.sdk.smp.MARKETING_BUTTON_3_CLICK".equals(intent.getAction())) {
            String mid = intent.getStringExtra("mid");
            if (TextUtils.isEmpty(mid)) {
                d_2.logError(TAG2, "fail to handle click event. mid null");
                return;
            }


            boolean isSecondaryInfo = intent.getBooleanExtra("p_link", false);
            // Button clicks record the event code carried in "feedback_event" (0 when absent)
            // instead of CLICKED.
            PushEvent buttonEvent = PushEvent.fromCode(intent.getIntExtra("feedback_event", 0));

            // This is the same link walk as a body click, but tryOpenTarget gets true and the
            // message is not marked gone first.
            for (int i = 0; i < 5; ++i) {
                String key = "click_link" + i;
                Bundle bundle = intent.getBundleExtra(key);
                if (bundle == null) {
                    break;
                }

                FeedbackAction action = FeedbackAction.fromBundle(bundle);
                if ("ignore".equals(action.type)) {
                    FeedbackManager.addFeedback(context, mid, PushEvent.IGNORED, null);
                    return;
                }

                if (SmpUtils.tryOpenTarget(context, mid, action, true, isSecondaryInfo)) {
                    FeedbackManager.addFeedback(context, mid, buttonEvent, action.type);
                    return;
                }
            }
            FeedbackManager.addFeedback(context, mid, buttonEvent, "fail_to_connect_target");
        } else if ("com.samsung.android.sdk.smp.MARKETING_CLEAR".equals(intent.getAction())) {
            String mid = intent.getStringExtra("mid");
            if (TextUtils.isEmpty(mid)) {
                d_2.logError(TAG2, "fail to handle clear. mid null");
                return;
            }

            String type = intent.getStringExtra("marketingType");
            // The widget message is cleared only when the type maps to a WidgetUtils and the
            // display id is positive; the message is marked gone and recorded as ignored in every
            // case.
            int displayId = intent.getIntExtra("display_id", -1);
            d_2.logInfoTagged(TAG2, mid, "onClear. type:" + type + ", displayId : " + displayId);
            WidgetUtils feature = WidgetUtils.fromTypeCode(type);
            if (feature != null) {
                if (displayId > 0) {
                    feature.clearMessage(context, displayId);
                }
            }
            MarketingMessage.changeToGone(context, mid, false);
            FeedbackManager.addFeedback(context, mid, PushEvent.IGNORED, null);
        } else if ("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                d_2.logError(TAG3, "fail to handle display result. data null");
                return;
            }
            // An absent result defaults to the empty string, which matches no case, so nothing is
            // done.
            String result = extras.getString("display_result", "");
            boolean isFirstDisplay = extras.getBoolean("is_first_display");
            String mid = extras.getString("mid");
            if (TextUtils.isEmpty(mid)) {
                d_2.logError(TAG3, "fail to handle display result. mid null");
                return;
            }

            switch (result) {
                case "success": {
                    // clear_time is -1 when absent.
                    long clearTime = extras.getLong("clear_time", -1L);
                    NotificationDisplayTracker handler = new NotificationDisplayTracker(mid, clearTime, isFirstDisplay);

                    handler.handleDisplaySuccess(context, null, false);
                    break;
                }
                case "fail_but_retry": {
                    NotificationDisplayTracker handler =
                            new NotificationDisplayTracker(mid, isFirstDisplay);

                    AckDatabase db = AckDatabase.getInstance(context);
                    if (db == null) {
                        d_2.logErrorTagged(TAG3, mid, "fail to retry display. db open fail");
                        return;
                    }
                    boolean needRetry;
                    try {
                        // The stored count is read and bumped before deciding, so counts 0 to 4
                        // allow a retry and 5 or more gives up: a failure that reads 4 stores 5
                        // and still retries, and the next one reads 5 and stops. A first display
                        // that gives up is marked failed with CONSUME_FAIL and "C1009".
                        int retryCount = db.getRetryCount(mid);
                        db.setRetryCount(retryCount + 1, mid);

                        needRetry = retryCount < 5;
                        if (!needRetry) {
                            d_2.logWarningTagged(TAG3, mid, "fail to retry display. over retry count");
                            if (isFirstDisplay) {
                                MarketingMessage.changeToFail(context, mid, PushEvent.CONSUME_FAIL, "C1009");
                            }
                        }
                    } finally {
                        // The finally block closes the database even when reading or writing the
                        // count throws.
                        db.close();
                    }
                    // the retry is scheduled only after the database has been closed
                    if (needRetry) {
                        handler.scheduleDisplayAlarm(context);
                    }
                    break;
                }
                case "fail":
                    // A missing "feedback_event" defaults to -1, and when fromCode yields null for
                    // the code, nothing is reported.
                    PushEvent event = PushEvent.fromCode(extras.getInt("feedback_event", -1));
                    if (event != null) {
                        String detail = extras.getString("feedback_detail");
                        NotificationDisplayTracker handler = new NotificationDisplayTracker(mid, isFirstDisplay);
                        handler.reportEvent(context, detail, event);
                    }
                    break;
                // no_action marks the message gone and records NONE_REACTION.
                case "no_action":
                    MarketingMessage.changeToGone(context, mid, false);
                    FeedbackManager.addFeedback(context, mid, PushEvent.NONE_REACTION, null);
                    break;
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            d_2.logInfo(TAG3, "boot completed");
            // Boot completion becomes a system task holder and goes down the same dispatch path as
            // task alarms.
            DataHolder holder = new DataHolder(6, SystemTaskType.HANDLE_BOOT_COMPLETED_EVENT, null);
            SmpTaskHelper.dispatchService(context, holder);
        }
    }
}
