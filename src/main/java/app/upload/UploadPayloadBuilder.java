/*
 * Assembles the data for a client upload and applies what the server sends back, keeping state in
 * the SDK preferences and the ack database. buildRequestPayload opens the database and combines
 * buildBasicData, buildAppFilter, the app starts, the sessions, the feedback map and the test
 * device name into a RequestPayload. Subclasses send it through sendRequest. After a successful
 * upload flushRequest resets the pending and failure state, deletes the sent feedback, empties the
 * ack database and stores the sent basic data, app filter and referrer keys as the previous
 * values. onUploadError handles failures, and applyServerConfig copies server settings into the
 * preferences that later uploads read, such as confVersion.
 */
package app.upload;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AppUtils;
import app.device.DeviceInfo;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import app.testmode.TestModeChecker;
import app.marketing.FeedbackManager;
import push.AccountScope;
import smp.db.AckDatabase;
import app.schema.SchemaUtils;
import app.marketing.exception.ChannelNotFoundException;
import smp.SmpException;

public abstract class UploadPayloadBuilder {

    public final Context context;
    /**
     * Set once in the constructor to the SmpPreferences instance; most writes to it happen inside
     * synchronized blocks on this object.
     */
    public final Object preferenceStorage;
    public final Object eventBuffer;
    /**
     * Not final, unlike the other fields, so it can be reassigned after construction;
     * buildRequestPayload reads it at each call.
     */
    public Object sessionFlag;

    /**
     * Each feedback map entry becomes {"mid": key, "feedback": value}. An empty map gives an empty
     * array, and the entry order follows HashMap iteration, which is unspecified.
     */
    public static JSONArray toFeedbackJson(AckDatabase store) throws JSONException {
        JSONArray arr = new JSONArray();
        HashMap feedbackMap = store.getFeedbackMap();

        if (feedbackMap.size() > 0) {
            Set entrySet = feedbackMap.entrySet();

            for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                JSONObject json = new JSONObject();
                json.put("mid", entry.getKey());
                json.put("feedback", entry.getValue());
                arr.put(json);
            }
        }

