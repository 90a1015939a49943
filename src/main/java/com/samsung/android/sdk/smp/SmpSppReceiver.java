/*
 * Receives broadcasts for the "spp" push type. Registration-change broadcasts whose app id matches
 * the stored one are turned into success, failure or removal of push info through PushManager and
 * SmpPreferences. Every other intent is treated as an incoming message. "ppmt" messages go to
 * MessageHelper.handleMessage, and other messages reach the subclass's handleGeneralMessage only
 * while "spp" is the active push type. An ack is then saved through MessageHelper.saveAck unless
 * handleMessage returned false.
 */
package com.samsung.android.sdk.smp;

import app.core2.MessageHelper;
import app.device.DeviceInfo;
import app.push.PushManager;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import pushtype.PushTypeHandler;
import app.push.DefaultMarketingCallbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bumptech.glide.d_2;

import app.schema.SchemaUtils;

public abstract class SmpSppReceiver extends BroadcastReceiver {
    private static final String TAG1 = "SmpSppReceiver";
    private static final String TAG2 = "e";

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

        // From here on the application context is used rather than the receiver's own context.
        context = context.getApplicationContext();

        if ("com.sec.spp.RegistrationChangedAction".equals(intent.getAction())) {
            // Both branches stop as soon as DeviceInfo.isRestrictedArea() returns false.
            boolean isAvailable = DeviceInfo.isRestrictedArea();
            if (!isAvailable) {
                final String spp = "The current country code is not supported on this sdk. should check the sdk that you are importing.";
                d_2.logErrorPrint(TAG1, spp);
                return;
            }

            if (SmpPreferences.getInstance(context).isDeactivated()) {
                d_2.logInfo(TAG1, "onPushRegResult. smp is deactivated. do nothing");
                return;
            }

            String appId = AppPreferenceAccess.getInstance().getAppId(context);
            String appIdFromIntent = intent.getStringExtra("appId");
            // A null stored app id never matches, so results are ignored until an app id is
            // stored.
            if ((appId != null) && (appId.equals(appIdFromIntent))) {
                // A missing "Error" reads as 1000 and a missing status as 1, which takes the
                // failure branch.
                int errorCode = intent.getIntExtra("Error", 1000);
                int status = intent.getIntExtra("com.sec.spp.Status", 1);
                PushManager manager = PushManager.getInstance();
                // Error 4017 is tested before the plain status checks. With status 0 or 2 it
                // clears the stored push info, only when "spp" is the active type, and notifies
                // PushTypeHandler instead of reporting success.
                if (errorCode == 4017 && (status == 0 || status == 2)) {
                    synchronized (manager) {
                        d_2.logInfo("a", "SPP is deactivated");
                        if ("spp".equals(SmpPreferences.getInstance(context).getPushType())) {
                            SmpPreferences.getInstance(context).removePushInfo();
                            synchronized (manager) {
                                PushTypeHandler.onPushTypeCleared(context);
                            }
                        }
                    }
                } else if (status == 0) {
                    String token = intent.getStringExtra("RegistrationID");
                    // An empty registration id counts as a failure with code SMP_5003.
                    if (TextUtils.isEmpty(token)) {
                        manager.onPushRegistrationFailed(context, "spp", "SMP_5003", "SPP error. SPP Token is empty");
                    } else {
                        manager.onPushRegistrationSuccess(context, "spp", token);
                    }
                } else if (status == 1) {
                    manager.onPushRegistrationFailed(context, "spp", SchemaUtils.formatErrorCode(errorCode, ""), "");
                } else if (status == 2) {
                    synchronized (manager) {
                        d_2.logInfo("a", "push deregistration");
                        if ("spp".equals(SmpPreferences.getInstance(context).getPushType())) {
                            SmpPreferences.getInstance(context).removePushInfo();
                        }
                    }
                }
            } else {
                d_2.logWarning(TAG1, "onPushRegResult. appid not matched");
            }
        } else {
            // Only the "ppmt" path can turn this off, through handleMessage's result; general
            // messages always save an ack.
            boolean ackRequired = true;

            BaseBundle extras = intent.getExtras();
            String notiId;
            String errReason = null;

            String type = "spp";
            // push type sent with the ack; cleared once the message has been handled
            String ackType = type;
            DefaultMarketingCallbacks cache = new DefaultMarketingCallbacks();
            boolean isAvailable = DeviceInfo.isRestrictedArea();
            if (!isAvailable) {
                final String spp = "The current country code is not supported on this sdk. should check the sdk that you are importing.";
                d_2.logErrorPrint(TAG2, spp);
                return;
            } else {
                notiId = extras == null ? null : extras.getString("notificationId");

                // The raw notificationId, null when there are no extras, is normalized with the
                // push type before it goes into the ack.
                notiId = MessageHelper.normalizeRegId(type, notiId);

                String msg = extras == null ? null : extras.getString("msg");
                if ("ppmt".equals(msg)) {
                    d_2.logInfo(TAG2, "message received : smp");

                    String param = extras == null ? null : extras.getString("appData");
                    ackRequired = (MessageHelper.handleMessage(context, param, 0, cache));
                    ackType = null;
                } else {
                    d_2.logInfo(TAG2, "message received : general");

                    String activeType = SmpPreferences.getInstance(context).getPushType();
                    // When another push type is active, handleGeneralMessage is skipped and the
                    // ack carries the reason "EACK001" with ackType still "spp".
                    if (!type.equals(activeType)) {
                        d_2.logInfo(TAG2, "message received but type mismatched. type : " + activeType);
                        d_2.logError(TAG2, "error : " + notiId + " will not be delivered");
                        errReason = "EACK001";
                    } else {
                        handleGeneralMessage();
                        ackType = null;
                    }
                }

                if (ackRequired) {
                    MessageHelper.saveAck(context, type, notiId, errReason, ackType);
                }
            }

        }
    }

    /**
     * Called with no arguments for each non-"ppmt" message while "spp" is the active push type;
     * the ack with no error reason is saved right after it returns.
     */
    public abstract void handleGeneralMessage();
}
