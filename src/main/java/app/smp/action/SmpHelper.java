package app.smp.action;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.apptimer2.DataHolder;
import app.core.AppTaskHost;
import app.marketing.FeedbackManager;
import app.marketing.MarketingManager;
import app.marketing.MarketingMessage;
import app.notification2.InAppMessageState;
import app.push.PushManager;
import app.receiver2.ScreenOnScheduler;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import app.upload.RequestPayload;
import app.upload.SmpIdTask;
import app.forest.coroutine.WidgetHelper;
import app.gdpr.GdprRequest;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import smp.SmpException;
import smp.db.AckDatabase;
import smp.upload.MarketingRequest;
import smp.upload.NotificationEventType;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

/**
 * The push SDK's task actions and its broadcasts to the app.
 * <ul>
 * <li>{@link #handleCommonAction} runs one task ({@link DataHolder}) wherever it was dispatched
 * to: the task thread, {@link com.samsung.android.sdk.smp.SmpJobService} or
 * {@link com.samsung.android.sdk.smp.SmpService}.</li>
 * <li>The broadcasts go to this app's own package: "smpInitResult" (is_success, error_code,
 * error_message), "pushRegistrationResult" (is_success, push_type, push_token, error_code,
 * error_message), "pushTokenChanged" (push_type, push_token) and "marketingDisplayed".</li>
 * </ul>
 */
public final class SmpHelper {
    private static final String TAG = "f";
    private static final String ACTION_PREFIX = "com.samsung.android.sdk.smp.";
    private static final String RUNNING_REALTIME_MIDS = "running_realtime_mid_in_fcmservice";

    private SmpHelper() {
    }

    /**
     * Runs one SDK task: a system task by its {@link SystemTaskType}, a marketing message's task by
     * its {@link NotificationEventType} and, for BASIC, its "marketing_sub_action".
     */
    public static void handleCommonAction(Context context, DataHolder task) {
        if (context == null || task == null || task.primary == null) {
            d_2.logError(TAG, "fail to handle action. invalid task");
            return;
        }
        d_2.logInfoMessage(TAG, "handle - " + task);
        Bundle extras = task.secondary instanceof Bundle ? (Bundle) task.secondary : new Bundle();
        if (task instanceof MarketingRequest) {
            handleMarketingAction(context, (NotificationEventType) task.primary, ((MarketingRequest) task).marketingId, extras);
            return;
        }
        if (!(task.primary instanceof SystemTaskType)) {
            d_2.logError(TAG, "fail to handle action. unknown task " + task.primary);
            return;
        }
        switch ((SystemTaskType) task.primary) {
            case INITIALIZE:
                initialize(context);
                break;
            case UPLOAD_CLIENTS:
                uploadClients(context);
                break;
            case SEND_ACK:
                d_2.sendPendingAcks(context);
                break;
            case HANDLE_APP_UPDATE_EVENT:
                MarketingManager.handleDisplayedOnBootOrUpdate(context, false);
                // The app version is part of the client data.
                if (PushManager.isRegistered(context)) {
                    SmpTaskHelper.requestUploadClients(context, false);
                }
                break;
            case HANDLE_BOOT_COMPLETED_EVENT:
                MarketingManager.handleDisplayedOnBootOrUpdate(context, true);
                // Alarms do not survive a reboot: set the periodic ones again.
                d_2.scheduleAckCheck(context);
                if (PushManager.isRegistered(context)) {
                    SmpTaskHelper.scheduleUploadClients(context, SmpTaskHelper.getNextUploadTime(context));
                }
                break;
            case HANDLE_INCOMP_MARKETING_REQUESTS:
                MarketingManager.doIncompleteRequests(context);
                break;
            case SAVE_APP_USAGE:
                saveAppUsage(context, extras);
                break;
            case GDPR:
                handleGdprRequest(context, extras);
                break;
            case DEACTIVATE:
                deactivate(context);
                break;
            case FCM_SERVICE_COMPLEMENTARY_EVENT:
                completeRealTimeMarketings(context);
                break;
            case UPLOAD_EXTERNAL_FEEDBACK:
                FeedbackManager.sendExternalFeedbacks(context);
                break;
        }
    }

