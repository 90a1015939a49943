/*
 * One SMP upload request, whose body, URL, method code and binary flag are supplied through the
 * ViewUtils overrides. getBody merges the stored JSON sections with a current timestamp and leaves
 * out empty ones. getUrl appends the project id, "clients" and the client id to the base URI.
 * stripVolatileFields removes keys from a response string and falls back to the input when parsing
 * fails.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;

import app.device.DeviceInfo;
import app.testmode.TestModeChecker;

import request.ViewUtils;

import errors.ResponseBuildException;

import support.SupportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload request carrying the collected SMP data of one client.
 */
public final class RequestPayload extends ViewUtils {

    public static final int PAYLOAD_TYPE = 0;

    public final Context context;
    public final String projectId;
    public final String clientId;
    public final JSONObject basicInfo;
    public final JSONArray appReferrer;
    public final JSONArray appStart;
    public final JSONArray session;
    public final JSONArray marketing;
    public final JSONObject testInfo;
    /**
     * Defaults to false, and isBinaryBody returns it unchanged.
     */
    public boolean enabled;
    public JSONObject appFilter;

    /**
     * propertyid becomes projectId and smpid becomes clientId, the two variable path segments of
     * getUrl. The other arguments are stored as given, with no checks.
     */
    public RequestPayload(Context context, String propertyid, String smpid, JSONObject basicInfo, JSONObject appFilter,
                          JSONArray referrers, JSONArray startEvents, JSONArray sessionEvents, JSONArray adEvents, JSONObject testInfo) {
        this.context = context;
        this.projectId = propertyid;
        this.clientId = smpid;
        this.basicInfo = basicInfo;
        this.appFilter = appFilter;
        this.appReferrer = referrers;
        this.appStart = startEvents;
        this.session = sessionEvents;
        this.marketing = adEvents;
        this.testInfo = testInfo;
    }

    /**
     * Assembles the SMP JSON body; non-empty sections only.
     */
    @Override
    public final JSONObject getBody() throws ResponseBuildException {

        // The four arrays are read into locals once, and each is added under its key only when
        // SupportUtils.isEmptyArray reports it is not empty.
        JSONArray ad = this.marketing;
        JSONArray session = this.session;
        JSONArray appstart = this.appStart;
        JSONArray appref = this.appReferrer;

        try
        {
            // Keys are currentdts (milliseconds), basic, and then the optional appfilter,
            // appReferrerKey, appstart, session, marketing and test. appFilter must not be null,
            // because its length is read.
            JSONObject body = new JSONObject();

            // put the timestamp
            body.put(
                    "currentdts",
                    System.currentTimeMillis());

            // add basic info
            body.put(
                    "basic",
                    this.basicInfo);

            // add app filter
            if (this.appFilter.length() != 0) body.put("appfilter", this.appFilter);

            if (!SupportUtils.isEmptyArray(appref)) {
                body.put("appReferrerKey", appref);
            }

            if (!SupportUtils.isEmptyArray(appstart)) {
                body.put("appstart", appstart);
            }

            if (!SupportUtils.isEmptyArray(session)) {
                body.put("session", session);
            }

            // add marketing events if any
            if (!SupportUtils.isEmptyArray(ad)) {
                body.put("marketing", ad);
            }


            // add test info if any
            {
                JSONObject testinfo = this.testInfo;

                boolean iterate = true;

                // A null or empty testInfo leaves out both the test key and the test-device log
                // line.
                if ((testinfo == null || testinfo.length() == 0)) iterate = false;

                if (iterate)
                {
                    String testinfodata = "test device : " + TestModeChecker.testDeviceName;
                    com.bumptech.glide.d_2.logInfo("b", testinfodata);

                    body.put("test", testinfo);
                }
            }


            return body;
        }

        catch (JSONException ex) {

            com.bumptech.glide.d_2.logError("b", ex.toString());

            // Any JSONException becomes a ResponseBuildException with no cause attached. The
            // exception text is only logged.
            throw new ResponseBuildException();
        }
    }


    /**
     * Removes the volatile keys from a response; returns it unchanged if it isn't valid JSON.
     */
    public final String stripVolatileFields(String responsebody)
    {
        // Any exception, not only a JSONException, returns the input string unchanged.
        try {
            JSONObject parsed = new JSONObject(responsebody);
            // initsts and confv are always removed, while sdkv and appv are removed only for an
            // SPP package. For example, {"smpid":"x","initsts":5} becomes {"smpid":"x"}.
            parsed.remove("initsts");
            parsed.remove("confv");
            if (DeviceInfo.isSppPackage(this.context))
            {
                parsed.remove("sdkv");
                parsed.remove("appv");
            }

            return parsed.toString();
        }
        catch (Exception ex)
        {
            return responsebody;
        }
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    /**
     * Builds the upload URL.
     * @param context The application context.
     * @return The upload URL, or null if no base URI is available.
     */
    @Override
    public final String getUrl(Context context) {

        // Segments are appended as projectId, "clients", clientId, so for ids p and c the URL ends
        // in /p/clients/c. appendPath encodes each segment, so a slash inside an id stays within
        // one segment.
        Uri smpuri = ViewUtils.getBaseUri(context);

        String uploadschemeurl = null;

        if (smpuri != null)
        {
            Uri.Builder builder = smpuri.buildUpon();

            builder.appendPath(
                    this.projectId);

            builder.appendPath("clients");

            builder.appendPath(
                    this.clientId);

            uploadschemeurl = builder.toString();
        }

        return uploadschemeurl;
    }

    /**
     * @return the {@link #enabled} flag.
     */
    @Override
    public final boolean isBinaryBody() {
        return this.enabled;
    }

}
