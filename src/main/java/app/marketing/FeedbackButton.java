/*
 * Parses the optional "button" array into buttons, each with a required title and its own actions
 * read by FeedbackAction.parseActions with the same key. A missing or empty array gives an empty
 * list, and any parse or referrer error aborts the whole list.
 */
package app.marketing;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.marketing.exception.InvalidReferrerException;

public final class FeedbackButton {

    public ArrayList actions;
    public String title;

    public static ArrayList parseButtons(Context context, String key, JSONObject json) throws InvalidReferrerException, JSONException {
        ArrayList<FeedbackButton> result = new ArrayList<FeedbackButton>();
        JSONArray buttonList = json.optJSONArray("button");
        if (buttonList != null && buttonList.length() > 0) {
            for (int index = 0; index < buttonList.length(); index++) {
                JSONObject buttonItem = buttonList.getJSONObject(index);
                FeedbackButton button = new FeedbackButton();
                button.title = buttonItem.getString("title");
                button.actions = FeedbackAction.parseActions(context, key, buttonItem);
                result.add(button);
            }
        }
        return result;
    }
}