    private static void handleMarketingAction(Context context, NotificationEventType type, String mid, Bundle extras) {
        if (TextUtils.isEmpty(mid)) {
            d_2.logError(TAG, "fail to handle marketing action. mid null");
            return;
        }
        try {
            switch (type) {
                case BASIC: {
                    String subAction = extras.getString("marketing_sub_action", "");
                    d_2.logInfoTagged(TAG, mid, "marketing action : " + subAction);
                    MarketingMessage marketing = MarketingManager.getMarketing(context, mid);
                    switch (subAction) {
                        case "deliver":
                        case "download_res":
                            marketing.downloadResource(context);
                            break;
                        case "get_marketing_status":
                            marketing.checkMarketingStatus(context);
                            break;
                        case "display":
                            marketing.display2(context, extras.getBoolean("is_first_display", true));
                            break;
                        default:
                            d_2.logErrorTagged(TAG, mid, "unknown marketing action : " + subAction);
                            break;
                    }
                    break;
                }
                case CLEAR:
                    MarketingManager.getMarketing(context, mid).clear(context);
                    break;
                case CHECK_NOTIFICATION_CLEARED:
                    MarketingManager.checkNotificationCleared(context, mid);
                    break;
                case SCREEN_ON: {
                    String subAction = extras.getString("marketing_sub_action", "");
                    if ("listening_start".equals(subAction)) {
                        ScreenOnScheduler.start(context, mid, extras);
                    } else if ("screen_on_fired".equals(subAction)) {
                        displayOnScreenOn(context, mid);
                    }
                    break;
                }
                case CUSTOM_FEEDBACK:
                    FeedbackManager.addFeedback(context, mid, app.notification2.PushEvent.CUSTOM_FEEDBACK,
                            extras.getString("custom_feedback"));
                    break;
            }
        } catch (Exception e) {
            MarketingManager.handleError(e, context, mid);
        }
    }

    /**
     * The screen was unlocked within the message's display window before its display time: a
     * message that only waits for its display is shown now instead of at the set time.
     */
    private static void displayOnScreenOn(Context context, String mid) throws Exception {
        AckDatabase database = AckDatabase.getInstance(context);
        if (database == null) {
            d_2.logErrorTagged(TAG, mid, "screen on display. db open fail");
            return;
        }
        InAppMessageState state;
        try {
            state = database.getState(mid);
        } finally {
            database.close();
        }
        if (!InAppMessageState.INCOMP_DISPLAY.equals(state)) {
            d_2.logInfoTagged(TAG, mid, "screen on display skipped. state : " + state);
            return;
        }
        Bundle param = new Bundle();
        param.putString("marketing_sub_action", "display");
        param.putBoolean("is_first_display", true);
        SmpTaskHelper.cancelAlarm(context, new MarketingRequest(NotificationEventType.BASIC, param, mid));
        MarketingManager.getMarketing(context, mid).display2(context, true);
    }

    /**
     * Starts the SDK: asks for the push registration (FCM or SPP by region) and, once registered,
     * makes the first client upload (whose success broadcasts the init result) or, after it, the
     * due periodic work.
     */
    private static void initialize(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        if (prefs.isDeactivated()) {
            d_2.logInfo(TAG, "init. smp is deactivated. do nothing");
            return;
        }
        // The init configuration is kept for later processes (AppPreferenceAccess reads it back).
        AppPreferenceAccess config = AppPreferenceAccess.getInstance();
        synchronized (prefs) {
            if (config.appId != null) {
                prefs.putString("aid", config.appId);
            }
            if (config.pushMode != null) {
                prefs.putString("push_mode", config.pushMode.name());
            }
        }
        createChannels(context);
        PushManager manager = PushManager.getInstance();
        if (manager.isPushEnabled(context)) {
            // A registration was started; its result uploads the clients.
            return;
        }
        if (!PushManager.isRegistered(context)) {
            d_2.logInfo(TAG, "init. waiting for push registration");
            return;
        }
        d_2.scheduleAckCheck(context);
        MarketingManager.doIncompleteRequests(context);
        if (prefs.getFirstUploadTime() <= 0L || System.currentTimeMillis() >= SmpTaskHelper.getNextUploadTime(context)) {
            SmpTaskHelper.requestUploadClients(context, true);
        } else {
            broadcastSmpInitSuccess(context, false);
        }
    }

    /**
     * The SDK's notification channels (type 1 notice, 2 marketing), named by its resources: created
     * at the first start and kept under their types, where the display looks them up.
     */
    private static void createChannels(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String[] ids = {"chan_ntc", "chan_mkt"};
        int[] names = {R.string.chan_ntc, R.string.chan_mkt};
        for (int type = 1; type <= 2; type++) {
            if (manager == null || prefs.getChannelId(type) != null) {
                continue;
            }
            manager.createNotificationChannel(new NotificationChannel(ids[type - 1], context.getString(names[type - 1]),
                    NotificationManager.IMPORTANCE_DEFAULT));
            prefs.setChannelId(type, ids[type - 1]);
        }
    }

