/*
 * Bodiless request whose mode decides both method and URL; FeedbackManager passes a stored path as
 * deviceCode. Mode 0 uses method 1 and the configured base url followed directly by deviceCode, or
 * a null url when the base url is empty. Any other mode uses method 0 and a fixed endpoint with
 * deviceCode as the dcc query parameter.
 */
package app.marketing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.layout.CommonUtilsKt;
import request.ViewUtils;

import org.json.JSONObject;

public final class FeedbackUrlRequest extends ViewUtils {

    public final String deviceCode;
    public final int mode;

    public FeedbackUrlRequest(String deviceCode, int mode) {
        this.deviceCode = deviceCode;
        this.mode = mode;
    }

    @Override
    public final int getMethod() {
        return mode == 0 ? 1 : 0;
    }

    @Override
    public final boolean isBinaryBody() {
        return false;
    }

    @Override
    public final JSONObject getBody() {
        return null;
    }

    @Override
    public final String getUrl(Context context) {
        String str = null;
        switch (mode) {
            case 0:
                String baseUrl = ViewUtils.getBaseUrl(context);
                Uri baseUri = TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl);
                if (baseUri != null) {
                    str = CommonUtilsKt.newStringBuilder(baseUri.buildUpon().toString()).append(this.deviceCode).toString();
                }
                return str;
            default:
                return Uri.parse("https://sdk.pushmessage.samsung.com/baseUrl").buildUpon().appendQueryParameter("dcc", this.deviceCode).toString();
        }
    }
}
