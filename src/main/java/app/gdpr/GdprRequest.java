/*
 * Describes one GDPR request to the ViewUtils base service, carrying appKey, a path segment and
 * the smpid and guid identifiers. The mode field drives every override together. Mode 0 sends the
 * identifiers as query parameters with no body. Any other mode sends them in a JSON body and
 * leaves them off the URL, while the path stays the same.
 */
package app.gdpr;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ResponseBuildException;
import request.ViewUtils;

/**
 * GDPR 요청.
 * mode 0은 식별자를 쿼리 파라미터로, 그 외에는 JSON 본문으로 전달한다.
 */
public final class GdprRequest extends ViewUtils {
    /**
     * Only 0 is checked, so every other value, negatives included, takes the JSON body branch.
     */
    public final int mode;
    public final String appKey;
    public final String pathSegment;
    public final String smpId;
    public final String guid;

    public GdprRequest(String appKey, String pathSegment, String smpId, String guid, int mode) {
        this.mode = mode;
        this.appKey = appKey;
        this.pathSegment = pathSegment;
        this.smpId = smpId;
        this.guid = guid;
    }

    @Override
    public final JSONObject getBody() throws ResponseBuildException {
        switch (this.mode) {
            case 0:
                // A null body pairs with the query-parameter URL that getUrl builds in mode 0.
                return null;
            default:
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("smpid", this.smpId);
                    jSONObject.put("guid", this.guid);
                    return jSONObject;
                } catch (JSONException e) {
                    // The JSONException is replaced by a ResponseBuildException without its cause.
                    throw new ResponseBuildException();
                }
        }
    }

    @Override
    public final int getMethod() {
        // Returns 0 for mode 0 and 1 otherwise, matching the body choice made in getBody.
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public final String getUrl(Context context) {
        switch (this.mode) {
            case 0:
                Uri baseUri = getBaseUri(context);
                // With no base URI no URL can be built, so both modes return null.
                if (baseUri == null) {
                    return null;
                }
                // Segments are appended after any base path in order, so appKey k and segment s
                // give base/k/gdprs/s?smpid=…&guid=…, and Uri.Builder percent-encodes each value.
                return baseUri.buildUpon()
                        .appendPath(this.appKey)
                        .appendPath("gdprs")
                        .appendPath(this.pathSegment)
                        .appendQueryParameter("smpid", this.smpId)
                        .appendQueryParameter("guid", this.guid)
                        .toString();
            default:
                Uri baseUri2 = getBaseUri(context);
                if (baseUri2 == null) {
                    return null;
                }
                return baseUri2.buildUpon()
                        .appendPath(this.appKey)
                        .appendPath("gdprs")
                        .appendPath(this.pathSegment)
                        .toString();
        }
    }

    @Override
    public final boolean isBinaryBody() {
        // Both modes report a non-binary body.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }

    }

}
