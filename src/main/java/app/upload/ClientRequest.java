/*
 * Describes a request with no body whose URL names either a user or a client under the app id.
 * getUrl adds the appId segment, then "users"/userId when useUserPath is set or "clients"/clientId
 * otherwise, and adds a deviceName query parameter only when one is given.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import request.ViewUtils;

public final class ClientRequest extends ViewUtils {
    public final String appId;
    public final String clientId;
    public final String userId;
    public final boolean useUserPath;
    public final String deviceName;

    public ClientRequest(String appId, String clientId, String userId, boolean useUserPath, String deviceName) {
        this.appId = appId;
        this.clientId = clientId;
        this.userId = userId;
        this.useUserPath = useUserPath;
        this.deviceName = deviceName;
    }

    @Override
    public final int getMethod() {
        return 3;
    }

    @Override
    public final JSONObject getBody() {
        return null;
    }

    @Override
    public final String getUrl(Context context) {
        Uri uri = ViewUtils.getBaseUri(context);
        // Without a base URL there is no request URL, so null goes back to the caller.
        if (uri == null) return null;

        Uri.Builder builder = uri.buildUpon().appendPath(appId);
        if (useUserPath) {
            builder.appendPath("users").appendPath(userId);
        } else {
            builder.appendPath("clients").appendPath(clientId);
        }

        // Example: base, appId "a1", useUserPath false, clientId "c9", deviceName "t" gives
        // base/a1/clients/c9?deviceName=t; an empty or null deviceName adds no parameter.
        if (!TextUtils.isEmpty(deviceName)) {
            builder.appendQueryParameter("deviceName", deviceName);
        }

        return builder.toString();
    }

    @Override
    public final boolean isBinaryBody() {
        return false;
    }
}
