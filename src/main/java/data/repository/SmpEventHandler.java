/*
 * Implements PushTokenManager on top of an SmpInitializer, whose context every method uses.
 * appUpdated hands an app-update task to the SMP task helper, and initialize delegates to the
 * initializer's start. clearPushToken runs synchronously: it first records is_data_cleared as
 * true, then checks preconditions, asks the server to clear the registration when needed, and
 * wipes local SMP state on success. On any failure it sets the flag back to false and logs the
 * error code and message carried in the result bundle.
 */
package data.repository;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import app.apptimer2.DataHolder;
import app.core.BlockedPackageStore;
import smp.db.AckDatabase;
import app.flow2.SmpInitializer;
import app.forest.coroutine.WidgetHelper;
import app.outcome.ClearResult;
import push.AccountScope;
import repository.PushTokenManager;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import app.testmode.TestModeChecker;
import app.upload.ClientRequest;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

public final class SmpEventHandler implements PushTokenManager {
    public final SmpInitializer host;

    public SmpEventHandler(SmpInitializer initializer) {
        this.host = initializer;
    }

    @Override // repository.PushTokenManager
    public final void appUpdated() {
        Context applicationContext = this.host.getContext().getApplicationContext();
        com.bumptech.glide.d_2.logInfo("a", "app updated");
        SmpTaskHelper.dispatchService(applicationContext, new DataHolder(6, SystemTaskType.HANDLE_APP_UPDATE_EVENT, null));
    }

