/*
 * Receives Firebase Cloud Messaging messages and new tokens for the SDK, and passes app messages
 * on to a subclass. An incoming message first gets a priority code from its delivery extras. If
 * DeviceInfo.isRestrictedArea returns true, a message whose data has a "ppmt" entry goes to
 * MessageHelper.handleMessage, and any other message goes to handleGeneralMessage only when the
 * saved push type is "fcm". An ack is then saved under the normalized request id unless
 * handleMessage declines it. Both entry points are final, so a subclass supplies only
 * handleGeneralMessage.
 */
package com.samsung.android.sdk.smp;

import app.service.SmpPreferences;

import app.device.DeviceInfo;

import app.core2.MessageHelper;

import com.google.firebase.messaging.RemoteMessage;

import app.push.DefaultMarketingCallbacks;

import sync.SyncState;

import app.smp.action.SmpHelper;

import android.content.Context;
import android.os.BaseBundle;

import com.bumptech.glide.d_2;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

public abstract class SmpFcmService extends FirebaseMessagingService {
   @Override
   public final void onMessageReceived(RemoteMessage message) {
      Map data = message.getData();
      BaseBundle extras = message.toIntent().getExtras();
      String priorityValue = extras.getString("google.delivered_priority");
      // Priority codes: 0 unknown, 1 high, 2 normal (a reduced priority counts as normal).
      int priority;
      // Example: with delivered_priority missing and priority_reduced "1", the code is 2 at once.
      // With delivered_priority and priority_reduced both missing and google.priority "high", it
      // is 1. Any other string, such as "low", gives 0.
      if(priorityValue == null && "1".equals(extras.getString("google.priority_reduced"))) {
         priority = 2;
      } else {
         if(priorityValue == null) {
            priorityValue = extras.getString("google.priority");
         }

         if("high".equals(priorityValue)) {
            priority = 1;
         } else if("normal".equals(priorityValue)) {
            priority = 2;
         } else {
            priority = 0;
         }
      }

      Context context = this.getApplicationContext();
      DefaultMarketingCallbacks holder = new DefaultMarketingCallbacks();
      // When this returns false the message is only logged: it is neither handled nor acked.
      if(!DeviceInfo.isRestrictedArea()) {
         d_2.logErrorPrint("e", "The current country code is not supported on this sdk. should check the sdk that you are importing.");
      } else {
         String ackCode = null;
         String requestId;
         String ppmt;
         // With no data map, the request id is normalized from null, and the message takes the
         // general branch because ppmt stays null.
         if(data == null) {
            requestId = MessageHelper.normalizeRegId("fcm", null);
            ppmt = null;
         } else {
            ppmt = (String)data.get("ppmt");
            requestId = MessageHelper.normalizeRegId("fcm", (String)data.get("smp-requestID"));
         }

         boolean sendAck = true;
         String ackType = null;
         if(ppmt != null) {
            d_2.logInfo("e", "message received : smp");
            // The handler's result decides whether an ack is saved; on the general branch sendAck
            // stays true.
            sendAck = MessageHelper.handleMessage(context, ppmt, priority, holder);
         } else {
            d_2.logInfo("e", "message received : general");
            String pushType = SmpPreferences.getInstance(context).getPushType();
            // A mismatched push type drops the message but still acks it with code EACK001 and
            // type fcm. On a match, the ack has a null code and a null type.
            if(!"fcm".equals(pushType)) {
               d_2.logInfo("e", "message received but type mismatched. type : " + pushType);
               d_2.logError("e", "error : " + requestId + " will not be delivered");
               ackType = "fcm";
               ackCode = "EACK001";
            } else {
               this.handleGeneralMessage(message);
            }
         }

         if(sendAck) {
            MessageHelper.saveAck(context, "fcm", requestId, ackCode, ackType);
         }
      }

   }

   @Override
   public final void onNewToken(String token) {
      if(!DeviceInfo.isRestrictedArea()) {
         d_2.logErrorPrint("SmpFcmService", "The current country code is not supported on this sdk. should check the sdk that you are importing.");
      } else {
         Context context = this.getApplicationContext();
         SmpPreferences preferences = SmpPreferences.getInstance(context);
         // A deactivated SDK ignores the token: nothing is stored or broadcast.
         if(preferences.isDeactivated()) {
            d_2.logInfo("SmpFcmService", "token refreshed. smp is deactivated. do nothing");
         } else {
            String pushType = preferences.getPushType();
            // Under another push type the token is only logged, never stored.
            if(!"fcm".equals(pushType)) {
               d_2.logInfo("SmpFcmService", "token refreshed but push type is " + pushType + ". skip this");
               d_2.logInfoMessage("SmpFcmService", "new token received");
            } else {
               d_2.logInfo("SmpFcmService", "token refreshed");
               // Locking the shared preferences instance orders this write with other code that
               // synchronizes on the same object.
               synchronized(preferences) {
                  preferences.putString("pid", token);
               }

               // The token is stored, and the sync counter and flag are reset, before
               // broadcastTokenChanged runs.
               if(SyncState.isEnabled(context)) {
                  preferences.putInteger(0, "token_sync_count");
                  SyncState.setEnabled(context, false);
               }

               SmpHelper.broadcastTokenChanged(context, "fcm", token);
            }
         }
      }

   }

   /**
    * Called only for a message without "ppmt" while the saved push type is "fcm". An ack with no
    * error code is saved after it returns.
    */
   public abstract void handleGeneralMessage(RemoteMessage message);
}