    /**
     * The client upload: makes sure the SDK has its ids, sends the client data and feedback to the
     * push server and, on success, drops what was sent. The first upload (mode 0) reports the SDK's
     * init result; later ones (mode 1) retry on failure.
     */
    private static void uploadClients(Context context) {
        if (!PushManager.isRegistered(context)) {
            d_2.logInfo(TAG, "upload clients. push registration is not done");
            return;
        }
        int mode = SmpPreferences.getInstance(context).getFirstUploadTime() > 0L ? 1 : 0;
        SmpIdTask task = new SmpIdTask(context, mode);
        if (!task.isEnabled()) {
            return;
        }
        RequestPayload payload;
        try {
            payload = task.buildRequestPayload();
        } catch (SmpException e) {
            task.storeSetting(e.code, e.getMessage());
            return;
        } catch (Exception e) {
            d_2.logError(TAG, "fail to build client data. " + e.toString());
            task.storeSetting("SMP_0401", "Internal error");
            return;
        }
        request.RequestResult result = WidgetHelper.sendRequest(context, payload, 60);
        if (result.success) {
            task.sendRequest(payload, (String) result.body);
        } else {
            task.onUploadError(result.code, (String) result.body);
        }
    }

    /** Records one app use (start and duration) and its activity sessions for the next upload. */
    private static void saveAppUsage(Context context, Bundle extras) {
        AckDatabase database = AckDatabase.getInstance(context);
        if (database == null) {
            d_2.logError(TAG, "save app usage. db open fail");
            return;
        }
        try {
            long appStart = extras.getLong("app_start", 0L);
            if (appStart > 0L) {
                database.insertAppStart(appStart, extras.getLong("app_duration", 0L));
            }
            String sessions = extras.getString("sessions");
            if (!TextUtils.isEmpty(sessions)) {
                database.insertSessions(new JSONArray(sessions));
            }
        } catch (Exception e) {
            d_2.logError(TAG, "save app usage. " + e.toString());
        } finally {
            database.close();
        }
    }

    /**
     * The real-time marketings the push service was handling did not finish in time: they are
     * left to the normal handling of incomplete messages.
     */
    private static void completeRealTimeMarketings(Context context) {
        Set<String> running = AppTaskHost.getInstance().getStringSet2(RUNNING_REALTIME_MIDS);
        for (String mid : running) {
            MarketingManager.finishRealTimeMarketing(context, mid);
        }
        MarketingManager.doIncompleteRequests(context);
    }

