/*
 * Fills MarketingNotification or PopupMessage objects from a message's user data, its JSON config,
 * and image files found in its resource directory. The parseMode chosen at construction picks the
 * target: 0 means notification and any other value means popup, and each override casts the
 * message to that type. applyUserData sets the type fields that applyConfig and onResourceLoaded
 * then use, minus one, as row indexes into TemplateViewKeys tables. Those rows decide which text,
 * body and image keys are loaded. Missing input raises MissingDataException, while invalid or
 * absent required content is logged and raised as FeedbackException.
 */
package app.marketing;

import app.work.impl.CloseHelper;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import smp.SmpUtils;
import app.marketing.exception.FeedbackException;
import app.marketing.exception.InvalidReferrerException;
import app.marketing.exception.MissingDataException;
import app.registry.ContentUtils;
import app.notification2.NotificationDefaults;
import app.notification2.TemplateViewKeys;

public final class ResourceParser extends ContentUtils {
    /**
     * Every override treats 0 as notification parsing and any other value as popup parsing.
     */
    public final int parseMode;

    public ResourceParser(int parseMode) {
        this.parseMode = parseMode;
    }

    /**
     * Returns the default for a null or empty string, and for any string that Color.parseColor
     * rejects, such as "#zz". It never throws.
     */
    public static int parseColorOr(int defaultColor, String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception unused) {
            return defaultColor;
        }
    }

    /**
     * Looks for an image named by key in resourceDir, with one of
     * NotificationDefaults.IMAGE_EXTENSIONS, and stores its path on the notification.
     */
    public static void applyResource(String resourceDir, MarketingNotification notification, String key) throws MissingDataException, FeedbackException {
        if (TextUtils.isEmpty(resourceDir) || TextUtils.isEmpty(key)) {
            throw new MissingDataException();
        }
        // Flip frames are numbered from 1; the first frame is required.
        if ("flip_f".equals(key) || "flip_e".equals(key)) {
            // With flip_f1 to flip_f3 present and flip_f4 absent, three paths are appended and the
            // loop returns at i = 4. No more than ten frames are ever read.
            for (int i = 1; i <= 10; i++) {
                String path = SmpUtils.findResourceFile(resourceDir, key + i, NotificationDefaults.IMAGE_EXTENSIONS);
                if (path == null) {
                    if (i == 1) {
                        throw new FeedbackException();
                    }
                    return;
                }
                if ("flip_f".equals(key)) {
                    notification.fFlipPaths.add(path);
                } else {
                    notification.eFlipPaths.add(path);
                }
            }
            return;
        }
        String path = SmpUtils.findResourceFile(resourceDir, key, NotificationDefaults.IMAGE_EXTENSIONS);
        // Icons are optional, the other images are required.
        if ("largeIcon".equals(key)) {
            // A missing icon stores null, which also overwrites any path set earlier.
            notification.largeIconUri = path;
            return;
        }
        if ("smallIcon".equals(key)) {
            notification.smallIconUri = path;
            return;
        }
        // Every key other than the two icons needs a file. A key that is neither bigPicture nor
        // banner passes this check but sets nothing.
        if (path == null) {
            throw new FeedbackException();
        }
        if ("bigPicture".equals(key)) {
            notification.bigPictureUri = path;
        } else if ("banner".equals(key)) {
            notification.bannerUri = path;
        }
    }

    /**
     * Only the three known keys set a field. Any other key is ignored without error.
     */
    public static void applyTextField(MarketingNotification notification, JSONObject json, String key) throws JSONException, MissingDataException {
        if (json == null || TextUtils.isEmpty(key)) {
            throw new MissingDataException();
        }
        String text;
        switch (key) {
            case "subContentText":
                // optString with a null default lets subContentText be absent. The two getString
                // calls below throw JSONException for a missing key, which applyConfig turns into
                // FeedbackException.
                text = json.optString(key, null);
                notification.subContentText = ContentUtils.wrapWithDirectionMark(text, false);
                break;
            case "contentText":
                text = json.getString(key);
                notification.contentText = ContentUtils.wrapWithDirectionMark(text, false);
                break;
            case "contentTitle":
                text = json.getString(key);
                notification.contentTitle = ContentUtils.wrapWithDirectionMark(text, false);
                break;
        }
    }

    /**
     * Handles only "body" and "web"; other keys do nothing.
     */
    public static void applyPopupContent(PopupMessage popupMessage, JSONObject json, String key) throws JSONException, MissingDataException, FeedbackException {
        if (json == null || TextUtils.isEmpty(key)) {
            throw new MissingDataException();
        }
        if ("body".equals(key)) {
            String body = json.getString("body");
            // The body is required and is wrapped with true, unlike the false used for
            // notification text, before HTML parsing.
            String wrappedBody = ContentUtils.wrapWithDirectionMark(body, true);
            try {
                // Any exception from HTML parsing becomes FeedbackException instead of reaching
                // the caller's JSONException handler.
                popupMessage.bodyText = Html.fromHtml(wrappedBody);
                return;
            } catch (Exception unused) {
                throw new FeedbackException();
            }
        }
        if ("web".equals(key)) {
            // A missing "web" value throws JSONException.
            popupMessage.webUrl = json.getString(key);
        }
    }

    @Override
    public final void onResourceLoaded(Context context, MarketingMessage message) throws MissingDataException, FeedbackException {
        switch (this.parseMode) {
            case 0:
                if (context == null) {
                    throw new MissingDataException();
                }
                // When initProxyNotification returns an empty directory, the first applyResource
                // call throws MissingDataException.
                String resourceDir = CloseHelper.initProxyNotification(context, message.messageId);
                MarketingNotification notification = (MarketingNotification) message;
                // formatType and effectType must already hold values from applyUserData that fit
                // the table sizes, because they index the tables minus one. For example,
                // formatType 1 selects row 0 of ICON_KEYS.
                int formatIndex = notification.formatType - 1;
                int effectIndex = notification.effectType - 1;
                // Icon keys come from the format row and image keys from the effect row, so each
                // message loads the union of both.
                for (String key : TemplateViewKeys.ICON_KEYS[formatIndex]) {
                    applyResource(resourceDir, notification, key);
                }
                for (String key : TemplateViewKeys.IMAGE_KEYS[effectIndex]) {
                    applyResource(resourceDir, notification, key);
                }
                return;
            default:
                if (context == null) {
                    throw new MissingDataException();
                }
                String popupResourceDir = CloseHelper.initProxyNotification(context, message.messageId);
                PopupMessage popupMessage = (PopupMessage) message;
                int templateIndex = popupMessage.templateType - 1;
                // Every key is checked for an empty directory or key before filtering, but only
                // "popupmain" is looked up, and it must exist. A row without that key leaves
                // imageUrl unset.
                for (String key : TemplateViewKeys.POPUP_KEYS[templateIndex]) {
                    if (TextUtils.isEmpty(popupResourceDir) || TextUtils.isEmpty(key)) {
                        throw new MissingDataException();
                    }
                    if (!"popupmain".equals(key)) {
                        continue;
                    }
                    String path = SmpUtils.findResourceFile(popupResourceDir, key, NotificationDefaults.IMAGE_EXTENSIONS);
                    if (path == null) {
                        throw new FeedbackException();
                    }
                    popupMessage.imageUrl = path;
                }
                return;
        }
    }

    @Override
    public final void applyConfig(Context context, MarketingMessage message, JSONObject json) throws MissingDataException, InvalidReferrerException, FeedbackException {
        switch (this.parseMode) {
            case 0:
                String messageId = message.messageId;
                if (json == null) {
                    throw new MissingDataException();
                }
                MarketingNotification notification = (MarketingNotification) message;
                try {
                    // The ticker is required, and its newlines become spaces: "Sale\nToday"
                    // becomes "Sale Today".
                    notification.ticker = json.getString("ticker").replaceAll("\n", " ");
                    int formatIndex = notification.formatType - 1;
                    int effectIndex = notification.effectType - 1;
                    // Text keys come from the format row, then from the TEXT_KEYS_ALT effect row.
                    // A key present in both rows is simply set twice.
                    for (String key : TemplateViewKeys.TEXT_KEYS[formatIndex]) {
                        applyTextField(notification, json, key);
                    }
                    for (String key : TemplateViewKeys.TEXT_KEYS_ALT[effectIndex]) {
                        applyTextField(notification, json, key);
                    }
                    // Actions are parsed from the top-level JSON and must pass hasValidAction with
                    // "1". If they fail, links stays unassigned and buttons are never parsed.
                    ArrayList actions = FeedbackAction.parseActions(context, messageId, json);
                    if (!FeedbackAction.hasValidAction("1", actions)) {
                        com.bumptech.glide.d_2.logErrorTagged("b", messageId, "fail to parse resource. invalid landing page");
                        throw new FeedbackException();
                    }
                    notification.links = actions;
                    notification.buttons = FeedbackButton.parseButtons(context, messageId, json);
                    return;
                } catch (JSONException e) {
                    com.bumptech.glide.d_2.logErrorTagged("b", messageId, "fail to parse resource. " + e.toString());
                    throw new FeedbackException();
                }
            default:
                String popupMessageId = message.messageId;
                if (json == null) {
                    throw new MissingDataException();
                }
                PopupMessage popupMessage = (PopupMessage) message;
                try {
                    // All popup content lives under a required "pop" object.
                    JSONObject pop = json.getJSONObject("pop");
                    int templateIndex = popupMessage.templateType - 1;
                    for (String key : TemplateViewKeys.BODY_KEYS[templateIndex]) {
                        applyPopupContent(popupMessage, pop, key);
                    }
                    // Buttons are read only when bottomVisible is set, which applyUserData
                    // defaults to true. With the bottom bar hidden, "btn1" and "btn2" are ignored
                    // entirely.
                    if (popupMessage.bottomVisible) {
                        String btn2Text;
                        JSONObject btn1 = pop.getJSONObject("btn1");
                        // Button labels are cut to 10 characters.
                        String btn1Text = btn1.getString("text");
                        if (btn1Text.length() > 10) {
                            btn1Text = btn1Text.substring(0, 10);
                        }
                        popupMessage.btn1Text = btn1Text;
                        // btn1Links is assigned before validation, so after a FeedbackException it
                        // still holds the rejected list.
                        ArrayList btn1Actions = FeedbackAction.parseActions(context, popupMessageId, btn1);
                        popupMessage.btn1Links = btn1Actions;
                        if (!FeedbackAction.hasValidAction("2", btn1Actions)) {
                            com.bumptech.glide.d_2.logErrorTagged("b", popupMessageId, "fail to parse resource. invalid landing page");
                            throw new FeedbackException();
                        }
                        // btn2 is optional. When present, it gets the same ten-character cut and
                        // the same "2" action check as btn1.
                        JSONObject btn2 = pop.optJSONObject("btn2");
                        if (btn2 != null) {
                            String rawBtn2Text = btn2.getString("text");
                            // For example, "Learn more now" becomes "Learn more".
                            btn2Text = rawBtn2Text.length() > 10 ? rawBtn2Text.substring(0, 10) : rawBtn2Text;
                            popupMessage.btn2Text = btn2Text;
                            ArrayList btn2Actions = FeedbackAction.parseActions(context, popupMessageId, btn2);
                            popupMessage.btn2Links = btn2Actions;
                            if (!FeedbackAction.hasValidAction("2", btn2Actions)) {
                                com.bumptech.glide.d_2.logErrorTagged("b", popupMessageId, "fail to parse resource. invalid landing page");
                                throw new FeedbackException();
                            }
                        }
                    }
                    return;
                } catch (JSONException e) {
                    com.bumptech.glide.d_2.logErrorTagged("b", popupMessageId, "invalid resource file. " + e.toString());
                    throw new FeedbackException();
                }
        }
    }

    @Override
    public final void applyUserData(Context context, MarketingMessage message, JSONObject json) throws FeedbackException {
        switch (this.parseMode) {
            case 0:
                // The base class handles the user data first, and its exceptions are not caught
                // here.
                super.applyUserData(context, message, json);
                String messageId = message.messageId;
                MarketingNotification notification = (MarketingNotification) message;
                try {
                    JSONObject data = notification.jsonData;
                    // "f" and "e" are required and come from jsonData, while "icon", "fa" and "fp"
                    // come from the json argument.
                    int formatType = data.getInt("f");
                    notification.formatType = formatType;
                    int effectType = data.getInt("e");
                    notification.effectType = effectType;
                    notification.iconVisible = json.optBoolean("icon", true);
                    JSONObject flipAnim = json.optJSONObject("fa");
                    // For effect 5, the "fp" object and its "e" period are required and the period
                    // must be positive. With {"fp":{"e":0}}, the period is stored as 0 and then
                    // FeedbackException is thrown.
                    if (effectType == 5) {
                        int ePeriod = json.getJSONObject("fp").getInt("e");
                        notification.eFlipPeriod = ePeriod;
                        if (ePeriod <= 0) {
                            com.bumptech.glide.d_2.logErrorTagged("b", messageId, "invalid flipping period");
                            throw new FeedbackException();
                        }
                        if (flipAnim != null) {
                            // optInt gives 0 when "fa" lacks the key.
                            notification.eFlipAnim = flipAnim.optInt("e");
                        }
                    }
                    // Format 3 needs a positive "f" period in the same way, and one message can be
                    // subject to both checks.
                    if (notification.formatType == 3) {
                        int fPeriod = json.getJSONObject("fp").getInt("f");
                        notification.fFlipPeriod = fPeriod;
                        if (fPeriod <= 0) {
                            com.bumptech.glide.d_2.logErrorTagged("b", messageId, "invalid flipping period");
                            throw new FeedbackException();
                        }
                        if (flipAnim != null) {
                            notification.fFlipAnim = flipAnim.optInt("f");
                        }
                    }
                    return;
                } catch (Exception e) {
                    com.bumptech.glide.d_2.logErrorTagged("b", messageId, "invalid userdata. " + e.toString());
                    throw new FeedbackException();
                }
            default:
                super.applyUserData(context, message, json);
                PopupMessage popupMessage = (PopupMessage) message;
                try {
                    // Only the value 1 enables disturb. An absent value defaults to 0, which gives
                    // false.
                    popupMessage.disturb = 1 == json.optInt("disturb", 0);
                    String id = popupMessage.messageId;
                    // Test messages always disturb.
                    if ("test".equals(popupMessage.marketingType) || (id != null && id.toLowerCase().endsWith("test"))) {
                        // For example, the id "Promo_TEST" lowercases to "promo_test" and matches.
                        popupMessage.disturb = true;
                    }
                    JSONObject data = popupMessage.jsonData;
                    // templateType is required. When missing, bottom and close default to visible
                    // and btnalign defaults to 1.
                    popupMessage.templateType = data.getInt("pop");
                    popupMessage.bottomVisible = 1 == data.optInt("bottom", 1);
                    popupMessage.closeVisible = 1 == data.optInt("close", 1);
                    popupMessage.btnAlign = data.optInt("btnalign", 1);
                    JSONObject colors = data.optJSONObject("color");
                    // Without a "color" object, all five colours take fixed ARGB defaults. With
                    // one, any missing, empty or unparsable entry falls back to its own default,
                    // because optString returns an empty string for an absent key.
                    if (colors == null) {
                        popupMessage.colorBg = -328966;
                        popupMessage.colorBottom = -657931;
                        popupMessage.colorBody = -570425344;
                        popupMessage.colorBtnText = -570425344;
                        popupMessage.colorLine = -1644826;
                    } else {
                        popupMessage.colorBg = parseColorOr(-328966, colors.optString("bg"));
                        popupMessage.colorBottom = parseColorOr(-657931, colors.optString("bottom"));
                        popupMessage.colorBody = parseColorOr(-570425344, colors.optString("text"));
                        popupMessage.colorBtnText = parseColorOr(-570425344, colors.optString("btntext"));
                        popupMessage.colorLine = parseColorOr(-1644826, colors.optString("line"));
                    }
                    return;
                } catch (Exception e) {
                    // Failures here are logged as warnings rather than errors, but they still end
                    // as FeedbackException.
                    com.bumptech.glide.d_2.logWarningTagged("b", message.messageId, "invalid userdata. " + e.toString());
                    throw new FeedbackException();
                }
        }
    }
}
