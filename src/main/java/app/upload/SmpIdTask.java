package app.upload;

import android.content.Context;
import android.text.TextUtils;

import smp.db.AckDatabase;

import app.device.DeviceInfo;
import app.forest.coroutine.WidgetHelper;
import app.marketing.FeedbackManager;
import app.notification2.TimeIntervals;
import app.service.SmpPreferences;
import app.shimmer.AbstractShimmerHolder;
import app.smp.action.SmpHelper;
import app.utils.AppUtils;

import org.json.JSONObject;

import app.schema.SchemaUtils;

import smp.upload.SmpTaskHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Upload task that requests the SMP id (mode 0) or the web id (any other mode) from the SMP server.
 */
public final class SmpIdTask extends UploadPayloadBuilder {

    /**
     * Selects which branch each override runs.
     */
    public final int mode;

    /**
     * Constructor.
     * @param context The application context.
     * @param mode Selects which branch each override runs.
     */
    public SmpIdTask(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * Called when the request fails.
     * Mode 0 broadcasts the failure; other modes count it and schedule a retry.
     *
     * @param errorCode The SMP error code (e.g., "SMP_0501").
     * @param errorMessage The detailed error message.
     */
    @Override
    public final void storeSetting(String errorCode, String errorMessage) {
        // Mode 0 only reports the failure and does not count it. Every other mode increments
        // upload_fail_count and schedules a retry.
        switch (mode)
        {
            case 0:
                Context filesDir = this.context;

                ChartGroup.update(filesDir);

                SmpHelper.broadcastSmpInitFail(filesDir, errorCode, errorMessage);
                return;
        }

        Context filesDir1 = this.context;

        ChartGroup.update(filesDir1);

        SmpPreferences prefs = (SmpPreferences) super.preferenceStorage;
        int value;
        synchronized (prefs)
        {
            // Retrieve previous upload fail count
            value = prefs.getInteger(
                    // Default value if the key is missing
                    0,

                    // Target key
                    "upload_fail_count"
            );
        }

        // simply add one to the upload fail count
        int newcount = value + 1;
        // The incremented count drives the delay in scheduleRetry. For example, a stored count of
        // 2 is saved as 3 and retried with 3.
        prefs.setUploadFailCount(newcount);

        this.scheduleRetry(newcount);
    }

    /**
     * Executed when the request returns a failure response code.
     * @param responseCode The status code returned.
     * @param responseBody The error stream or message.
     */
    @Override
    public final void onUploadError(int responseCode, String responseBody) {
        switch (mode)
        {
            case 0:
                super.onUploadError(responseCode, responseBody);

                String errorcode = "SMP_0401";
                String errormessage = "Internal error";

                // Codes below 1000 map to SMP_0501 with the code and body in the message, e.g. 503
                // with body x gives "Internal server error - 503:x". 1002, 1003 and 1010 map to
                // SMP_0301, and 1015 maps to SMP_0502. Any other code of 1000 or more keeps
                // SMP_0401.
                if (responseCode < 1000) {
                    errorcode = "SMP_0501";

                    StringBuilder smpinternal = new StringBuilder();

                    smpinternal.append("Internal server error - ");
                    smpinternal.append(responseCode);
                    smpinternal.append(":");

                    smpinternal.append(
                            responseBody
                    );

                    errormessage = smpinternal.toString();
                } else if (responseCode != 1002 && responseCode != 1003 && responseCode != 1010) {
                    if (responseCode == 1015) {
                        errorcode = "SMP_0502";
                        errormessage = "Invalid server response";
                    }
                } else {
                    errorcode = "SMP_0301";
                    errormessage = "Network is not available";
                }

                SmpHelper.broadcastSmpInitFail(this.context, errorcode, errormessage);
                return;
        }

        super.onUploadError(responseCode, responseBody);

        String responseInfo = "response code : " + responseCode + ", msg : " + responseBody;

        com.bumptech.glide.d_2.logWarning("a", responseInfo);

        SmpPreferences prefs = (SmpPreferences) super.preferenceStorage;
        int value;
        synchronized (prefs)
        {
            // Retrieve previous upload fail count
            value = prefs.getInteger(
                    // Default value if the key is missing
                    0,

                    // Target key
                    "upload_fail_count"
            );
        }

        // simply add one to the upload fail count
        int newvalue = value + 1;
        prefs.setUploadFailCount(newvalue);

        // Retry unless the response code is a 4xx
        if (responseCode < 400 || responseCode >= 500) {
            // Codes of 1000 or more count as outside 4xx and are retried. This covers 1008 and
            // 1015 from isEnabled.
            this.scheduleRetry(newvalue);
        }
    }

    /**
     * Handles a successful upload response.
     * Mode 0 also stores the first upload time and broadcasts the init success.
     * @param payload The uploaded request.
     * @param responseBody The JSON response from the server.
     */
    @Override
    public final void sendRequest(RequestPayload payload, String responseBody) {
        switch (mode)
        {
            case 0:
                Context filesDir = this.context;

                SmpPreferences prefs = (SmpPreferences) super.preferenceStorage;

                // Store the first upload time only if none is cached yet
                if (prefs.getFirstUploadTime() > 0L)
                {
                    String infomessage = "already have first upload time. skip setting firstUploadTime";
                    com.bumptech.glide.d_2.logInfoMessage("a", infomessage);
                }
                else
                {
                    // A missing or non-numeric initsts lands in the catch. The catch reports
                    // SMP_0502 and returns before config is applied or the request is flushed.
                    try {
                        // Retrieve the initialization timestamp from the json data
                        long initsts = new JSONObject(responseBody).getLong("initsts");

                        AbstractShimmerHolder holder = (SmpPreferences) super.preferenceStorage;
                        synchronized (holder)
                        {
                            holder.putLong(initsts, "smp_first_upload_time");
                        }
                    }

                    // If there's an exception, log it and terminate the routine here
                    catch (Exception ex) {

                        SchemaUtils.logException(ex, new StringBuilder("invalid server response. "), "a");

                        SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0502", "Invalid server response");
                        return;
                    }
                }

                // applyServerConfig runs before flushRequest in both modes. Only mode 0 then
                // broadcasts success.
                super.applyServerConfig(responseBody);

                flushRequest(payload);

                SmpHelper.broadcastSmpInitSuccess(filesDir, true);
                return;
        }

        super.applyServerConfig(responseBody);
        flushRequest(payload);
    }

    /**
     * Makes sure the id of this mode is available, requesting it from the server if needed.
     * @return true if the id is available or was issued.
     */
    @Override
    public final boolean isEnabled() {
        switch (mode)
        {
            case 0:
                Context filesDir = this.context;

                // eventBuffer holds the app id. An empty value fails with SMP_0401 before any
                // request is sent.
                String field = (String) this.eventBuffer;

                if (TextUtils.isEmpty(field)) {

                    com.bumptech.glide.d_2.logError("a", "request fail. appid null");
                    SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0401", "Internal error");
                    return false;
                }

                // For SPP packages, the random_smpid_generated flag alone decides the early
                // return. For other packages, a non-empty sessionFlag (the smpid) returns early.
                boolean abort = DeviceInfo.isSppPackage(filesDir);
                String smpid = (String) this.sessionFlag;

                if (abort) {

                    AbstractShimmerHolder holder = SmpPreferences.getInstance(filesDir);

                    boolean validboolean;

                    synchronized (holder)
                    {
                        validboolean = holder.getBoolean("random_smpid_generated");
                    }

                    if (validboolean)
                    {
                        String debuginfo = "already have random smpid. skip generation";

                        com.bumptech.glide.d_2.logInfoMessage("a", debuginfo);
                        return true;
                    }
                } else {

                    if (!TextUtils.isEmpty(smpid))
                    {
                        String debuginfo = "already have smpid. skip generation";
                        com.bumptech.glide.d_2.logInfoMessage("a", debuginfo);
                        return true;
                    }
                }

                // seed stays null for non-SPP packages and is sent as null in the request.
                String seed = null;

                if (abort) {

                    // Retrieve the seed of this context
                    seed = AppUtils.querySpsValue(filesDir, "deviceid");

                    if (TextUtils.isEmpty(seed)) {

                        String warninginfomsg = "request fail. seed null";
                        com.bumptech.glide.d_2.logError("a", warninginfomsg);
                        SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0102", "Fail to create smp id. Device Id is not available");

                        return false;
                    }
                }

                SmpRequest request = new SmpRequest(0, field, seed, null);

                request.RequestResult response = WidgetHelper.sendRequest(filesDir, request, 30);

                String connectmsg = (String) response.body;

                // On success, parse `smpid` and `webid` and save them.
                if (response.success)
                {
                    SmpPreferences apploader = (SmpPreferences) super.preferenceStorage;

                    try {
                        JSONObject root = new JSONObject(connectmsg);
                        // isSppPackage is checked again here. For SPP packages the server's
                        // deviceid must be non-empty and stored via setDeviceIdAppFilter before
                        // smpid is read. A missing key throws into the catch and is reported as
                        // SMP_0502.
                        if (DeviceInfo.isSppPackage(filesDir)) {

                            String deviceid = root.getString("deviceid");

                            if (TextUtils.isEmpty(deviceid)) {

                                String debuginfo0 = "invalid server response. sps deviceid null";
                                com.bumptech.glide.d_2.logError("a", debuginfo0);
                                SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0502", "Invalid server response");

                                return false;
                            }

                            if (!AppUtils.setDeviceIdAppFilter(filesDir, deviceid)) {

                                String debuginfo1 = "fail to set sps deviceid";
                                com.bumptech.glide.d_2.logError("a", debuginfo1);
                                SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0401", "Internal error");

                                return false;
                            }
                        }

                        String newsmpid = root.getString("smpid");

                        if (TextUtils.isEmpty(newsmpid))
                        {
                            String debuginfo2 = "invalid server response. smpid is null";
                            com.bumptech.glide.d_2.logError("a", debuginfo2);
                            SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0502", "Invalid server response");

                            return false;
                        }

                        // save the smpid
                        synchronized (apploader)
                        {
                            apploader.putString("smpid", newsmpid);
                        }

                        // sessionFlag is set only after smpid is persisted. A later mode 0 call on
                        // a non-SPP package then returns early.
                        this.sessionFlag = newsmpid;

                        // webid is optional here. When it is absent nothing is stored, and success
                        // is still returned.
                        String webid = root.optString("webid");

                        if (!TextUtils.isEmpty(webid))
                        {
                            // save the webid
                            synchronized (apploader)
                            {
                                apploader.putString("webid", webid);
                            }
                        }

                        return true;
                    }

                    // If there's an exception, log it and return false
                    catch (Exception ex)
                    {
                        SchemaUtils.logException(ex, new StringBuilder("invalid server response. "), "a");

                        SmpHelper.broadcastSmpInitFail(filesDir, "SMP_0502", "Invalid server response");
                        return false;
                    }
                }

                // The failure goes through onUploadError, so mode 0 broadcasts the mapped SMP
                // error.
                onUploadError(response.code, connectmsg);
                return false;
        }

        Context filesDir1 = this.context;

        SmpPreferences prefs0 = (SmpPreferences) super.preferenceStorage;

        // Nothing to do if a web id is already stored
        if (TextUtils.isEmpty(prefs0.getWebId()))
        {
            String reinstateinfo = "webid is empty. request to issue";
            com.bumptech.glide.d_2.logInfoMessage("a", reinstateinfo);
        }
        else return true;

        String propertyid = (String) super.eventBuffer;

        String smpid0 = (String) this.sessionFlag;

        // An empty app id or smpid is reported as code 1008. In this mode that failure is counted
        // and retried.
        if (TextUtils.isEmpty(propertyid) || TextUtils.isEmpty(smpid0))
        {
            onUploadError(1008, "webid request fail. appid/smpid is empty");

            return false;
        }

        String deviceid0 = null;

        // SPP packages also need the sps seed
        if (DeviceInfo.isSppPackage(filesDir1) &&
                TextUtils.isEmpty(deviceid0 = AppUtils.querySpsValue(filesDir1, "deviceid")))
        {
            onUploadError(1008, "webid request fail. sps seed is empty");

            return false;
        }

        // deviceid0 is non-null only for SPP packages. The smpid is passed as the last argument
        // here, where mode 0 passes null.
        SmpRequest request0 = new SmpRequest(0, propertyid, deviceid0, smpid0);

        request.RequestResult response0 = WidgetHelper.sendRequest(filesDir1, request0, 30);

        String connectmsg0 = (String) response0.body;
        if (response0.success)
        {
            try {
                JSONObject root0 = new JSONObject(connectmsg0);
                String webid1 = root0.optString("webid");

                // A success response without a webid still returns true but leaves the stored
                // webid empty. The next call therefore requests it again.
                if (!TextUtils.isEmpty(webid1))
                {
                    // save the webid
                    synchronized (prefs0)
                    {
                        prefs0.putString("webid", webid1);
                    }
                }
                return true;
            }

            // If there's an exception, log it and report a server response error
            catch (Exception ex)
            {
                SchemaUtils.logException(ex, new StringBuilder("invalid server response. "), "a");

                // Parse failures are mapped to code 1015, which is counted and retried.
                onUploadError(1015, "server response error");
            }
        }
        else onUploadError(response0.code, connectmsg0);
        return false;
    }

    /**
     * Schedules the next upload. If the ack database has entries, the delay cycles from 1 to 7
     * times RETRY_INTERVAL: count 1 gives 1x, 7 gives 7x, 8 wraps to 1x, and 0 gives no delay.
     * Otherwise only counts up to 3 are retried, after INITIAL_RETRY_DELAY.
     */
    public void scheduleRetry(int retryCount) {
        HashSet activeKeys = FeedbackManager.activeKeys;

        Context appcontxt = this.context;
        AckDatabase database = AckDatabase.getInstance(appcontxt);

        // A null database falls through to the capped retry path below.
        if (database != null)
        {
            HashMap value = database.getFeedbackMap();

            // The database is closed right after getFeedbackMap, before the size check.
            database.close();

            if (value.size() > 0) {
                long WAKE_INTERVALS = ((retryCount - 1) % 7 + 1) * TimeIntervals.RETRY_INTERVAL;

                SmpTaskHelper.scheduleUploadClients(appcontxt, System.currentTimeMillis() + WAKE_INTERVALS);
                return;
            }
        }

        if (retryCount <= 3) {
            long retryTime = System.currentTimeMillis() + TimeIntervals.INITIAL_RETRY_DELAY;
            SmpTaskHelper.scheduleUploadClients(appcontxt, retryTime);
        }
    }
}
