/*
 * Turns a marketing message, delivered as a Bundle, into either a status-bar notification or a
 * popup shown by SmpPopupService, and removes it again. The constructor's type picks the path. In
 * TYPE_NOTIFICATION mode, displayMessage validates the bundle and calls buildNotification, which
 * uses setBasicContent, buildFlipperViews and getClickPendingIntent to fill a
 * Notification.Builder; applyDefaults then finishes the notification before it is posted. Any
 * other type checks the template, may postpone display while the screen is on, and starts the
 * popup service. Failures surface as typed exceptions that displayMessage maps to PushEvent codes
 * on the tracker.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.R;
import com.samsung.android.sdk.smp.SmpPopupService;
import com.samsung.android.sdk.smp.SmpReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.bridge.AppBridge;
import app.core.BlockedPackageStore;
import app.device.DeviceInfo;
import app.marketing.FeedbackAction;
import app.notification2.PushEvent;
import app.service.SmpPreferences;
import app.shimmer.AbstractShimmerHolder;
import app.smp.action.SmpHelper;
import app.widget3.WidgetUtils;
import app.schema.SchemaUtils;
import smp.db.AckDatabase;
import app.marketing.exception.AppIconNotFoundException;
import app.marketing.exception.ChannelNotFoundException;
import app.marketing.exception.FeedbackException;
import app.marketing.exception.MissingDataException;
import app.marketing.exception.PopupResourceException;
import app.marketing.exception.UnsupportedTypeException;
import com.google.android.gms.common.internal.Preconditions;

/**
 * A single class serves both display modes: the final type field decides, per call, which branch
 * clearMessage and displayMessage run, while the static helpers take every input as a parameter.
 */
public final class NotificationPoster extends WidgetUtils {
    /**
     * Written while building the intents and read by displayMessage right after buildNotification
     * returns. It is static, so the notification built most recently decides the value, whichever
     * instance built it.
     */
    public static boolean landingPageLaunchable;

    /**
     * Only this value selects the status-bar path; every other value, including negative ones, is
     * handled as a popup.
     */
    public static final int TYPE_NOTIFICATION = 0;
    /**
     * Fixed at construction, so one instance always uses the same display mode.
     */
    public final int type;

    public NotificationPoster(int type) {
        this.type = type;
    }

