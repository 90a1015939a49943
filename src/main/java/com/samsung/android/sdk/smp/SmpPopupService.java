/*
 * Shows a popup as a full-screen overlay window and removes it on request, reporting outcomes to
 * SmpReceiver by broadcast. Each start command either clears the popup (extra_clear) or displays
 * one. The display path checks the extras, enters the foreground, inflates the template's layout,
 * hands it to a PopupViewBinder that receives this service three times, and adds it to the
 * WindowManager. Fields set by a display command stay on the instance and are read later by clear
 * commands, reportFailure, reportSuccess and removePopup. Every path returns START_NOT_STICKY (2),
 * so a killed service is not restarted with a null intent.
 */
package com.samsung.android.sdk.smp;

import app.service.SmpPreferences;

import app.notification.NotificationPoster;
import app.notification.PopupViewBinder;

import app.shimmer.AbstractShimmerHolder;

import app.core.BlockedPackageStore;

import app.device.DeviceInfo;

import app.notification2.PushEvent;

import app.marketing.exception.ChannelNotFoundException;
import app.marketing.exception.MissingDataException;
import app.marketing.exception.PopupResourceException;
import app.marketing.exception.UnsupportedTypeException;

import push.PopupLayout;

import app.smp.action.SmpHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableRow;

import com.bumptech.glide.d_2;

public class SmpPopupService extends Service {
   /**
    * Read from extra_clear_time, default -1. A display needs it to be zero or more, and it is
    * passed on in the success broadcast.
    */
   public long clearTime;
   /**
    * Defaults to true when the extra is missing, and failure and clear broadcasts are sent only
    * while it is true. On a fresh instance it is false until a display command sets it.
    */
   public boolean isFirstDisplay;
   public boolean isPLink;
   /**
    * Start id of the latest display command. reportFailure stops with it, and stopSelf(int) has no
    * effect if a newer command has since arrived.
    */
   public int startId;
   public String messageId;
   /**
    * Read from displayid, default -1. It must be positive to display, and it is compared with the
    * stored current display id.
    */
   public int displayId;
   /**
    * Null before any display and after onDestroy; onConfigurationChanged checks for that.
    */
   public PopupViewBinder popupController;
   public WindowManager windowManager;
   public View popupView;

   public final void removePopup() {
      Context context = this.getApplicationContext();
      // The stored id is reset to -1 only while it still names this popup, so a newer popup's id
      // is left alone.
      if(this.displayId == NotificationPoster.getCurrentDisplayId(context)) {
         AbstractShimmerHolder store = BlockedPackageStore.getInstance(context);
         synchronized(store) {
            store.putInteger(-1, "popup_current_display_id");
         }
      }

      // Both references are cleared after removal, so a second call, as onDestroy makes after a
      // clear, removes nothing.
      if(this.windowManager != null && this.popupView != null) {
         this.windowManager.removeView(this.popupView);
      }

      this.windowManager = null;
      this.popupView = null;
   }

   public final void reportFailure(PushEvent event, String detail) {
      // Only a first display is reported as failed, but the service is stopped either way.
      if(this.isFirstDisplay) {
         Context context = this.getApplicationContext();
         String mid = this.messageId;
         Intent intent = new Intent(context, SmpReceiver.class);
         intent.setAction("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT");
         intent.putExtra("display_result", "fail");
         intent.putExtra("mid", mid);
         intent.putExtra("feedback_event", event.code);
         intent.putExtra("feedback_detail", detail);
         context.sendBroadcast(intent);
      }

      this.stopSelf(this.startId);
   }

   public final void reportSuccess(Bundle bundle) {
      Context context = this.getApplicationContext();
      int currentDisplayId = this.displayId;
      AbstractShimmerHolder store = BlockedPackageStore.getInstance(context);
      // This popup's id becomes the current one, which removePopup later compares against.
      synchronized(store) {
         store.putInteger(currentDisplayId, "popup_current_display_id");
      }

      Context resultContext = this.getApplicationContext();
      String mid = this.messageId;
      long time = this.clearTime;
      boolean firstDisplay = this.isFirstDisplay;
      Intent intent = new Intent(resultContext, SmpReceiver.class);
      intent.setAction("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT");
      intent.putExtra("display_result", "success");
      intent.putExtra("mid", mid);
      intent.putExtra("clear_time", time);
      intent.putExtra("is_first_display", firstDisplay);
      resultContext.sendBroadcast(intent);
      // The bundle supplies the body text and link URIs; Bundle returns null for either if it is
      // missing.
      String[] linkUris = bundle.getStringArray("link_uris");
      CharSequence bodyText = bundle.getCharSequence("body_text");
      SmpHelper.broadcastMarketingDisplay(this.getApplicationContext(), "popup", this.messageId, this.isFirstDisplay, null, bodyText, linkUris);
   }