    /** Stops the SDK: no more push handling, uploads or acks until it is initialised again. */
    private static void deactivate(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putBoolean("deactivate_smp", true);
        }
        prefs.removePushInfo();
        SmpTaskHelper.cancelAlarm(context, new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null));
        SmpTaskHelper.cancelAlarm(context, new DataHolder(6, SystemTaskType.SEND_ACK, null));
        d_2.logInfo(TAG, "smp deactivated");
    }

    /**
     * A GDPR system message: hands its request to a GDPR task, which answers the server off the
     * receiving thread.
     */
    public static void handleGdprMessage(Context context, JSONObject message) {
        Bundle bundle = new Bundle();
        bundle.putString("gdpr_message", message.toString());
        SmpTaskHelper.dispatchService(context, new DataHolder(6, SystemTaskType.GDPR, bundle));
    }

    /**
     * Answers a GDPR request of the server (the message's "path": the request kind, "guid": its
     * id) for this client; a "delete" request also clears the SDK's data on the device.
     */
    private static void handleGdprRequest(Context context, Bundle extras) {
        String path;
        String guid;
        try {
            JSONObject message = new JSONObject(extras.getString("gdpr_message", "{}"));
            JSONObject data = message.optJSONObject("data");
            JSONObject request = data != null ? data : message;
            path = request.optString("path", null);
            guid = request.optString("guid", null);
        } catch (Exception e) {
            d_2.logError(TAG, "invalid gdpr message. " + e.toString());
            return;
        }
        String appId = AppPreferenceAccess.getInstance().getAppId(context);
        String smpId = SmpPreferences.getInstance(context).getSmpId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(smpId) || TextUtils.isEmpty(path)) {
            d_2.logError(TAG, "gdpr request fail. appid/smpid/path is empty");
            return;
        }
        request.RequestResult result = WidgetHelper.sendRequest(context, new GdprRequest(appId, path, smpId, guid, 1), 60);
        if (!result.success) {
            d_2.logError(TAG, "gdpr request fail. " + result.code + " " + result.body);
            return;
        }
        if ("delete".equals(path)) {
            AckDatabase database = AckDatabase.getInstance(context);
            if (database != null) {
                database.deleteAll();
                database.close();
            }
            SmpPreferences.getInstance(context).resetAll();
        }
    }

    /**
     * The delivery conditions of a received message, reported with its DELIVER feedback: the push
     * priority (0 unknown, 1 high, 2 normal), the network type, power saving, data saver and the
     * app's standby bucket.
     */
    public static String buildStatusLine(Context context, int priority) {
        int bucket = -1;
        android.app.usage.UsageStatsManager usageStats =
                (android.app.usage.UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStats != null) {
            bucket = usageStats.getAppStandbyBucket();
        }
        return "priority:" + priority
                + ",network:" + app.device.DeviceInfo.getNetworkType(context)
                + ",powersaver:" + app.device.DeviceInfo.isPowerSaveOn(context)
                + ",datasaver:" + app.device.DeviceInfo.isDataSaverOn(context)
                + ",bucket:" + bucket;
    }

    /**
     * When the server turned on alarm (or job) debugging for this client ("debugAlarm"/"debugJob",
     * set from the upload response's config), a fired marketing task is reported as CLIENT_DEBUG
     * feedback naming its step.
     */
    public static void handleMarketingDebugAction(Context context, Bundle extras, String mid, boolean isJob) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        boolean debug;
        synchronized (prefs) {
            debug = prefs.getBoolean(isJob ? "debugJob" : "debugAlarm");
        }
        if (!debug) {
            return;
        }
        String step = extras != null ? extras.getString("marketing_sub_action", "") : "";
        FeedbackManager.addFeedback(context, mid, app.notification2.PushEvent.CLIENT_DEBUG,
                (isJob ? "job:" : "alarm:") + step + "@" + System.currentTimeMillis());
    }

    // ---- broadcasts to the app ----

    public static void broadcastSmpInitSuccess(Context context, boolean clientsUploaded) {
        d_2.logInfo(TAG, "smp init success" + (clientsUploaded ? " (clients uploaded)" : ""));
        Intent intent = newBroadcast(context, "smpInitResult");
        intent.putExtra("is_success", true);
        context.sendBroadcast(intent);
    }

    public static void broadcastSmpInitFail(Context context, String errorCode, String errorMessage) {
        d_2.logErrorPrint(TAG, "smp init fail. " + errorCode + " " + errorMessage);
        Intent intent = newBroadcast(context, "smpInitResult");
        intent.putExtra("is_success", false);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_message", errorMessage);
        context.sendBroadcast(intent);
    }

    public static void broadcastPushRegSuccess(Context context, String pushType, String pushToken) {
        Intent intent = newBroadcast(context, "pushRegistrationResult");
        intent.putExtra("is_success", true);
        intent.putExtra("push_type", pushType);
        intent.putExtra("push_token", pushToken);
        context.sendBroadcast(intent);
    }

    public static void broadcastPushRegFail(Context context, String pushType, String errorCode, String errorMessage) {
        Intent intent = newBroadcast(context, "pushRegistrationResult");
        intent.putExtra("is_success", false);
        intent.putExtra("push_type", pushType);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_message", errorMessage);
        context.sendBroadcast(intent);
    }

    public static void broadcastTokenChanged(Context context, String pushType, String pushToken) {
        Intent intent = newBroadcast(context, "pushTokenChanged");
        intent.putExtra("push_type", pushType);
        intent.putExtra("push_token", pushToken);
        context.sendBroadcast(intent);
    }

    /**
     * A marketing message was shown ("noti" or "popup"), with its texts and link targets.
     */
    public static void broadcastMarketingDisplay(Context context, String displayType, String mid, boolean isFirstDisplay,
                                                 CharSequence title, CharSequence body, String[] linkUris) {
        Intent intent = newBroadcast(context, "marketingDisplayed");
        intent.putExtra("display_type", displayType);
        intent.putExtra("mid", mid);
        intent.putExtra("is_first_display", isFirstDisplay);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("link_uris", linkUris);
        context.sendBroadcast(intent);
    }

    /**
     * Records when the SDK finished its start under SPP force activation (where no clients are
     * uploaded).
     */
    public static void markSppActivationTime(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        long now = System.currentTimeMillis();
        synchronized (prefs) {
            prefs.putLong(now, "init_complete_time_for_spp_force_activation_feature");
        }
    }

    /**
     * A copy of an analytics log's custom data without entries that have an empty key or no
     * value.
     */
    public static HashMap sanitizeMap(HashMap map) {
        HashMap result = new HashMap();
        if (map == null) {
            return result;
        }
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            if (key == null || TextUtils.isEmpty(key.toString()) || entry.getValue() == null) {
                continue;
            }
            result.put(key, entry.getValue());
        }
        return result;
    }

    private static Intent newBroadcast(Context context, String action) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
