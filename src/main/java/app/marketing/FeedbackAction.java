/*
 * Describes one action that a feedback message or button can trigger, of type app, url or intent,
 * and moves it between JSON, a Bundle and these public fields. parseActions reads each entry of an
 * "action" array, sorts its referrer keys into three lists and builds referrerStr at once through
 * buildReferrer, with basic keys first, then app referrers, then app filters. toBundle and
 * fromBundle use the same fourteen keys, so a bundle written by one reads back into the same field
 * values. hasValidAction and getTarget check and read the parsed fields.
 */
package app.marketing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import smp.db.AckDatabase;
import app.marketing.exception.InvalidReferrerException;
import smp.SmpUtils;
import app.schema.SchemaUtils;
import app.util3.AppUtils;
import smp.upload.SmpTaskHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackAction {

    /**
     * When true, buildReferrer throws on any referrer key whose value comes out empty.
     * parseActions defaults it to true when the referrer object omits it, and fromBundle defaults
     * it to false when the key is absent.
     */
    public boolean requireValidation;
    /**
     * The three referrer key lists are filled only when the JSON has a referrer object and stay
     * null otherwise, which buildReferrer treats as nothing to add.
     */
    public ArrayList appFilter;
    public ArrayList appReferrer;
    public ArrayList basicReferrer;
    /**
     * hasValidAction accepts an intent action only when this is 1; a missing value reads as 0 from
     * both JSON and Bundle.
     */
    public int comp;
    public String action;
    public String cls;
    public String data;
    public String pkg;
    public String redirectionUrl;
    /**
     * Key=value pairs built by buildReferrer; stays null when the action has no referrer object.
     */
    public String referrerStr;
    public String type;
    public String url;
    /**
     * Null when the JSON gives no "extra" array or an empty one.
     */
    public Bundle extra;

    /**
     * Returns true only for a non-empty list where every action carries what its type needs: pkg
     * for app, url for url, and pkg plus comp 1 for intent. Any other action type passes only when
     * type is "2" and the action type is "ignore". The first failing action ends the loop with
     * false.
     */
    public static boolean hasValidAction(String type, ArrayList list) {
        if (list.size() > 0) {
            boolean valid = true;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FeedbackAction action = (FeedbackAction) it.next();
                if ("app".equals(action.type)) {
                    valid = !TextUtils.isEmpty(action.pkg);
                } else if ("url".equals(action.type)) {
                    valid = !TextUtils.isEmpty(action.url);
                } else if ("intent".equals(action.type)) {
                    if (TextUtils.isEmpty(action.pkg) || action.comp != 1) {
                        valid = false;
                    }
                } else if (!"2".equals(type)) {
                    valid = false;
                } else {
                    valid = "ignore".equals(action.type);
                }
                if (!valid) {
                    return false;
                }
            }
            return valid;
        }
        return false;
    }

    /**
     * Appends one key=value pair to str for each key in list whose value, looked up the way type
     * says, is non-empty, and returns the result; a null list returns str unchanged. With flag
     * true the separators are percent-encoded (= as %3D, | as %7C), while keys and values go in as
     * they are. Example: empty str, basic keys mid then appVersion, key F1, flag false: the first
     * pair gives mid=F1 with no join, and the second is added after str is joined with the pipe.
     */
    public final String buildReferrer(Context context, String str, ArrayList list, String type, String key, boolean flag) throws InvalidReferrerException {
        if (list == null) {
            return str;
        }
        String EQUAL = flag ? Uri.encode("=") : "=";
        String PIPE = flag ? Uri.encode("|") : "|";
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String ref = null;
            String refKey = (String) it.next();
            // An unrecognised type leaves ref null, so each key then either throws or is skipped
            // below.
            switch (type) {
                case "appReferrer":
                    try {
                        // Any lookup failure is logged and becomes an empty value, so the
                        // validation rule below decides whether it aborts.
                        ref = SmpUtils.queryAppReferrer(context, refKey);
                    } catch (Exception e) {
                        com.bumptech.glide.d_2.logErrorTagged("f", key, "get app referrer error. " + e.toString());
                        ref = null;
                    }
                    break;
                case "appFilter":
                    try {
                        // The database is opened and closed once per key, and the query runs under
                        // its lock.
                        AckDatabase db = SmpTaskHelper.openDatabase(context, "getAppFilterData");
                        synchronized (db) {
                            ref = db.queryString("appfilter", "value", "key=?", refKey, "value", "get app filter error.");
                        }
                        db.close();
                    } catch (Exception e) {
                        com.bumptech.glide.d_2.logErrorTagged("f", key, "get app filter error. " + e.toString());
                        ref = null;
                    }
                    break;
                case "basicReferrer":
                    // The key mid takes the key argument itself as its value; parseActions passes
                    // the feedback id here.
                    if ("mid".equals(refKey)) {
                        ref = key;
                    } else if ("appVersion".equals(refKey)) {
                        // An empty or missing version name falls under the empty-value rule below
                        // like any other key.
                        ref = "";
                        try {
                            ref = AppUtils.getPackageInfoCompat(context, 0, context.getPackageName()).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            // the version stays empty
                        }
                    } else {
                        // Any other basic key yields no value.
                        com.bumptech.glide.d_2.logWarningTagged("f", key, "not supported referrer type:" + refKey);
                    }
                    break;
                default:
                    break;
            }
            // Empty values are dropped silently unless requireValidation is set, in which case the
            // whole parse fails.
            if (TextUtils.isEmpty(ref)) {
                if (this.requireValidation) {
                    com.bumptech.glide.d_2.logErrorTagged("f", key, "fail to parse resource. invalid referrer");
                    throw new InvalidReferrerException();
                }
            } else {
                // The separator goes only between pairs, never before the first, because an empty
                // str skips the join.
                if (!TextUtils.isEmpty(str)) {
                    str = SchemaUtils.joinWithSeparator(str, PIPE);
                }
                str = str + refKey + EQUAL + ref;
            }
        }
        return str;
    }

    /**
     * Rebuilds an action from the keys toBundle writes; absent keys leave null fields, comp 0 and
     * requireValidation false. referrerStr is copied rather than rebuilt, so no referrer lookup
     * runs here.
     */
    public static FeedbackAction fromBundle(Bundle bundle) {
        FeedbackAction action = new FeedbackAction();
        action.type = bundle.getString("type");
        action.url = bundle.getString("url");
        action.redirectionUrl = bundle.getString("redirectionUrl");
        action.pkg = bundle.getString("pkg");
        action.action = bundle.getString("action");
        action.comp = bundle.getInt("comp", 0);
        action.data = bundle.getString("data");
        action.cls = bundle.getString("cls");
        action.extra = bundle.getBundle("extra");
        action.appFilter = bundle.getStringArrayList("appFilter");
        action.basicReferrer = bundle.getStringArrayList("basicReferrer");
        action.appReferrer = bundle.getStringArrayList("appReferrer");
        action.referrerStr = bundle.getString("referrerStr");
        action.requireValidation = bundle.getBoolean("requireValidation");
        return action;
    }

    /**
     * Reads the required "action" array into new actions in order. A missing type, a referrer
     * object with missing or empty data, a malformed extra, or a referrer key that fails
     * validation throws and discards every action parsed so far. Optional string fields come back
     * as empty strings rather than null when absent, since optString defaults to "".
     */
    public static ArrayList parseActions(Context context, String fbid, JSONObject json) throws InvalidReferrerException, JSONException {
        ArrayList<FeedbackAction> result = new ArrayList<FeedbackAction>();
        JSONArray actionList = json.getJSONArray("action");
        for (int index = 0; index < actionList.length(); index++) {
            JSONObject actionItem = actionList.getJSONObject(index);
            FeedbackAction action = new FeedbackAction();
            action.type = actionItem.getString("type");
            action.pkg = actionItem.optString("pkg");
            action.url = actionItem.optString("url");
            action.redirectionUrl = actionItem.optString("redirectionUrl");

            // The referrer object is optional; without it the three key lists and referrerStr stay
            // null.
            JSONObject referrerRoot = actionItem.optJSONObject("referrer");
            if (referrerRoot != null) {
                JSONArray referrerList = referrerRoot.getJSONArray("data");
                if (referrerList.length() == 0) {
                    com.bumptech.glide.d_2.logErrorTagged("f", fbid, "fail to parse resource. no referrer data");
                    throw new JSONException("Invalid JSONArray. no referrer data");
                }
                action.requireValidation = referrerRoot.optBoolean("requireValidation", true);
                action.appReferrer = new ArrayList();
                action.basicReferrer = new ArrayList();
                action.appFilter = new ArrayList();
                for (int referrerIndex = 0; referrerIndex < referrerList.length(); referrerIndex++) {
                    JSONObject referrerItem = referrerList.getJSONObject(referrerIndex);
                    String refType = referrerItem.getString("type");
                    String refKey = referrerItem.getString("key");
                    // Entries of an unknown referrer type are logged and dropped without failing
                    // the parse.
                    if ("appFilter".equals(refType)) {
                        action.appFilter.add(refKey);
                    } else if ("basicReferrer".equals(refType)) {
                        action.basicReferrer.add(refKey);
                    } else if ("appReferrer".equals(refType)) {
                        action.appReferrer.add(refKey);
                    } else {
                        com.bumptech.glide.d_2.logWarning("f", "parse. not supported referrer type : " + refType);
                    }
                }
                // Separators are encoded for every type but url, so an app action gets mid%3DF1
                // while a url action gets mid=F1.
                boolean encode = !"url".equals(action.type);
                // Each call continues the string from the previous one, so the pairs come out
                // basic, then app referrer, then app filter.
                String built = action.buildReferrer(context, "", action.basicReferrer, "basicReferrer", fbid, encode);
                built = action.buildReferrer(context, built, action.appReferrer, "appReferrer", fbid, encode);
                built = action.buildReferrer(context, built, action.appFilter, "appFilter", fbid, encode);
                com.bumptech.glide.d_2.logInfoTagged("f", fbid, "referrer: " + built);
                action.referrerStr = built;
            }

            action.action = actionItem.optString("action");
            action.comp = actionItem.optInt("comp", 0);
            action.data = actionItem.optString("data");
            action.cls = actionItem.optString("cls");

            // Each extra is a JSON array of [type code, key, value]. Codes 1 to 11 select boolean,
            // int, int array, integer list, long, string, string array, string list, double, float
            // and short; an unknown code still reads the key but stores nothing.
            JSONArray extraList = actionItem.optJSONArray("extra");
            Bundle extras = null;
            // An absent or empty extra array leaves extra null rather than an empty Bundle.
            if (extraList != null && extraList.length() > 0) {
                extras = new Bundle();
                for (int extraIndex = 0; extraIndex < extraList.length(); extraIndex++) {
                    JSONArray extraItem = extraList.getJSONArray(extraIndex);
                    String extraKey = extraItem.getString(1);
                    switch (extraItem.getInt(0)) {
                        case 1:
                            extras.putBoolean(extraKey, extraItem.getBoolean(2));
                            break;
                        case 2:
                            extras.putInt(extraKey, extraItem.getInt(2));
                            break;
                        case 3:
                            // The array codes need a non-empty array; an empty one throws instead
                            // of storing an empty value.
                            JSONArray intArray = extraItem.getJSONArray(2);
                            if (intArray != null && intArray.length() != 0) {
                                int[] ints = new int[intArray.length()];
                                for (int j = 0; j < intArray.length(); j++) {
                                    ints[j] = intArray.getInt(j);
                                }
                                extras.putIntArray(extraKey, ints);
                                break;
                            } else {
                                throw new JSONException("Invalid JSONArray");
                            }
                        case 4:
                            JSONArray intList = extraItem.getJSONArray(2);
                            if (intList != null && intList.length() != 0) {
                                ArrayList<Integer> integerList = new ArrayList<Integer>();
                                for (int j2 = 0; j2 < intList.length(); j2++) {
                                    integerList.add(Integer.valueOf(intList.getInt(j2)));
                                }
                                extras.putIntegerArrayList(extraKey, integerList);
                                break;
                            } else {
                                throw new JSONException("Invalid JSONArray");
                            }
                        case 5:
                            extras.putLong(extraKey, extraItem.getLong(2));
                            break;
                        case 6:
                            extras.putString(extraKey, extraItem.getString(2));
                            break;
                        case 7:
                            JSONArray strArray = extraItem.getJSONArray(2);
                            if (strArray != null && strArray.length() != 0) {
                                String[] strings = new String[strArray.length()];
                                for (int j3 = 0; j3 < strArray.length(); j3++) {
                                    strings[j3] = strArray.getString(j3);
                                }
                                extras.putStringArray(extraKey, strings);
                                break;
                            } else {
                                throw new JSONException("Invalid JSONArray");
                            }
                        case 8:
                            JSONArray strList = extraItem.getJSONArray(2);
                            if (strList != null && strList.length() != 0) {
                                ArrayList<String> strings2 = new ArrayList<String>();
                                for (int j4 = 0; j4 < strList.length(); j4++) {
                                    strings2.add(strList.getString(j4));
                                }
                                extras.putStringArrayList(extraKey, strings2);
                                break;
                            } else {
                                throw new JSONException("Invalid JSONArray");
                            }
                        case 9:
                            extras.putDouble(extraKey, extraItem.getDouble(2));
                            break;
                        case 10:
                            // The double is narrowed to float, so any precision beyond float is
                            // lost.
                            extras.putFloat(extraKey, (float) extraItem.getDouble(2));
                            break;
                        case 11:
                            // The int is cast to short and wraps, so 70000 becomes 4464.
                            extras.putShort(extraKey, (short) extraItem.getInt(2));
                            break;
                    }
                }
            }

            action.extra = extras;
            result.add(action);
        }
        return result;
    }

    /**
     * Returns pkg for app, url for url, and for intent the data when it is set or pkg otherwise;
     * any other type, or a null one, gives null.
     */
    public final String getTarget() {
        if (type != null) {
            switch (type) {
                case "app":
                    return pkg;
                case "intent":
                    return TextUtils.isEmpty(data) ? pkg : data;
                case "url":
                    return url;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Writes every field under its own name, including null lists and strings, so fromBundle reads
     * the same keys back.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", this.type);
        bundle.putString("url", this.url);
        bundle.putString("redirectionUrl", this.redirectionUrl);
        bundle.putString("pkg", this.pkg);
        bundle.putString("action", this.action);
        bundle.putInt("comp", this.comp);
        bundle.putString("data", this.data);
        bundle.putString("cls", this.cls);
        bundle.putBundle("extra", this.extra);
        bundle.putBoolean("requireValidation", this.requireValidation);
        bundle.putString("referrerStr", this.referrerStr);
        bundle.putStringArrayList("appFilter", this.appFilter);
        bundle.putStringArrayList("basicReferrer", this.basicReferrer);
        bundle.putStringArrayList("appReferrer", this.appReferrer);
        return bundle;
    }
}
