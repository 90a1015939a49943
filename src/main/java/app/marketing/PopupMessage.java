/*
 * Holds a marketing message shown as an overlay popup with a body, an optional main image and up
 * to two buttons, and serialises it into a Bundle. ResourceParser in any mode other than 0 fills
 * its fields. canShowPopup gates both display and download, and reports a DISABLE_POPUP_OPTION
 * failure when a needed permission is missing. toBundle merges the link targets of both buttons
 * into one link_uris array.
 */
package app.marketing;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.notification2.PushEvent;
import app.schema.SchemaUtils;

import java.util.ArrayList;

public final class PopupMessage extends MarketingMessage {
    public boolean bottomVisible;
    public boolean closeVisible;
    public Spanned bodyText;
    public String webUrl;
    public String imageUrl;
    /**
     * Lists of FeedbackAction set by ResourceParser.applyConfig. btn2Links stays null when the
     * popup has no "btn2" object or its bottom bar is hidden.
     */
    public ArrayList btn2Links, btn1Links;
    /**
     * Read from "pop" in the message data. isPassiveType accepts 1 to 4, and ResourceParser uses
     * the value minus one as a row index.
     */
    public int templateType;
    public int btnAlign;
    public int colorBg;
    public String btn1Text;
    public String btn2Text;
    public int colorBottom;
    public int colorBody;
    public int colorLine;
    /**
     * Set when the user data "disturb" equals 1, and forced true for test messages.
     */
    public boolean disturb;
    public int colorBtnText;

    /**
     * Each failing check logs and calls reportFailure. So every call to checkDisplayConditions or
     * canDownload that fails here records feedback again.
     */
    public final boolean canShowPopup(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            com.bumptech.glide.d_2.logErrorTagged("k", this.messageId, "cannot show popup : disabled window overlay option");
            reportFailure(context, null, PushEvent.DISABLE_POPUP_OPTION);
            return false;
        }
        // On target SDK 28 or higher, the FOREGROUND_SERVICE permission must also be granted.
        // checkPermission returns 0 for granted.
        if (DeviceInfo.getTargetSdkVersion(context) >= 28 && context.getPackageManager().checkPermission("android.permission.FOREGROUND_SERVICE", context.getPackageName()) != 0) {
            com.bumptech.glide.d_2.logErrorTagged("k", this.messageId, "cannot show popup : disabled fourground service");
            reportFailure(context, null, PushEvent.DISABLE_POPUP_OPTION);
            return false;
        }
        return canShowNotification(context, this.channelType);
    }

    @Override
    public final boolean checkDisplayConditions(Context context) {
        // canShowPopup runs only when the base checks pass, so its failure reports happen only in
        // that case.
        return super.checkDisplayConditions(context) && canShowPopup(context);
    }

    @Override
    public final boolean canDownload(Context context) {
        return checkOptIn(context) && checkDisplayTime(context, false) && canShowPopup(context);
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt("template_type", this.templateType);
        bundle.putBoolean("bottom_visible", this.bottomVisible);
        bundle.putBoolean("close_visible", this.closeVisible);
        bundle.putInt("btn_align", this.btnAlign);
        bundle.putInt("color_bg", this.colorBg);
        bundle.putInt("color_bottom", this.colorBottom);
        bundle.putInt("color_btn_text", this.colorBtnText);
        bundle.putInt("color_body", this.colorBody);
        bundle.putInt("color_line", this.colorLine);
        // Stored as a CharSequence so the spans produced by Html.fromHtml are kept.
        bundle.putCharSequence("body_text", this.bodyText);
        
        bundle.putString("web", this.webUrl);
        bundle.putString("btn1_text", this.btn1Text);
        bundle.putString("btn2_text", this.btn2Text);
        bundle.putString("img_main", this.imageUrl);
        // Targets from both buttons go into one list, button 1 first. For example, three btn1
        // targets and two btn2 targets give five link_uris entries in that order.
        ArrayList linkUris = new ArrayList();
        if (this.btn1Links != null) {
            // Only the first five actions of each button are written, and only those contribute
            // targets.
            for (int i = 0; i < 5 && i < this.btn1Links.size(); i++) {
                FeedbackAction feedbackAction = (FeedbackAction) this.btn1Links.get(i);
                bundle.putBundle(SchemaUtils.indexedKey(i, "btn1_link"), feedbackAction.toBundle());
                String targetLinkUri = feedbackAction.getTarget();
                if (!TextUtils.isEmpty(targetLinkUri)) {
                    linkUris.add(targetLinkUri);
                }
            }
        }
        if (this.btn2Links != null) {
            for (int i2 = 0; i2 < 5 && i2 < this.btn2Links.size(); i2++) {
                FeedbackAction feedbackAction = (FeedbackAction) this.btn2Links.get(i2);
                bundle.putBundle(SchemaUtils.indexedKey(i2, "btn2_link"), feedbackAction.toBundle());
                String targetLinkUri = feedbackAction.getTarget();
                if (!TextUtils.isEmpty(targetLinkUri)) {
                    linkUris.add(targetLinkUri);
                }
            }
        }
        if (!linkUris.isEmpty()) {
            bundle.putStringArray("link_uris", (String[]) linkUris.toArray(new String[0]));
        }
        bundle.putBoolean("disturb", this.disturb);
        return bundle;
    }

    public PopupMessage(int i, String str, String str2, String str3) {
        super(i, str, str2, str3);
    }

    @Override
    public final boolean isPassiveType() {
        if (super.isPassiveType()) {
            int i = this.templateType;
            // Template types 1 to 4 count as passive when the base class agrees. Any other value
            // gives false.
            if (i >= 1 && i <= 4) {
                return true;
            }
        }
        return false;
    }
}