    @Override
    public final boolean clearMessage(Context context, int notificationId) {
        // The default branch covers every non-zero type, so an unrecognised mode still behaves as
        // a popup.
        switch (this.type) {
            case TYPE_NOTIFICATION:
                d_2.logInfoMessage("b", "clear notification in the noti bar. displayId : " + notificationId);
                // Ids of zero or below are refused, so a caller can use -1 as "nothing shown"
                // without cancelling anything.
                if (context == null || notificationId <= 0) {
                    return false;
                }

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                    return true;
                }
                return false;
            default:
                // The popup service is only told to close when the id matches the one stored as
                // currently shown; any other id is treated as already gone and reports true
                // without starting the service.
                if (getCurrentDisplayId(context) == notificationId) {
                    try {
                        Intent intent = new Intent();
                        // The service reads this flag to close its current popup instead of
                        // showing a new one, so no popup bundle is attached here.
                        intent.putExtra("extra_clear", true);
                        intent.setClass(context.getApplicationContext(), SmpPopupService.class);
                        context.startForegroundService(intent);
                    } catch (Exception e) {
                        SchemaUtils.logException(e, SchemaUtils.formatWithId(notificationId, "fail to clear:", ". "), "b");
                        return false;
                    }
                }
                return true;
        }
    }

    @Override
    public final void displayMessage(Context context, Bundle bundle, NotificationDisplayTracker tracker) {
        // Both branches report a failure through tracker.reportEvent and return normally, so the
        // caller never sees an exception from display.
        switch (this.type) {
            case TYPE_NOTIFICATION:
                if (bundle == null) {
                    d_2.logError("b", "fail to display. data null");
                    tracker.reportEvent(context, null, PushEvent.CLIENT_INTERNAL_ERROR);
                    return;
                }
                sanitizeBundle(bundle);

                // Zero passes this check, although clearMessage refuses to cancel ids of zero
                // or below.
                int notificationId = bundle.getInt("displayid", -1);
                if (notificationId < 0) {
                    d_2.logError("b", "fail to display. invalid displayid");
                    tracker.reportEvent(context, null, PushEvent.CLIENT_INTERNAL_ERROR);
                    return;
                }

                // Any exception thrown after notify still goes through these catches, so the
                // tracker may get an error report after handleDisplaySuccess was already called.
                try {
                    Notification notification = buildNotification(context, bundle, notificationId);
                    applyDefaults(context, notification);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                            notificationId, notification);
                    // Must run after buildNotification, because the static flag is set while the
                    // click intent is built; a null error string means the landing page was
                    // resolved with the launchable check.
                    String errStr = landingPageLaunchable ? null : "landing_page_may_not_launchable";
                    tracker.handleDisplaySuccess(context, errStr, true);
                    // An empty or missing title falls back to the ticker, which buildNotification
                    // has already required to be non-empty.
                    String title = bundle.getString("content_title");
                    if (TextUtils.isEmpty(title)) {
                        title = bundle.getString("ticker");
                    }

                    String body = bundle.getString("content_text", null);
                    String[] links = bundle.getStringArray("link_uris");
                    SmpHelper.broadcastMarketingDisplay(context, "noti", tracker.notificationId, tracker.enabled, title, body, links);
                } catch (ChannelNotFoundException e) {
                    tracker.reportEvent(context, null, PushEvent.PUSH_CHANNEL_NOT_CREATED);
                } catch (PopupResourceException | OutOfMemoryError e) {
                    d_2.logError("b", e.toString());
                    tracker.reportEvent(context, "img_decode_fail", PushEvent.CLIENT_INTERNAL_ERROR);
                } catch (AppIconNotFoundException e) {
                    tracker.reportEvent(context, "app_icon_not_found", PushEvent.CLIENT_INTERNAL_ERROR);
                } catch (UnsupportedTypeException e) {
                    tracker.reportEvent(context, null, PushEvent.UNSUPPORTED_TYPE);
                } catch (FeedbackException e) {
                    tracker.reportEvent(context, e.getMessage(), PushEvent.CONTENTS_FILE_ERROR);
                } catch (Exception e) {
                    tracker.reportEvent(context, null, PushEvent.CLIENT_INTERNAL_ERROR);
                }
                break;
            default:
                if (bundle == null) {
                    d_2.logError("b", "fail to display. data null");
                    tracker.reportEvent(context, null, PushEvent.CLIENT_INTERNAL_ERROR);
                    return;
                }
                sanitizeBundle(bundle);
                String notiId = bundle.getString("mid");

                // Only templates 1 to 4 pass, the same range getPopLayoutId maps to layouts;
                // anything else ends as UNSUPPORTED_TYPE without a retry.
                int type = bundle.getInt("template_type", -1);
                if (type < 1 || type > 4) {
                    d_2.logErrorTagged("b", notiId, "not supported type. type:" + type);
                    tracker.reportEvent(context, null, PushEvent.UNSUPPORTED_TYPE);
                    return;
                }

                // While the screen is on, the popup is postponed unless the message allows disturbing
                boolean postItForLater = true;
                if (bundle.getBoolean("disturb")) {
                    postItForLater = false;
                } else {
                    PowerManager pm = null;
                    if (context != null) {
                        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    }
                    // With no context or no PowerManager the flag stays true, so the popup is
                    // postponed rather than shown on an unknown screen state.
                    if (pm != null && !pm.isInteractive()) {
                        postItForLater = false;
                    }
                }

                if (postItForLater) {
                    d_2.logInfoTagged("b", notiId, "delay display not to disturb");
                    // A null database ends the call silently: no alarm is scheduled and no event
                    // is reported.
                    AckDatabase ackDb = AckDatabase.getInstance(context);
                    if (ackDb == null) {
                        return;
                    }

                    String tNotiId = tracker.notificationId;
                    // The count is read before it is incremented, so it counts earlier
                    // postponements. For example, the first delay reads 0, stores 1 and schedules
                    // an alarm; the sixth reads 5, stores 6 and reports BUSY, so at most five
                    // alarms are scheduled.
                    int tryCnt = ackDb.getRetryCount(tNotiId);
                    ackDb.setRetryCount(tryCnt + 1, tNotiId);
                    // Closing right after the write keeps the database handle from staying open
                    // across the alarm wait.
                    ackDb.close();

                    if (tryCnt >= 5) {
                        d_2.logErrorTagged("b", tNotiId, "fail to display. currently busy");
                        tracker.reportEvent(context, null, PushEvent.BUSY);
                    } else {
                        tracker.scheduleDisplayAlarm(context);
                    }
                    return;
                }

                // Any popup still marked as shown is asked to close first, so that only one popup
                // is shown at a time.
                int currentDisplayId = getCurrentDisplayId(context);
                if (currentDisplayId != -1) {
                    clearMessage(context, currentDisplayId);
                }

                try {
                    Intent intent = new Intent();
                    // The whole bundle travels inside the intent, so the service gets every field
                    // displayMessage saw after sanitizeBundle ran.
                    intent.putExtra("extra_popup", bundle);
                    intent.putExtra("extra_is_first_display", tracker.enabled);
                    intent.putExtra("extra_clear_time", tracker.clearTime);
                    // Resolving the channel here, before the service starts, lets a missing
                    // channel be reported as PUSH_CHANNEL_NOT_CREATED instead of failing inside
                    // the service.
                    intent.putExtra("extra_channel_id", resolveChannelId(context, bundle.getInt("channel_type", -1)));
                    intent.setClass(context.getApplicationContext(), SmpPopupService.class);
                    context.startForegroundService(intent);
                } catch (ChannelNotFoundException e) {
                    d_2.logErrorTagged("b", notiId, "fail to display. channel not created");
                    tracker.reportEvent(context, null, PushEvent.PUSH_CHANNEL_NOT_CREATED);
                } catch (Exception e) {
                    d_2.logErrorTagged("b", notiId, "fail to display. " + e.toString());
                    tracker.reportEvent(context, null, PushEvent.CLIENT_INTERNAL_ERROR);
                }
                break;
        }
    }

    /**
     * Builds a notification from its collapsed form (f_type) and its expanded form (e_type). It
     * validates the required fields first, then sets the icon, text, style, group, action buttons
     * and custom views, and attaches the click and delete intents after build().
     */
    public static Notification buildNotification(Context context, Bundle bundle,
            int displayId)
            throws AppIconNotFoundException, ChannelNotFoundException, PopupResourceException,
            MissingDataException, UnsupportedTypeException, FeedbackException {
        // f_type 1 is basic text, 2 a banner image and 3 a flipper of images; e_type 2 adds a big
        // picture, 4 big text and 5 an expanded flipper, and 1 adds nothing. Any other pair is
        // rejected before any work is done.
        int type = bundle.getInt("f_type", -1);
        int type2 = bundle.getInt("e_type", -1);
        if (type < 1 || type > 3
                || (type2 != 1 && type2 != 2 && type2 != 4 && type2 != 5)) {
            d_2.logError("b", "fail to get notification. not supported type");
            throw new MissingDataException();
        }

        String pushId = bundle.getString("mid");
        String ticker = bundle.getString("ticker");

        int iconId;
        try {
            // A main-thread call (IllegalStateException) is reported as missing data. Every failure reading
            // the app icon id becomes AppIconNotFoundException.
            Preconditions.checkNotMainThread();
            try {
                iconId = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(0))
                        .icon;
                // A zero icon id is accepted only when the bundle supplies its own small_icon,
                // since the notification then never uses the app icon id.
                if (iconId < 0 || (iconId == 0 && TextUtils.isEmpty(bundle.getString("small_icon")))) {
                    throw new AppIconNotFoundException();
                }
            } catch (Exception e) {
                d_2.logError("c", e.toString());
                throw new AppIconNotFoundException();
            }
        } catch (IllegalStateException e) {
            d_2.logError("b", "fail to get notification. IllegalStateException. " + e.toString());
            throw new MissingDataException();
        }
        // The click links must hold at least one entry, because the content intent is built from
        // them and getClickPendingIntent needs a link to fall back on.
        String smallIc = bundle.getString("small_icon");
        ArrayList<Bundle> btns = collectBundles("click_link", bundle);
        if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(ticker) || btns.size() == 0) {
            d_2.logError("b", "fail to get notification. invalid data");
            throw new MissingDataException();
        }

        boolean p_link = bundle.getBoolean("p_link", false);
        // The channel is resolved before the builder is created, so a missing channel aborts the
        // build with ChannelNotFoundException instead of posting to an unknown channel.
        String channelId = resolveChannelId(context, bundle.getInt("channel_type", -1));

        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setOngoing(false)
                .setTicker(ticker);
        // A bitmap icon from the bundle takes precedence, and the app icon id checked above is
        // used only when no small_icon path is given.
        if (!TextUtils.isEmpty(smallIc)) {
            builder.setSmallIcon(Icon.createWithBitmap(loadBitmap(smallIc)));
        } else {
            builder.setSmallIcon(iconId);
        }

        // For f_type 1, setBasicContent may run twice when e_type is 2 or 4; the second call only
        // sets the same title and text again.
        if (type == 1) {
            setBasicContent(context, builder, bundle);
        }

        // The big-picture and big-text styles also call setBasicContent, so they need
        // content_title and content_text even when f_type is a banner or flipper.
        if (type2 == 2) {
            setBasicContent(context, builder, bundle);
            String bigContentText = bundle.getString("content_text");
            String bigPic = bundle.getString("big_picture");
            // content_text must be non-null here, although it may be empty; the picture path must
            // be non-empty.
            if (bigContentText == null || TextUtils.isEmpty(bigPic)) {
                d_2.logError("b", "fail to build bigpicture notification. invalid map");
                throw new MissingDataException();
            }

            Bitmap bitmap = WidgetUtils.loadBitmap(bigPic);
            builder.setStyle(
                    new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(bigContentText));
            String subContentText = bundle.getString("sub_content_text");
            if (subContentText != null) {
                // A sub_content_text replaces the collapsed text that setBasicContent set, while
                // content_text remains the expanded summary.
                builder.setContentText(subContentText);
            }
        } else if (type2 == 4) {
            setBasicContent(context, builder, bundle);
            String bigText = bundle.getString("content_text");
            if (bigText == null) {
                d_2.logError("b", "fail to build bigtext notification. invalid map");
                throw new MissingDataException();
            }
            builder.setStyle(new Notification.BigTextStyle().bigText(bigText));
            String subContentText2 = bundle.getString("sub_content_text");
            if (subContentText2 != null) {
                builder.setContentText(subContentText2);
            }
        }

        String noti_group;

        // The group name comes from stored preferences, not from the message, so every
        // notification posted with the same setting is grouped together.
        AbstractShimmerHolder BlockedPackageUtil = SmpPreferences.getInstance(context);
        synchronized (BlockedPackageUtil) {
            noti_group = BlockedPackageUtil.getString2("noti_group", null);
        }

        if (!TextUtils.isEmpty(noti_group)) {
            builder.setGroup(noti_group);
        }

        String pushId2 = bundle.getString("mid");
        ArrayList<Bundle> btns2 = new ArrayList<>();
        // Up to three buttons are read as noti_button0, noti_button1 and noti_button2; the first
        // missing index ends the scan, so a gap hides every later button.
        for (int i = 0; i < 3; i++) {
            Bundle btn = bundle.getBundle("noti_button" + i);
            if (btn == null) {
                break;
            }
            btns2.add(btn);
        }

        p_link = bundle.getBoolean("p_link", false);

        // Each button's click links are read again from the message under the same noti_button
        // index; up to five, click_link0 to click_link4, stopping at the first gap.
        for (int i = 0; i < btns2.size(); i++) {
            String title = btns2.get(i)
                    .getString("title");
            ArrayList<Bundle> bButtonLinks = new ArrayList<>();
            Bundle button = bundle.getBundle("noti_button" + i);
            if (button != null) {
                for (int j = 0; j < 5; j++) {
                    Bundle link = button.getBundle("click_link" + j);
                    if (link == null) {
                        break;
                    }
                    bButtonLinks.add(link);
                }
            }

            PendingIntent pendingIntent;
            // Apps targeting API 31 or later get an activity PendingIntent that opens the landing
            // page directly; older targets send a broadcast to SmpReceiver, which handles the
            // click itself.
            if (DeviceInfo.getTargetSdkVersion(context) >= 31) {
                pendingIntent = getClickPendingIntent(context, pushId2, displayId, bButtonLinks, true, p_link);
            } else {
                Intent btnIntent = new Intent(context, SmpReceiver.class);
                String action;
                PushEvent event;

                // The button index picks the broadcast action and the feedback event. Because at
                // most three buttons are collected, the default case is not reached here.
                switch (i) {
                    case 0:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_1_CLICK";
                        event = PushEvent.CLICKED_BUTTON_1;
                        break;
                    case 1:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_2_CLICK";
                        event = PushEvent.CLICKED_BUTTON_2;
                        break;
                    case 2:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_3_CLICK";
                        event = PushEvent.CLICKED_BUTTON_3;
                        break;
                    default:
                        action = null;
                        event = PushEvent.CLICKED;
                        break;
                }

                btnIntent.setAction(action);
                btnIntent.putExtra("mid", pushId2);
                btnIntent.putExtra("p_link", p_link);
                btnIntent.putExtra("feedback_event", event.code);
                btnIntent.putExtra("displayid", displayId);
                // Links are copied under indexed click_link keys so the receiver can rebuild the
                // button's link list in order.
                for (int j = 0; j < bButtonLinks.size(); j++) {
                    btnIntent.putExtra(SchemaUtils.indexedKey(j, "click_link"),
                            bButtonLinks.get(j));
                }
                // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                pendingIntent = PendingIntent.getBroadcast(context, displayId, btnIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            // The action has no icon, only the button title and its intent.
            Notification.Action action = new Notification.Action.Builder(null, title, pendingIntent)
                    .build();
            builder.addAction(action);
        }

        RemoteViews collapsedViews = null;

        // Only banner and flipper collapsed forms use a custom view; type 1 keeps the standard
        // layout filled by setBasicContent.
        switch (type) {
            case 2:
                String banner = bundle.getString("banner");
                if (banner == null) {
                    d_2.logError("b", "fail to make notification. banner path null");
                    throw new MissingDataException();
                }
                // The banner image goes into banner_icon of the layout that getNotiLayoutId picks,
                // which rejects unsupported contents types.
                Bitmap bitmap = loadBitmap(banner);
                collapsedViews = new RemoteViews(context.getPackageName(), getNotiLayoutId(context));
                collapsedViews.setImageViewBitmap(R.id.banner_icon, bitmap);
                break;
            case 3:
                collapsedViews = buildFlipperViews(context, bundle, false);
                break;
        }

        RemoteViews expandedViews = null;
        // Only e_type 5 replaces the expanded layout; big picture and big text rely on the
        // builder's style instead.
        if (type2 == 5) {
            expandedViews = buildFlipperViews(context, bundle, true);
        }

        if (collapsedViews != null) {
            builder.setCustomContentView(collapsedViews);
        }
        if (expandedViews != null) {
            builder.setCustomBigContentView(expandedViews);
        }

        Notification notification = builder.build();

        PendingIntent intent;
        // Every PendingIntent here uses displayId as its request code, so intents of one
        // notification are told apart only by the fields Intent.filterEquals compares, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier one.
        if (DeviceInfo.getTargetSdkVersion(context) >= 31) {
            intent = getClickPendingIntent(context, pushId, displayId, btns, false, p_link);
        } else {
            // On the broadcast path the receiver decides about the landing page later, so the flag
            // is simply set to true.
            Intent clickIntent = WidgetUtils.buildMarketingClickIntent(context, pushId, p_link, btns);
            landingPageLaunchable = true;
            intent = PendingIntent.getBroadcast(context, displayId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // The click and delete intents are assigned after build(), directly on the Notification
        // fields, instead of through the builder.
        notification.contentIntent = intent;
        // Dismissing the notification sends a broadcast that carries the push id and display id,
        // so the swipe-away can be recorded.
        notification.deleteIntent = PendingIntent.getBroadcast(context, displayId,
                WidgetUtils.buildMarketingClearIntent(context, pushId, "1", displayId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notification;
    }

    /**
     * Makes the tap target from the first usable link. An ignore link turns the tap into the clear
     * broadcast; otherwise the first link with a launchable landing intent wins; failing both, the
     * first link is tried again without the launchable check, and landingPageLaunchable records
     * which case was taken.
     */
    public static PendingIntent getClickPendingIntent(Context context, String pushId, int displayId,  ArrayList<Bundle> btns,
                                                       boolean isButton, boolean p_link) throws MissingDataException, FeedbackException {
        d_2.logInfoTagged("b", pushId, "get click pending intent. isButton:" + isButton + ", isPLink:" + p_link);
        AppBridge appBridge = new AppBridge(1);
        FeedbackAction feedbackAction = null;

        for (Bundle btnBundle : btns) {
            FeedbackAction action = FeedbackAction.fromBundle(btnBundle);
            // An ignore link anywhere in the list ends the scan at that point, even if later links
            // could open a page.
            if ("ignore".equals(action.type)) {
                d_2.logInfoTagged("b", pushId, "click intent : switch to delete intent. link type:" + action.type);
                landingPageLaunchable = true;
                return PendingIntent.getBroadcast(context, displayId, buildMarketingClearIntent(context, pushId, "1", displayId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            Intent intent;
            // The fourth argument asks AppBridge to return an intent only if it can be launched; a
            // null result moves on to the next link.
            intent = appBridge.buildLandingIntent(context, pushId, action, true, isButton, p_link);
            if (intent != null) {
                landingPageLaunchable = true;
                return PendingIntent.getActivity(context, displayId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            // Only the first link without a launchable intent is kept, so the fallback always uses
            // the earliest one in list order.
            if (feedbackAction == null) {
                feedbackAction = action;
            }
        }

        // No link resolved to a launchable intent; fall back to the first one without the launchable check
        Intent fallbackIntent = appBridge.buildLandingIntent(context, pushId, feedbackAction, false, isButton, p_link);

        // With no link producing an intent even unchecked, the tap cannot open anything, and
        // displayMessage reports landing_page_error as CONTENTS_FILE_ERROR.
        if (fallbackIntent == null) {
            d_2.logErrorTagged("b", pushId, "fail to get click intent. nothing supported");
            throw new FeedbackException("landing_page_error");
        } else {
            d_2.logWarningTagged("b", pushId, "landing page may not be launchable");
            landingPageLaunchable = false;
        }

        PendingIntent intent = PendingIntent.getActivity(context, displayId, fallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return intent;
    }

    /**
     * Builds a ViewFlipper view that cycles through images. expanded selects the e_ prefixed keys
     * and the expanded item layout; otherwise the f_ keys and the banner layout are used. Missing
     * paths raise MissingDataException, and a bad period or image list raises
     * PopupResourceException.
     */
    public static RemoteViews buildFlipperViews(Context context, Bundle bundle, boolean expanded)
            throws PopupResourceException, MissingDataException, UnsupportedTypeException {
        ArrayList<String> paths;
        if (expanded) {
            paths = bundle.getStringArrayList("e_flip_path");
        } else {
            paths = bundle.getStringArrayList("f_flip_path");
        }
        if (paths == null) {
            d_2.logError("b", "fail to make notification. flipper paths null");
            throw new MissingDataException();
        }
        // Every image is decoded before the period is checked, so a failing path aborts the build
        // even if the other settings are invalid.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (String path : paths) {
            bitmaps.add(loadBitmap(path));
        }

        int period;
        if (expanded) {
            period = bundle.getInt("e_flip_period");
        } else {
            period = bundle.getInt("f_flip_period");
        }
        // The period goes to setFlipInterval, which takes milliseconds; for example f_flip_period
        // 3000 with two paths flips between two images every three seconds.
        if (period <= 0 || bitmaps.size() <= 0) {
            d_2.logError("b", "fail to make notification. invalid flipper period, images");
            throw new PopupResourceException();
        }

        int anim;
        if (expanded) {
            anim = bundle.getInt("e_flip_anim", 0);
        } else {
            anim = bundle.getInt("f_flip_anim", 0);
        }
        int viewFlipperId;
        // Anim values 1 to 3 pick a different flipper already placed in the layout, and any other
        // value, including the default 0, picks the plain one; only the chosen flipper is made
        // visible.
        switch (anim) {
            case 1:
                viewFlipperId = R.id.viewflipper_anim1;
                break;
            case 2:
                viewFlipperId = R.id.viewflipper_anim2;
                break;
            case 3:
                viewFlipperId = R.id.viewflipper_anim3;
                break;
            default:
                viewFlipperId = R.id.viewflipper;
                break;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noti_viewflipper);

        views.setViewVisibility(viewFlipperId, View.VISIBLE);
        views.setInt(viewFlipperId, "setFlipInterval", period);
        // Each bitmap becomes one child of the flipper, in the order of the path list.
        for (Bitmap bitmap : bitmaps) {
            RemoteViews flipperItem;
            // The contents-type check runs inside the loop, so it throws on the first image; the
            // empty list has already been rejected above.
            if (expanded) {
                String contentsType = DeviceInfo.getContentsType(context);
                if ("type3".equals(contentsType)) {
                    d_2.logError("b", "fail to get expanded viewflipper layout id. invalid contents type : " + contentsType);
                    throw new UnsupportedTypeException();
                }
                flipperItem = new RemoteViews(context.getPackageName(),
                        R.layout.expanded_viewflipper);
                flipperItem.setImageViewBitmap(R.id.flipper_expanded_icon, bitmap);
            } else {
                flipperItem = new RemoteViews(context.getPackageName(),
                        getNotiLayoutId(context));
                flipperItem.setImageViewBitmap(R.id.banner_icon, bitmap);
            }
            views.addView(viewFlipperId, flipperItem);
        }
        return views;
    }

    /**
     * Sets the title and text, plus the large icon when noti_big_icon is set. Both strings must be
     * non-null but may be empty. The icon is resolved before noti_big_icon is checked, so a
     * failure to load it fails the build either way.
     */
    public static void setBasicContent(Context context, Notification.Builder builder,
            Bundle bundle)
            throws AppIconNotFoundException, PopupResourceException, MissingDataException {
        String title = bundle.getString("content_title");
        String text = bundle.getString("content_text");
        if (title == null || text == null) {
            d_2.logError("b", "fail to build basic notification. invalid params");
            throw new MissingDataException();
        }

        Bitmap bitmap = null;
        String largeIc = bundle.getString("large_icon");

        // A large_icon path from the bundle is preferred; only when it is empty is the app's own
        // icon used.
        if (!TextUtils.isEmpty(largeIc)) {
            bitmap = loadBitmap(largeIc);
        } else {
            try {
                Drawable drawable = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(0)).loadIcon(context.getPackageManager());
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Non-bitmap drawables, such as adaptive icons, are drawn onto a new ARGB_8888
                    // bitmap at their intrinsic size. Any failure here, including a drawable
                    // without an intrinsic size, becomes AppIconNotFoundException.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } catch (Exception e) {
                d_2.logError("b", e.toString());
                throw new AppIconNotFoundException();
            }
        }

        if (bundle.getBoolean("noti_big_icon")) {
            builder.setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(bitmap);
        } else {
            builder.setContentTitle(title)
                    .setContentText(text);
        }
    }

    /**
     * Applies the stored colour, and for notifications without a channel also priority, vibration
     * and sound, after the builder has run. It edits the built Notification's fields directly, so
     * it must be called before notify.
     */
    public static void applyDefaults(Context context, Notification notification) {
        // A zero timestamp replaces the build time the builder set.
        notification.when = 0;
        // Assignment, not OR: any flag the builder set is replaced, leaving only auto-cancel, so a
        // tap dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        AbstractShimmerHolder BlockedPackageUtil = SmpPreferences.getInstance(context);
        int color;
        synchronized (BlockedPackageUtil) {
            color = BlockedPackageUtil.getInteger(0, "noti_color");
        }
        // A stored colour of 0 means none is set, so the builder's colour is kept.
        if (color != 0) {
            notification.color = color;
        }

        // Vibration and sound are only applied for notifications without a channel
        if (notification.getChannelId() == null) {
            // 2 is Notification.PRIORITY_MAX, which pre-channel Android uses to rank the
            // notification.
            notification.priority = 2;

            if (context != null) {
                boolean enabled;
                long[] pattern = null;

                BlockedPackageUtil = SmpPreferences.getInstance(context);
                synchronized (BlockedPackageUtil) {
                    enabled = BlockedPackageUtil.getBoolean("noti_vibrate_enabled");
                }
                if (enabled) {
                    synchronized (BlockedPackageUtil) {
                        String pString = BlockedPackageUtil.getString2("noti_vibrate_pattern",
                                "");
                        try {
                            // The stored pattern is a JSON array of millisecond durations; for
                            // example [0,200,100,200] becomes a pattern that waits 0 ms, vibrates
                            // 200 ms, pauses 100 ms and vibrates 200 ms.
                            JSONArray jSONArray = new JSONArray(pString);
                            pattern = new long[jSONArray.length()];
                            for (int i = 0; i < jSONArray.length(); i++) {
                                pattern[i] = jSONArray.getLong(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A missing or malformed pattern leaves pattern null, so the system default
                    // vibration (DEFAULT_VIBRATE, value 2) is used instead.
                    if (pattern == null) {
                        notification.defaults |= 2;
                    } else {
                        notification.vibrate = pattern;
                    }
                }

                synchronized (BlockedPackageUtil) {
                    enabled = BlockedPackageUtil.getBoolean("noti_sound_enabled");
                }
                if (enabled) {
                    String soundUri;
                    synchronized (BlockedPackageUtil) {
                        soundUri = BlockedPackageUtil.getString2("noti_sound_uri", "");
                    }
                    // Without a stored sound URI the system default sound (DEFAULT_SOUND, value 1)
                    // is added; otherwise the stored URI is played.
                    if (TextUtils.isEmpty(soundUri)) {
                        notification.defaults |= 1;
                    } else {
                        notification.sound = Uri.parse(soundUri);
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the popup stored as currently shown, or -1 when none is stored. It reads
     * BlockedPackageStore, not the preferences that hold the notification settings, and locks the
     * returned store object as the other reads in this class do.
     */
    public static int getCurrentDisplayId(Context context) {
        int displayId;
        AbstractShimmerHolder BlockedPackageUtil = BlockedPackageStore.getInstance(context);
        synchronized (BlockedPackageUtil) {
            displayId = BlockedPackageUtil.getInteger(-1, "popup_current_display_id");
        }

        return displayId;
    }

    /**
     * Picks the banner or collapsed-flipper layout for the device's contents type: type3 is
     * rejected with UnsupportedTypeException, type2 gets the tablet layout, and any other value
     * the default layout.
     */
    public static int getNotiLayoutId(Context context) throws UnsupportedTypeException {
        String contentsType = DeviceInfo.getContentsType(context);
        if ("type3".equals(contentsType)) {
            d_2.logError("b", "fail to get banner or viewflipper layout id. invalid contents type : " + contentsType);
            throw new UnsupportedTypeException();
        }
        if ("type2".equals(contentsType)) {
            return R.layout.noti_banner_or_folded_viewflipper_for_tablet;
        }
        return R.layout.noti_banner_or_folded_viewflipper;
    }

    /**
     * Maps template types 1 to 4 to popup layouts, the same range displayMessage accepts for
     * popups; any other value throws UnsupportedTypeException.
     */
    public static int getPopLayoutId(int type) throws UnsupportedTypeException {
        switch (type) {
            case 1:
                return R.layout.pop_text_only;
            case 2:
                return R.layout.pop_image_only;
            case 3:
                return R.layout.pop_image_text;
            case 4:
                return R.layout.pop_web_view;
            default:
                throw new UnsupportedTypeException();
        }
    }
}