    @Override // repository.PushTokenManager
    public final void clearPushToken() {
        Context applicationContext = this.host.getContext().getApplicationContext();
        com.bumptech.glide.d_2.logInfo("a", "clear data. timeout:60");
        // The flag is written as true before any check, so every failure below has to reset it;
        // the write is synchronized on the store instance.
        BlockedPackageStore clearedFlagStore = BlockedPackageStore.getInstance(applicationContext);
        synchronized (clearedFlagStore) {
            clearedFlagStore.putBooleanPref(applicationContext, "is_data_cleared", true);
        }
        AppPreferenceAccess appPreferenceAccess = AppPreferenceAccess.getInstance();
        SmpPreferences smpPreferences = SmpPreferences.getInstance(applicationContext);
        String appId = AppPreferenceAccess.getInstance().getAppId(applicationContext);
        String testDeviceName = TestModeChecker.testDeviceName;
        ClearResult clearResult;
        clear:
        {
            // Without an app id nothing else is attempted and the result is SMP_0201.
            if (TextUtils.isEmpty(appId)) {
                Bundle bundle = new Bundle();
                bundle.putString("error_code", "SMP_0201");
                bundle.putString("error_message", "Appid is not set. Should request after Smp.init is called");
                clearResult = new ClearResult(false, bundle);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("error_code", "SMP_0203");
                bundle2.putString("error_message", "Network on main thread error. Should request in worker thread");
                clearResult = new ClearResult(false, bundle2);
            } else {
                AccountScope accountScope = AccountScope.USER_BASED;
                // The account scope is read from the stored opt-in policy the first time and then
                // cached on the shared AppPreferenceAccess instance.
                if (appPreferenceAccess.accountScope == null) {
                    appPreferenceAccess.accountScope = SmpPreferences.getInstance(applicationContext).getOptInPolicy();
                }
                // equals is true for a user-based scope, which requires a uid; any other scope
                // needs only the SMP id.
                boolean equals = accountScope.equals(appPreferenceAccess.accountScope);
                String smpId = smpPreferences.getSmpId();
                String uid = smpPreferences.getUid();
                boolean deviceDataOnly;
                if (equals) {
                    // A user-based scope without a uid fails with SMP_0202 and leaves the labelled
                    // block at once.
                    if (TextUtils.isEmpty(uid)) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("error_code", "SMP_0202");
                        bundle3.putString("error_message", "Guid is not set. Should request after Smp.setGuid is called");
                        clearResult = new ClearResult(false, bundle3);
                        break clear;
                    }
                    deviceDataOnly = false;
                } else if (TextUtils.isEmpty(smpId)) {
                    com.bumptech.glide.d_2.logInfo("a", "SmpId is not generated yet. clear device data only");
                    deviceDataOnly = true;
                } else {
                    deviceDataOnly = false;
                }
                request.RequestResult sendRequest;
                // The request is sent only when deviceDataOnly is false, with 60 as the last
                // argument, matching the timeout in the log line above; a successful response, or
                // no request at all, falls through to the local clear.
                if (!deviceDataOnly && !(sendRequest = WidgetHelper.sendRequest(applicationContext, new ClientRequest(appId, smpId, uid, equals, testDeviceName), 60)).success) {
                    int code = sendRequest.code;
                    String str = (String) sendRequest.body;
                    Bundle bundle4 = new Bundle();
                    // Codes below 1000 become SMP_0501 with the response body appended, 1002, 1003
                    // and 1010 become SMP_0301, 1015 becomes SMP_0502, and any other code
                    // SMP_0401. Example: code 500 with body x gives the message Internal server
                    // error - x.
                    if (code < 1000) {
                        bundle4.putString("error_code", "SMP_0501");
                        bundle4.putString("error_message", "Internal server error - " + str);
                        clearResult = new ClearResult(false, bundle4);
                    } else if (code == 1002 || code == 1003 || code == 1010) {
                        bundle4.putString("error_code", "SMP_0301");
                        bundle4.putString("error_message", "Network is not available");
                        clearResult = new ClearResult(false, bundle4);
                    } else if (code != 1015) {
                        bundle4.putString("error_code", "SMP_0401");
                        bundle4.putString("error_message", "Internal error");
                        clearResult = new ClearResult(false, bundle4);
                    } else {
                        bundle4.putString("error_code", "SMP_0502");
                        bundle4.putString("error_message", "Invalid server response");
                        clearResult = new ClearResult(false, bundle4);
                    }
                } else {
                    // Local clear: the UPLOAD_CLIENTS alarm is cancelled before the stored acks
                    // and SMP preferences are wiped.
                    SmpTaskHelper.cancelAlarm(applicationContext, new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null));
                    AckDatabase ackDatabase = AckDatabase.getInstance(applicationContext);
                    // A missing database fails with SMP_0401 after the alarm has already been
                    // cancelled.
                    if (ackDatabase == null) {
                        com.bumptech.glide.d_2.logError("f", "clear data fail. dbHandler is null");
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("error_code", "SMP_0401");
                        bundle5.putString("error_message", "Internal error");
                        clearResult = new ClearResult(false, bundle5);
                    } else {
                        // Deletes all rows, closes the database, then resets the SMP preferences;
                        // this is the only path that builds a successful result.
                        ackDatabase.deleteAll();
                        ackDatabase.close();
                        SmpPreferences.getInstance(applicationContext).resetAll();
                        clearResult = new ClearResult(true, new Bundle());
                    }
                }
            }
        }
        ClearResult clearResult2 = clearResult;
        Bundle bundle6 = (Bundle) clearResult2.bundle;
        // On success is_data_cleared keeps the true value written at the start.
        if (clearResult2.success) {
            com.bumptech.glide.d_2.logInfo("a", "clear data success");
            return;
        }
        // Any failure resets the flag to false, again under the store's lock.
        BlockedPackageStore failedFlagStore = BlockedPackageStore.getInstance(applicationContext);
        synchronized (failedFlagStore) {
            failedFlagStore.putBooleanPref(applicationContext, "is_data_cleared", false);
        }
        // A missing bundle falls back to empty strings for the logged code and message.
        String string = bundle6 != null ? bundle6.getString("error_code") : "";
        String string2 = bundle6 != null ? bundle6.getString("error_message") : "";
        com.bumptech.glide.d_2.logErrorPrint("a", "clear data fail - " + string);
        com.bumptech.glide.d_2.logError("a", "error msg - " + string2);
    }

    @Override // repository.PushTokenManager
    public final java.lang.Object initialize(kotlin.coroutines.Continuation<? super String> continuation) {
        // Starts the push SDK; answers its push token (null without one).
        return this.host.start(continuation);
    }
}
