/*
 * Gives clients the provider authority, call method names, reply keys and reply values used to ask
 * a content provider about the service state, along with one helper that makes that query. The
 * helper sends GET_RUBIN_STATE to CONTENT_URI through the content resolver. It then compares the
 * reply's currentRubinState string with OK. The nested classes are plain constant holders, and the
 * helper reads only a few of their names.
 */
package com.samsung.android.rubin.contracts;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

public class VelmelinStateContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.rubin.state");
    public static final String AUTHORITY = "com.samsung.android.rubin.state";

    public static final Uri ENABLE_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, "enabled");

    public static final class API {
        /**
         * Returns true only when the provider reply is non-null and its current state string
         * equals OK exactly, case included. A null reply, a missing key or any other value yields
         * false. A null context is rejected with IllegalArgumentException before any call is made.
         */
        public static boolean isEnabledState(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            // No argument or extras are sent. Exceptions thrown by the resolver call are not
            // caught here and reach the caller.
            BaseBundle res = context.getContentResolver().call(VelmelinStateContract.CONTENT_URI, Method.GET_RUBIN_STATE, null, null);
            // Calling equals on the constant keeps the test working if the lookup yields null, and
            // the empty default keeps a missing key from matching OK.
            if (res != null && Value.OK.equals(res.getString(Key.CURRENT_RUBIN_STATE, ""))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Names passed as the method argument of ContentResolver.call; isEnabledState sends only
     * GET_RUBIN_STATE.
     */
    public static final class Method {
        public static final String GET_RUBIN_STATE = "getRubinState";
        public static final String GET_RUBIN_ANALYSIS_RESULT_CODE = "getRubinAnalysisResultCode";
        public static final String IS_FEATURE_SUPPORTED = "isFeatureSupported";
        public static final String IS_FEATURE_SUPPORT_DEVICE_VELMELIN = "isFeatureSupportDeviceVelmelin";
        public static final String SDK = "sdk";
    }

    /**
     * Keys for values in the provider's reply Bundle; isEnabledState reads only
     * CURRENT_RUBIN_STATE.
     */
    public static final class Key {
        public static final String CURRENT_RUBIN_STATE = "currentRubinState";
        public static final String ANALYSIS_RESULT_CODE = "analysisResultCode";
        public static final String IS_ENABLED_IN_SUPPORTED_APPS = "isEnabledInSupportedApps";
        public static final String ANALYZED_WIFI_INFO = "analyzedWifi";
        public static final String WIFI_ONLY = "wifiOnly";
        public static final String ALT_UI_VALUE = "alt_ui_value";
        public static final String SI_LOCATION = "location";
        public static final String SI_HISTORY_OF_CALL = "call";
        public static final String SI_RELATIONSHIP = "relationship";
        public static final String SI_EVENT = "event";
        public static final String SI_SEARCH_KEYWORD = "keyword";
        public static final String SI_URL = "url";
        public static final String IS_CRITICAL_UPDATE_NEEDED = "isCriticalUpdateNeeded";
        public static final String ENABLED = "enabled";
        public static final String CURRENT_WATCH_RUBIN_STATE = "currentWatchRubinState";

        public static final String FEATURE_SUPPORT_DEVICE_VELMELIN = "feature_support_device_velmelin";
        public static final String IS_DEVICE_RUBIN_SUPPORTED = "isDeviceRubinSupported";
        public static final String IS_DEVICE_RUBIN_WORKABLE = "isDeviceRubinWorkable";
        public static final String IS_ALL_PERMISSIONS_ACTIVATED = "is_all_permissions_activated";
        public static final String IS_ICS_ACCEPTED_IN_SA = "isIcsAcceptedInSamsungAccount";
        public static final String IS_ICS_ENABLED_ON_DEVICE = "isIcsEnabledOnDevice";
        public static final String FEATURE_SUPPORTED = "feature_supported";
        public static final String IS_VELMELIN_WATCH_FOR_SLEEP_SUPPORTED = "isVelmelinWatchForSleepSupported";
    }

    /**
     * Expected reply strings; only an exact OK counts as enabled in isEnabledState.
     */
    public static final class Value {
        public static final String OK = "OK";
        public static final String TRUE = "true";
    }
}
