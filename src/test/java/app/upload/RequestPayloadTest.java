/*
 * RequestPayload is built with the ids "p1" and "c9", a basic object and six optional sections,
 * and its body, url and response filtering are checked. The constructor's later arguments map, in
 * order, to the body keys appfilter, appReferrerKey, appstart, session, marketing and test. getUrl
 * reads the base url from SmpPreferences at call time, so the same payload gives different urls as
 * the preference changes.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.service.SmpPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client upload request: its url under the server's base url and its JSON body, which carries
 * only the sections that have data.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPayloadTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bodyLeavesEmptySectionsOut() throws Exception {
        JSONObject basic = new JSONObject().put("os", "android");
        JSONArray starts = new JSONArray().put(new JSONObject().put("dts", 1L).put("dur", 2L));
        // An empty object, an empty array and null all count as having no data here, so appfilter,
        // appReferrerKey, session, marketing and test are left out while basic and the one-entry
        // appstart stay.
        RequestPayload payload = new RequestPayload(context, "p1", "c9", basic, new JSONObject(),
                new JSONArray(), starts, null, new JSONArray(), null);

        JSONObject body = payload.getBody();
        // currentdts is stamped when the body is built, so only its sign is checked.
        assertTrue(body.getLong("currentdts") > 0L);
        assertEquals("android", body.getJSONObject("basic").getString("os"));
        assertEquals(1, body.getJSONArray("appstart").length());
        assertFalse(body.has("appfilter"));
        assertFalse(body.has("appReferrerKey"));
        assertFalse(body.has("session"));
        assertFalse(body.has("marketing"));
        assertFalse(body.has("test"));
    }

    @Test
    public void bodyCarriesEverySectionThatHasData() throws Exception {
        JSONArray one = new JSONArray().put(new JSONObject().put("k", "v"));
        // Here every section is a single-entry array or a non-empty object, so each key must
        // appear with that content.
        RequestPayload payload = new RequestPayload(context, "p1", "c9", new JSONObject(),
                new JSONObject().put("f", 1), one, one, one, one, new JSONObject().put("t", 1));

        JSONObject body = payload.getBody();
        assertEquals(1, body.getJSONObject("appfilter").getInt("f"));
        assertEquals(1, body.getJSONArray("appReferrerKey").length());
        assertEquals(1, body.getJSONArray("appstart").length());
        assertEquals(1, body.getJSONArray("session").length());
        assertEquals(1, body.getJSONArray("marketing").length());
        assertEquals(1, body.getJSONObject("test").getInt("t"));
        assertEquals(1, payload.getMethod());
        assertFalse(payload.isBinaryBody());
    }

    @Test
    public void urlIsTheClientUnderTheBaseUrl() {
        RequestPayload payload = new RequestPayload(context, "p1", "c9", new JSONObject(), new JSONObject(),
                null, null, null, null, null);
        // The payload already exists when the preference is removed, which shows the url is read
        // at call time, not stored at construction.
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.remove("baseUrl");
        }
        // Without a base url getUrl returns null rather than a partial path.
        assertNull(payload.getUrl(context));

        synchronized (prefs) {
            prefs.putString("baseUrl", "https://push.example/v1");
        }
        // The url is the base followed by /p1/clients/c9, the two ids from the constructor.
        assertEquals("https://push.example/v1/p1/clients/c9", payload.getUrl(context));
    }

    @Test
    public void volatileResponseFieldsAreStripped() throws Exception {
        RequestPayload payload = new RequestPayload(context, "p1", "c9", new JSONObject(), new JSONObject(),
                null, null, null, null, null);
        // initsts and confv are removed and every other key is kept.
        JSONObject stripped = new JSONObject(payload.stripVolatileFields("{\"initsts\":1,\"confv\":2,\"x\":3}"));
        assertFalse(stripped.has("initsts"));
        assertFalse(stripped.has("confv"));
        assertEquals(3, stripped.getInt("x"));
        // Text that isn't JSON comes back unchanged instead of throwing.
        assertEquals("not json", payload.stripVolatileFields("not json"));
    }
}
