/*
 * Describes three requests, chosen by requestType: 0 asks for an smp id to be issued, 1 sends a
 * uid for an existing smp id, and any other value acknowledges a list of feedback records. getBody
 * and getUrl switch on requestType, so the constructor used decides which casts hold. The string
 * constructor suits types 0 and 1, where extra and payload are strings. The context constructor
 * fixes type 2, with extra holding the Context and payload the feedback list, which
 * respondFeedbackBody later reads together with the push data from the SDK preferences.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.service.SmpPreferences;
import errors.ResponseBuildException;
import feedback.FeedbackRecord;
import request.ViewUtils;

public final class SmpRequest extends ViewUtils {

    public final int requestType;
    public final String smpId;
    public final Object extra;
    public final Serializable payload;

    public SmpRequest(int type, String smpId, String extra, String payload) {
        this.requestType = type;
        this.smpId = smpId;
        this.extra = extra;
        this.payload = payload;
    }

    public SmpRequest(Context context, String smpId, ArrayList feedbackList) {
        requestType = 2;
        this.extra = context;
        this.smpId = smpId;
        this.payload = feedbackList;
    }

    @Override
    public final JSONObject getBody() throws ResponseBuildException {
        switch (requestType) {
            case 0:
                // For type 0 the payload string is sent as "smpid" and extra as "did".
                return issueSmpIdBody((String) payload, (String) extra);
            case 1:
                return patchSmpIdBody((String) payload);
            default:
                return respondFeedbackBody((Context) extra, (ArrayList<FeedbackRecord>) payload);
        }
    }

    @Override
    public final int getMethod() {
        // All three branches return 1, so the method value does not depend on the request type.
        switch (requestType) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final String getUrl(Context context) {
        switch (requestType) {
            case 0:
                return buildIssueSmpIdUrl(context);
            case 1:
                return buildPatchSmpIdUrl(context);
            default:
                // Any type other than 0 or 1 lands here and uses smpId as the first path segment:
                // base/smpId/ack.
                return buildRespondFeedbackUrl(context, smpId);
        }
    }

    private String buildIssueSmpIdUrl(Context context) {
        Uri uri = ViewUtils.getBaseUri(context);
        if (uri == null) return null;
        // The smpId field is the first segment, giving base/smpId/smpid/issue.
        return uri.buildUpon().appendPath(smpId).appendPath("smpid").appendPath("issue").toString();
    }

    private String buildPatchSmpIdUrl(Context context) {
        Uri uri = ViewUtils.getBaseUri(context);
        if (uri == null) return null;
        // extra supplies the first segment here, giving base/extra/marketings/smpId.
        return uri.buildUpon().appendPath((String) extra).appendPath("marketings").appendPath(smpId).toString();
    }

    private String buildRespondFeedbackUrl(Context context, String str) {
        Uri uri = ViewUtils.getBaseUri(context);
        if (uri == null) return null;
        return uri.buildUpon().appendPath(str).appendPath("ack").toString();
    }

    @Override
    public final boolean isBinaryBody() {
        // Every branch returns false, so each request type sends a JSON body rather than binary
        // data.
        switch (requestType) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    private JSONObject issueSmpIdBody(String str, String str2) throws ResponseBuildException {
        try {
            JSONObject root = new JSONObject();
            // Empty or null values are left out, so with both empty the body is just {}.
            if (!TextUtils.isEmpty(str2)) {
                root.put("did", str2);
            }
            if (!TextUtils.isEmpty(str)) {
                root.put("smpid", str);
            }
            return root;
        } catch (JSONException e) {
            throw new ResponseBuildException();
        }
    }

    private JSONObject patchSmpIdBody(String uid) throws ResponseBuildException {
        try {
            JSONObject body = new JSONObject();
            // The uid key is always written; a null uid makes org.json drop the key, so the body
            // can be {}.
            body.put("uid", uid);
            return body;
        } catch (JSONException e) {
            throw new ResponseBuildException();
        }
    }

    private JSONObject respondFeedbackBody(Context ctx, ArrayList<FeedbackRecord> records) throws ResponseBuildException {
        // Push token and type come from the SDK preferences at build time, not from the request
        // fields.
        SmpPreferences prefs = SmpPreferences.getInstance(ctx);
        String token = prefs.getPid();
        String tokenType = prefs.getPushType();

        JSONObject root = new JSONObject();
        try {
            // Nulls are sent as "", so both keys are always present. Example: type null, token "t"
            // and one record give {"ptype":"","pushtoken":"t","data":[{...}]}; an empty list gives
            // "data":[].
            if (tokenType == null) tokenType = "";
            root.put("ptype", tokenType);
            if (token == null) token = "";
            root.put("pushtoken", token);

            JSONArray dataArr = new JSONArray();
            for (FeedbackRecord record : records) {
                dataArr.put(responseToJson(record));
            }
            root.put("data", dataArr);
        } catch (JSONException e) {
            com.bumptech.glide.d_2.logError("e", e.toString());
            throw new ResponseBuildException();
        }
        return root;
    }

    /**
     * Serializes one record: requestID (null sent as "") and timestamp are always written, while
     * errorCode and errorMsg appear only when non-empty. respondFeedbackBody calls it for each
     * record and wraps its JSONException in ResponseBuildException.
     */
    public static JSONObject responseToJson(FeedbackRecord response) throws JSONException {
        JSONObject json = new JSONObject();
        String requestId = response.requestId;
        String errorMsg = response.errorMsg;
        String errorCode = response.errorCode;

        if (requestId == null) requestId = "";
        json.put("requestID", requestId);
        json.put("timestamp", response.timestamp);

        if (!TextUtils.isEmpty(errorCode)) {
            json.put("errorCode", errorCode);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            json.put("errorMsg", errorMsg);
        }
        return json;
    }
}