        return arr;
    }

    /**
     * The order is completion state first, then the ack database cleanup, then the stored previous
     * values; each step uses the same payload and preferences.
     */
    public void flushRequest(RequestPayload requestPayload) {
        UploadPayloadBuilder.this.saveCompletion(requestPayload);
        UploadPayloadBuilder.this.clearAckDb(requestPayload);
        store((SmpPreferences) preferenceStorage, requestPayload);
    }

    private void saveCompletion(RequestPayload requestPayload) {
        // Clears the pending state and sets the upload failure count back to zero, then records
        // the current time as the last completion.
        ChartGroup.clearPending(context);
        ((SmpPreferences) preferenceStorage).setUploadFailCount(0);
        long completeTime = System.currentTimeMillis();
        synchronized (preferenceStorage) {
            ((SmpPreferences) preferenceStorage).putLong(completeTime, "last_upload_complete_time");
        }
    }

    private void clearAckDb(RequestPayload requestPayload) {
        JSONArray marketing = requestPayload.marketing;
        HashSet feedbackIds = FeedbackManager.activeKeys;
        AckDatabase s = AckDatabase.open(context);

        if (s == null) {
            com.bumptech.glide.d_2.logError("b", "deleteFeedbacks. error : dbhandler null");

        } else {
            // Each marketing entry must hold a "mid" string and a "feedback" string that parses as
            // a JSON array. An entry that fails is logged and skipped, so the other deletes still
            // run.
            for (int index = 0; index < marketing.length(); index++) {
                try {
                    JSONObject jsonObject = marketing.getJSONObject(index);
                    String messageId = jsonObject.getString("mid");
                    String feedback = jsonObject.getString("feedback");
                    JSONArray jsonArray = new JSONArray(feedback);
                    s.deleteFeedback(messageId, jsonArray);

                } catch (Exception t) {
                    SchemaUtils.logException(t, new StringBuilder("deleteFeedbacks. error : "), "b");
                }
            }

            s.close();
        }

        // The database is opened again for the full wipe even when the first open failed, so rows
        // and counters are cleared whenever this open succeeds.
        s = AckDatabase.open(context);

        if (s != null) {
            s.deleteAllRows();
            s.resetCounters();
            s.close();
        }
    }

    /**
     * Saves the string form of the sent basic data, app filter and referrer keys under the prev_
     * keys. Each write holds the preference lock on its own, so the three writes are not made as
     * one atomic step.
     */
    private static void store(SmpPreferences preferenceAccess, RequestPayload requestPayload) {
        String prevBasic = requestPayload.basicInfo.toString();
        synchronized (preferenceAccess) {
            preferenceAccess.putString("prev_basic", prevBasic);
        }
        String prevAppFilters = requestPayload.appFilter.toString();
        synchronized (preferenceAccess) {
            preferenceAccess.putString("prev_appfilters", prevAppFilters);
        }
        String prevAppReferrerKeys = requestPayload.appReferrer.toString();
        synchronized (preferenceAccess) {
            preferenceAccess.putString("prev_app_referrer_keys", prevAppReferrerKeys);
        }
    }

    /**
     * Collects the data of a client upload: the basic device data, the app filter, the app usage
     * and the feedback recorded since the last upload, and the test device name.
     */
    public RequestPayload buildRequestPayload() throws JSONException, SmpException {
        // A database that cannot be opened stops the build with SMP_0401 before any data is
        // gathered.
        AckDatabase db = AckDatabase.open(context);
        if (db == null) {
            com.bumptech.glide.d_2.logError("c", "build client data error. db open fail");
            throw new SmpException("SMP_0401", "Internal error");
        }
        try {
            // Exceptions from any builder, such as a missing push token, propagate to the caller,
            // while the finally block still closes the database.
            JSONObject basicData = buildBasicData();
            JSONObject appFilter = buildAppFilter(db);
            JSONArray appStarts = db.getAppStarts();
            JSONArray sessions = db.getSessions();
            JSONArray feedback = toFeedbackJson(db);
            // The sixth argument is always a new, empty JSONArray, and the device name object may
            // be null when no test device name is set.
            return new RequestPayload(context, (String) eventBuffer, (String) sessionFlag, basicData, appFilter,
                    new JSONArray(), appStarts, sessions, feedback, buildDeviceName());
        } finally {
            db.close();
        }
    }

    public void onUploadError(int errorCode, String errorMessage) {
        // Code 1002 is the only code that keeps the pending state; every other code clears it.
        if (errorCode != 1002) {
            ChartGroup.clearPending(context);
        }

        // a 4xx answer means the stored base url is no longer valid
        if ((errorCode >= 400) && (errorCode < 500)) {
            com.bumptech.glide.d_2.logWarning("c", "invalid base url - server client error");
            synchronized (preferenceStorage) {
                ((SmpPreferences) preferenceStorage).putString("baseUrl", null);
            }
        }
    }

    public JSONObject buildAppFilter(AckDatabase sqlite) throws JSONException, SmpException {
        Cursor cursor = null;
        TreeMap treeMap = null;

        // The database object is the lock for the whole query, so other code that also locks it
        // waits until the read is done.
        synchronized (sqlite) {
            treeMap = new TreeMap();
            cursor = null;

            try {
                // Only rows whose value is neither null nor empty are read. The TreeMap keeps the
                // keys sorted, so the JSON keys are added in key order.
                cursor = ((SQLiteDatabase) sqlite.database).query("appfilter", new String[] { "key", "value" }, "value is not null and value != ?", new String[] { "" }, null, null, null);

                while (cursor.moveToNext()) {
                    treeMap.put(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));
                }

                cursor.close();

            } catch (Exception t) {
                // A failed query is logged and the cursor closed; the build goes on with whatever
                // rows were read before the failure, possibly none.
                com.bumptech.glide.d_2.logError("a", "get app filter error. " + t.toString());
                AckDatabase.closeCursor(cursor);

            } catch (Throwable t) {
                AckDatabase.closeCursor(cursor);
                throw t;
            }
        }

        String sppDeviceId = (String) treeMap.get("p_deviceId");

        // Only for the spp package a missing p_deviceId stops the build with SMP_0401; other
        // packages may send a filter without it.
        if (DeviceInfo.isSppPackage(context) && TextUtils.isEmpty(sppDeviceId)) {
            com.bumptech.glide.d_2.logErrorPrint("c", "buildAppFilter error. deviceid null");
            throw new SmpException("SMP_0401", "Internal error");
        }

        JSONObject jsonObject = new JSONObject();
        Set entrySet = treeMap.entrySet();

        Iterator iterator = entrySet.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            // Empty keys are dropped and null values are written as "", so each key that is kept
            // has a string value.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String value = (String) entry.getValue();
            if (value == null) {
                value = "";
            }

            jsonObject.put(key, value);
        }

        return jsonObject;
    }

    public JSONObject buildBasicData() throws JSONException, SmpException {
        // Push type and push token are required: if either is empty the method throws SMP_0401
        // before any telephony data is read.
        long initialState = ((SmpPreferences) preferenceStorage).getFirstUploadTime();
        String deviceCountry = DeviceInfo.getLocaleTag();
        int deviceType = Build.VERSION.SDK_INT;
        String pushType = ((SmpPreferences) preferenceStorage).getPushType();

        if (TextUtils.isEmpty(pushType)) {
            com.bumptech.glide.d_2.logErrorPrint("c", "buildBasicData error. push type null");
            throw new SmpException("SMP_0401", "Internal error");
        }

        String pushToken = ((SmpPreferences) preferenceStorage).getPid();

        if (TextUtils.isEmpty(pushToken)) {
            com.bumptech.glide.d_2.logErrorPrint("c", "buildBasicData error. push token null");
            throw new SmpException("SMP_0401", "Internal error");
        }

        // dcc is the device country code, with null turned into "", so later checks only need to
        // test for emptiness.
        String sd = DeviceInfo.getCountryIsoCode();
        if (sd == null) {
            sd = "";
        }

        String dcc = sd;
        TelephonyManager telephonyManager = null;
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
        sd = null;

        // operator codes: the first three digits are the MCC, the rest the MNC
        if ((telephonyManager != null) && (telephonyManager.getSimState() == 5)) {
            String simOperator = telephonyManager.getSimOperator();

            if ((!TextUtils.isEmpty(simOperator)) && (simOperator.length() > 3)) {
                sd = simOperator.substring(0, 3);
            }
        }

        if (sd == null) {
            sd = "";
        }

        String simMcc = sd;

        // Either the device country code or the SIM MCC must be present; if both are empty the
        // upload fails with SMP_0103.
        if (TextUtils.isEmpty(dcc) && TextUtils.isEmpty(simMcc)) {
            com.bumptech.glide.d_2.logInfo("c", "buildBasicData error. country code and sim mcc null");
            throw new SmpException("SMP_0103", "Fail to init. device and sim country code are empty");
        }

        telephonyManager = (TelephonyManager) context.getSystemService("phone");
        sd = null;

        // The network operator values nmcc and nmnc need no ready SIM, only a TelephonyManager,
        // and they follow the same split: the first three characters and the rest.
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getNetworkOperator();

            if ((!TextUtils.isEmpty(simOperator)) && (simOperator.length() > 3)) {
                sd = simOperator.substring(0, 3);
            }
        }

        if (sd == null) {
            sd = "";
        }

        String mcc = sd;
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
        sd = null;

        if ((telephonyManager != null) && (telephonyManager.getSimState() == 5)) {
            String simOperator = telephonyManager.getSimOperator();

            if ((!TextUtils.isEmpty(simOperator)) && (simOperator.length() > 3)) {
                sd = simOperator.substring(3);
            }
        }

        if (sd == null) {
            sd = "";
        }

        String mnc = sd;
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
        sd = null;

        if (telephonyManager != null) {
            String simOperator = telephonyManager.getNetworkOperator();

            if ((!TextUtils.isEmpty(simOperator)) && (simOperator.length() > 3)) {
                sd = simOperator.substring(3);
            }
        }

        if (sd == null) {
            sd = "";
        }

        String nmnc = sd;
        StringBuilder localStringBuilder = new StringBuilder();

        localStringBuilder.append(Build.MODEL);

        boolean z = true;

        try {
            // The model gets "_eng" when ro.product_ship is not "true". If reading the property
            // throws, the device is treated as a ship build and the model keeps no suffix.
            z = "true".equals(DeviceInfo.getSystemProperty("ro.product_ship"));

        } catch (Throwable t) {
            Log.e("a", String.valueOf(t.getMessage()));
            z = true;
        }

        if (!z) {
            localStringBuilder.append("_eng");
        }

        String model = localStringBuilder.toString();
        String csc = null;

        try {
            // csc stays null when the lookup throws, and org.json then drops the "csc" key instead
            // of sending a null value.
            csc = DeviceInfo.getSystemProperty("ro.csc.sales_code");

        } catch (Exception e) {
            com.bumptech.glide.d_2.logWarning("a", "get csc code fail. " + e.toString());
        }

        BaseBundle metaData = DeviceInfo.getAppMetadata(context, context.getPackageName());
        String sdkVerion = "";

        if (metaData == null) {
            com.bumptech.glide.d_2.logWarning("a", "fail to get sdk version");

        } else {
            // Stays "" when the metadata is missing; a null from getString makes the "sdkv" key
            // absent in the output.
            sdkVerion = metaData.getString("com.samsung.android.sdk.smp.sdkv");
        }

        String appVer = "";

        try {
          // A missing package leaves appVer as "".
          appVer = app.util3.AppUtils.getPackageInfoCompat(context, 0, context.getPackageName()).versionName;

        } catch (PackageManager.NameNotFoundException nnfe) {

        }

        int targetSdkVersion = DeviceInfo.getTargetSdkVersion(context);
        // This local shadows the field with the same value, so the calls below use the builder's
        // context.
        Context context = UploadPayloadBuilder.this.context;

        // Channel 1 is reported as "notice" and channel 2 as "marketing". A channel is enabled
        // when it is not disabled, and a ChannelNotFoundException leaves it false.
        String noticeChannelId = ((SmpPreferences) preferenceStorage).getChannelId(1);
        boolean noticeEnabled = false;

        try {
            noticeEnabled = !DeviceInfo.isChannelDisabled(context, noticeChannelId);
        } catch (ChannelNotFoundException e) {
        }

        String marketingChannelId = ((SmpPreferences) preferenceStorage).getChannelId(2);
        boolean marketingEnabled = false;

        try {
            marketingEnabled = !DeviceInfo.isChannelDisabled(context, marketingChannelId);

        } catch (ChannelNotFoundException e) {
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("notice", noticeEnabled);
        jsonObject.put("marketing", marketingEnabled);

        JSONObject sppPolicy = null;

        // The spp package alone reads its stored policy. A string that does not parse is logged
        // and left out, so the "spspolicy" key appears only when it parses.
        if (DeviceInfo.isSppPackage(context)) {
            String sps = AppUtils.querySpsValue(context, "spspolicy");

            if (!TextUtils.isEmpty(sps)) {
                try {
                    sppPolicy = new JSONObject(sps);
                    com.bumptech.glide.d_2.logInfoMessage("u", "getSpsPolicy success. policy : " + sps);

                } catch (JSONException e) {
                    com.bumptech.glide.d_2.logError("u", "getSpsPolicy error. " + e.toString());
                    sppPolicy = null;
                }
            }
        }

        int confVersion;
        synchronized (preferenceStorage) {
            // confVersion defaults to -1 until applyServerConfig stores a server "version", and
            // optintime defaults to 0.
            confVersion = ((SmpPreferences) preferenceStorage).getInteger(-1, "confVersion");
        }
        // A null uid makes org.json leave the "uid" key out of the result.
        String uid = ((SmpPreferences) preferenceStorage).getUid();
        AccountScope optInPolicy = ((SmpPreferences) preferenceStorage).getOptInPolicy();
        // isIntegratedOptin is true only when the stored opt-in policy is
        // AccountScope.INTEGRATED_BASED.
        boolean isIntegratedOptin = AccountScope.INTEGRATED_BASED.equals(optInPolicy);
        boolean optin;
        synchronized (preferenceStorage) {
            optin = ((SmpPreferences) preferenceStorage).getBoolean("optin");
        }
        long optinSts;
        synchronized (preferenceStorage) {
            optinSts = ((SmpPreferences) preferenceStorage).getLong(0L, "optintime");
        }
        boolean dateSaverOn = DeviceInfo.isDataSaverOn(context);
        boolean powerSaverOn = DeviceInfo.isPowerSaveOn(context);
        String timezone = TimeZone.getDefault().getID();
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService("activity");
        boolean backgroundRestricted = am.isBackgroundRestricted();

        int standbyBucket = ((UsageStatsManager) context.getApplicationContext().getSystemService("usagestats")).getAppStandbyBucket();

        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;

        boolean foldDevice = DeviceInfo.isFoldDevice();
        JSONObject jsonData = new JSONObject();

        jsonData.put("initsts", initialState);
        jsonData.put("dcc", dcc);
        jsonData.put("lc", deviceCountry);
        jsonData.put("os", "Android");
        jsonData.put("osv", deviceType);
        jsonData.put("mcc", simMcc);
        jsonData.put("nmcc", mcc);
        jsonData.put("mnc", mnc);
        jsonData.put("nmnc", nmnc);
        jsonData.put("model", model);
        jsonData.put("csc", csc);
        jsonData.put("sdkv", sdkVerion);
        jsonData.put("appv", appVer);
        jsonData.put("targetsdklevel", targetSdkVersion);
        jsonData.put("channel", jsonObject);
        jsonData.put("pid", pushToken);
        jsonData.put("ptype", pushType);
        jsonData.put("confv", confVersion);
        jsonData.put("uid", uid);
        jsonData.put("optin", optin);
        jsonData.put("optintime", optinSts);
        jsonData.put("isIntegratedOptin", isIntegratedOptin);
        jsonData.put("powersaver", powerSaverOn);
        jsonData.put("datasaver", dateSaverOn);
        jsonData.put("timezone", timezone);

        // The policy object is nested as JSON, not sent as a string, and only when it was read and
        // parsed above.
        if (sppPolicy != null) {
            jsonData.put("spspolicy", sppPolicy);
        }

        jsonData.put("standbybucket", standbyBucket);
        jsonData.put("backgroundRestricted", backgroundRestricted);
        jsonData.put("smallestScreenWidth", smallestScreenWidthDp);
        jsonData.put("fold", foldDevice);

        return jsonData;
    }

    /**
     * Runs the test mode check first so that the static test device name is current. A non-empty
     * name gives {"devicename": name}; otherwise the result is null.
     */
    public JSONObject buildDeviceName() throws JSONException {
        TestModeChecker.checkTestMode(context);
        String testDeviceName = TestModeChecker.testDeviceName;

        if (!TextUtils.isEmpty(testDeviceName)) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("devicename", testDeviceName);
            return jsonObj;
        }

        return null;
    }

    /**
     * A null config or a missing key writes false, so each call overwrites both debug flags.
     */
    public void applyDebugFlags(JSONObject config) {
        boolean alarmEnabled = false;
        boolean jobEnabled = false;

        if (config != null) {
            alarmEnabled = config.optBoolean("alarm", false);
            jobEnabled = config.optBoolean("job", false);
        }

        synchronized (preferenceStorage) {
            ((SmpPreferences) preferenceStorage).putBoolean("debugAlarm", alarmEnabled);
        }
        synchronized (preferenceStorage) {
            ((SmpPreferences) preferenceStorage).putBoolean("debugJob", jobEnabled);
        }
    }

    /**
     * A null or empty body changes nothing. A JSONException anywhere stops further processing,
     * while settings already written stay.
     */
    public void applyServerConfig(String responseBody) {
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);

                if (jsonObject.has("config")) {
                    JSONObject pub = jsonObject.getJSONObject("config");
                    // Each setting is written only when its key is present, so settings absent
                    // from the response keep their stored values.
                    if (pub.has("session")) {
                        boolean tracking = pub.getBoolean("session");
                        synchronized (preferenceStorage) {
                            ((SmpPreferences) preferenceStorage).putBoolean("tracking", tracking);
                        }
                    }

                    if (pub.has("uploadperiod")) {
                        long delay = pub.getLong("uploadperiod");
                        synchronized (preferenceStorage) {
                            ((SmpPreferences) preferenceStorage).putLong(delay, "uploadDelay");
                        }
                    }

                    if (pub.has("activeperiod")) {
                        long period = pub.getLong("activeperiod");
                        synchronized (preferenceStorage) {
                            ((SmpPreferences) preferenceStorage).putLong(period, "activePeriod");
                        }
                    }

                    if (pub.has("version")) {
                        // Stored as confVersion, which buildBasicData reads back and sends as
                        // "confv" in the next upload.
                        int version = pub.getInt("version");
                        synchronized (preferenceStorage) {
                            ((SmpPreferences) preferenceStorage).putInteger(version, "confVersion");
                        }
                    }

                    if (pub.has("ackperiod")) {
                        long ackPeriod = pub.getLong("ackperiod");
                        ((SmpPreferences) preferenceStorage).setAckPeriod(ackPeriod);
                    }

                    if (pub.has("baseUrl")) {
                        String baseUrl = pub.getString("baseUrl");
                        // An empty baseUrl is ignored, so the stored base URL is replaced only by
                        // a non-empty value; onUploadError is the place that clears it.
                        if (!TextUtils.isEmpty(baseUrl)) {
                            synchronized (preferenceStorage) {
                                ((SmpPreferences) preferenceStorage).putString("baseUrl", baseUrl);
                            }
                        }
                    }

                    // Unlike the keys above, these run whenever "config" exists: a missing
                    // contentsType stores "", and a missing debug object resets both debug flags
                    // to false.
                    String contentsType = pub.optString("contentsType");
                    ((SmpPreferences) preferenceStorage).setContentsType(contentsType);
                    JSONObject debugInfo = pub.optJSONObject("debug");
                    applyDebugFlags(debugInfo);
                }

                // For the spp package alone, the policy is passed on as a string extra in a
                // broadcast limited to the app's own package.
                if (jsonObject.has("spspolicy") && DeviceInfo.isSppPackage(context)) {
                    JSONObject policy = jsonObject.getJSONObject("spspolicy");
                    String policyJson = policy.toString();
                    if (context != null) {
                        com.bumptech.glide.d_2.logDebug("a", "send intent : sps policy");
                        Intent intent = new Intent();
                        intent.setPackage(context.getPackageName());
                        intent.setAction("com.samsung.android.sdk.smp.SPS_POLICY_ACTION");
                        intent.putExtra("sps_policy", policyJson);
                        context.sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {
                com.bumptech.glide.d_2.logError("c", e.toString());
            }
        }
    }

    public abstract void storeSetting(String key, String value);

    public abstract boolean isEnabled();

    /**
     * Implementations send the payload built by buildRequestPayload together with the given smp
     * id.
     */
    public abstract void sendRequest(RequestPayload requestPayload, String smpId);

    /**
     * preferenceStorage is the SDK's preferences, eventBuffer the app id and sessionFlag the smpid
     * (null until the server issued one).
     */
    public UploadPayloadBuilder(Context context) {
        this.context = context;
        // The smp id is read once here into sessionFlag, and buildRequestPayload uses that value.
        preferenceStorage = SmpPreferences.getInstance(context);
        eventBuffer = AppPreferenceAccess.getInstance().getAppId(context);
        sessionFlag = ((SmpPreferences) preferenceStorage).getSmpId();
    }
}