   /**
    * Binding yields no interface; the service works only through start commands.
    */
   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // On a configuration change, the margin height for the template type is recomputed and set
      // on both margin rows. Each row gets its own params object, MATCH_PARENT wide.
      if(this.popupController != null) {
         int marginHeight = this.popupController.getMarginHeight(this.popupController.type);
         TableRow.LayoutParams topParams = new TableRow.LayoutParams(-1, marginHeight);
         this.popupController.marginTop.setLayoutParams(topParams);
         TableRow.LayoutParams bottomParams = new TableRow.LayoutParams(-1, marginHeight);
         this.popupController.marginBottom.setLayoutParams(bottomParams);
      }

   }

   @Override
   public final void onCreate() {
      super.onCreate();
      d_2.logDebug("SmpPopupService", "onCreate");
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      d_2.logDebug("SmpPopupService", "onDestroy");
      // The controller is dropped first, so a later configuration change does nothing; then the
      // window is removed.
      this.popupController = null;
      this.removePopup();
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      d_2.logDebug("SmpPopupService", "onStartCommand");
      // A null intent, or one without extras, just stops the service.
      if(intent != null && intent.getExtras() != null) {
         boolean noticeAvailable = false;
         boolean clear = intent.getBooleanExtra("extra_clear", false);
         String channelId = null;
         if(clear) {
            d_2.logDebug("SmpPopupService", "service is started to clear popup");
            Context context = this.getApplicationContext();
            Context channelContext = this.getApplicationContext();
            SmpPreferences preferences = SmpPreferences.getInstance(channelContext);
            // For the clear path, the channel from getChannelId(2) is used if it is enabled,
            // otherwise the one from getChannelId(1) if that is enabled. isChannelDisabled throws
            // ChannelNotFoundException for a channel that does not exist, which counts as
            // unavailable.
            String marketingChannelId = preferences.getChannelId(2);
            boolean marketingAvailable;
            if(marketingChannelId != null) {
               try {
                  marketingAvailable = !DeviceInfo.isChannelDisabled(channelContext, marketingChannelId);
               } catch (ChannelNotFoundException e) {
                  marketingAvailable = false;
               }
            } else {
               marketingAvailable = false;
            }

            if(marketingAvailable) {
               channelId = marketingChannelId;
            } else {
               String noticeChannelId = preferences.getChannelId(1);
               if(noticeChannelId != null) {
                  try {
                     noticeAvailable = !DeviceInfo.isChannelDisabled(channelContext, noticeChannelId);
                  } catch (ChannelNotFoundException e) {
                     // a missing channel counts as unavailable
                  }
               }

               if(noticeAvailable) {
                  channelId = noticeChannelId;
               } else {
                  d_2.logError("SmpPopupService", "getAvailableNotiChannelId. notification channel is not available");
               }
            }

            // Started through startForegroundService, the clear path must still enter the
            // foreground before stopping, with the same notification id as the display path. A
            // disabled channel still serves for that; only a channel that does not exist does not.
            NotificationManager manager = this.getSystemService(NotificationManager.class);
            // Example: both channels exist but both are disabled, so channelId is still null here
            // and the loop picks the getChannelId(2) id because it comes first. If neither channel
            // exists, startForeground is skipped.
            for(String id : new String[] { marketingChannelId, preferences.getChannelId(1) }) {
               if(channelId == null && id != null && manager.getNotificationChannel(id) != null) {
                  channelId = id;
               }
            }

            if(channelId != null) {
               Notification notification = (new Notification.Builder(context, channelId)).build();
               this.startForeground(9000999, notification, 512);
            }
            // isFirstDisplay and messageId are whatever the last display command on this instance
            // left. A fresh instance has false, so it sends nothing.
            if(this.isFirstDisplay) {
               String mid = this.messageId;
               Intent resultIntent = new Intent(this, SmpReceiver.class);
               resultIntent.setAction("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT");
               resultIntent.putExtra("display_result", "no_action");
               resultIntent.putExtra("mid", mid);
               this.sendBroadcast(resultIntent);
            }

            this.removePopup();
            this.stopSelf(startId);
            return 2;
         } else {
            Bundle popupData = intent.getBundleExtra("extra_popup");
            // A missing extra_popup bundle stops the service without a broadcast.
            if(popupData == null) {
               d_2.logError("SmpPopupService", "fail to display popup. data not found");
               this.stopSelf(startId);
               return 2;
            } else {
               // The fields are set before the check, so reportFailure can use this start id and
               // first-display flag.
               this.startId = startId;
               this.isFirstDisplay = intent.getBooleanExtra("extra_is_first_display", true);
               this.clearTime = intent.getLongExtra("extra_clear_time", -1L);
               this.messageId = popupData.getString("mid");
               this.displayId = popupData.getInt("displayid", -1);
               String popupChannelId = intent.getStringExtra("extra_channel_id");
               int templateType = popupData.getInt("template_type");
               this.isPLink = popupData.getBoolean("p_link", false);
               d_2.logDebug("SmpPopupService", "startId:" + this.startId + ", isFirstDisplay:" + this.isFirstDisplay + ", clearTime:" + this.clearTime + ", mid:" + this.messageId + ", displayId:" + this.displayId + ", channelId:" + popupChannelId + ", templateType: " + templateType + ", isPLink:" + this.isPLink);
               PushEvent event = PushEvent.CLIENT_INTERNAL_ERROR;
               // Example: a missing displayid or extra_clear_time leaves -1, which fails this
               // check and sends a fail broadcast with no detail, if this is a first display.
               if(this.messageId != null && this.clearTime >= 0L && this.displayId > 0 && popupChannelId != null) {
                  try {
                     Context context = this.getApplicationContext();
                     Notification.Builder builder = new Notification.Builder(context, popupChannelId);
                     // The foreground notification is posted before inflation and binding, either
                     // of which can throw.
                     this.startForeground(9000999, builder.build(), 512);
                     this.windowManager = (WindowManager)this.getSystemService("window");
                     LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
                     int layoutId = NotificationPoster.getPopLayoutId(templateType);
                     PopupLayout root = new PopupLayout(this, this);
                     // With a non-null root, inflate attaches the layout to that root and returns
                     // it, so popupView is the PopupLayout itself.
                     this.popupView = inflater.inflate(layoutId, root);
                     String mid = this.messageId;
                     WindowManager manager = this.windowManager;
                     PopupViewBinder binder = new PopupViewBinder(templateType, mid, manager, this, this, this);
                     this.popupController = binder;
                     PopupViewBinder controller = this.popupController;
                     View view = this.popupView;
                     // bind fills the view from the popup bundle; the exceptions caught below are
                     // the failures reported to SmpReceiver.
                     controller.bind(view, popupData);
                     WindowManager targetManager = this.windowManager;
                     View targetView = this.popupView;
                     // MATCH_PARENT in both directions, with window type 2038,
                     // TYPE_APPLICATION_OVERLAY, which draws above other apps and needs the
                     // overlay permission.
                     WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2038, 262144, -2);
                     params.gravity = Gravity.CENTER;
                     targetManager.addView(targetView, params);
                  } catch (UnsupportedTypeException e) {
                     this.reportFailure(event, null);
                  } catch (MissingDataException e) {
                     this.reportFailure(event, null);
                  } catch (PopupResourceException e) {
                     d_2.logError("SmpPopupService", e.toString());
                     this.reportFailure(event, "img_decode_fail");
                  } catch (Exception e) {
                     d_2.logError("SmpPopupService", e.toString());
                     this.reportFailure(event, null);
                  }

                  // A successful display sends no broadcast here and does not stop the service, so
                  // the popup stays shown.
                  return 2;
               } else {
                  d_2.logError("SmpPopupService", "fail to display popup. invalid params");
                  this.reportFailure(event, null);
                  return 2;
               }
            }
         }
      } else {
         d_2.logError("SmpPopupService", "fail to display popup. intent null");
         this.stopSelf(startId);
         return 2;
      }
   }
}
