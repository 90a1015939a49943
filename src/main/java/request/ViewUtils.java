package request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.service.SmpPreferences;

import org.json.JSONObject;

/**
 * Base of the push server requests (id issue, client upload, feedback, GDPR, base url ...): each
 * request names its url, HTTP method and JSON body, and whether the body goes out compressed as
 * bytes. The sender (WidgetHelper.sendRequest) asks for the base url first when getUrl has none.
 */
public abstract class ViewUtils {

    /**
     * The full url of the request, or null while the server's base url is not known yet.
     */
    public abstract String getUrl(Context context);

    /**
     * The HTTP method, as com.android.volley.Request.Method: 0 GET, 1 POST, 2 PUT, 3 DELETE.
     */
    public abstract int getMethod();

    /**
     * The JSON body, or null for a request without one.
     */
    public abstract JSONObject getBody() throws Exception;

    /**
     * Whether the body is sent compressed, as bytes, instead of as JSON text.
     */
    public abstract boolean isBinaryBody();

    /**
     * The base url the server gave ("baseUrl" of the push preferences), or null when none is
     * stored yet.
     */
    public static String getBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getString2("baseUrl", null);
        }
    }

    /**
     * getBaseUrl as a Uri; null when no base url is stored.
     */
    public static Uri getBaseUri(Context context) {
        String baseUrl = getBaseUrl(context);
        return TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl);
    }
}
