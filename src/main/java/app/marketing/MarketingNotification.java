/*
 * Holds the content of a marketing message shown as a system notification and turns it into a
 * Bundle with string keys. ResourceParser in mode 0 fills its type, text, image and action fields,
 * and toBundle copies them out, including flip-frame data, at most five links and at most three
 * buttons. Display and download are gated on the base class checks plus the notification channel.
 * Display is also refused while a notification with the same displayId is still showing. clear
 * records a final feedback event for a message that the ack database marks as displayed, then runs
 * the base clear.
 */
package app.marketing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import smp.db.AckDatabase;
import app.device.DeviceInfo;
import app.notification2.InAppMessageState;
import app.notification2.PushEvent;
import app.schema.SchemaUtils;

import java.util.ArrayList;

public final class MarketingNotification extends MarketingMessage {
    public String ticker;
    /**
     * Set from the "f" value of the message data. isPassiveType accepts only 1 to 3, and
     * ResourceParser uses this value minus one as a row index into its key tables.
     */
    public int formatType;
    /**
     * Set from the "e" value of the message data and used minus one as a row index in the same
     * way. isPassiveType accepts 1, 2, 4 and 5.
     */
    public int effectType;
    public String contentTitle;
    public String contentText;
    public String subContentText;
    public String largeIconUri;
    public String smallIconUri;
    public String bigPictureUri;
    /**
     * Frame file paths are appended in order by ResourceParser.applyResource for the "flip_f" key.
     * The list is final, so a second pass adds to it rather than replacing it.
     */
    public final ArrayList fFlipPaths = new ArrayList();
    /**
     * Checked to be above zero when formatType is 3.
     */
    public int fFlipPeriod;
    public int fFlipAnim;
    public final ArrayList eFlipPaths = new ArrayList();
    /**
     * Checked to be above zero when effectType is 5.
     */
    public int eFlipPeriod;
    public String bannerUri;
    /**
     * Taken from "icon" in the user data with true as the default, and written out as
     * "noti_big_icon".
     */
    public boolean iconVisible;
    public int eFlipAnim;
    /**
     * Lists of FeedbackAction and FeedbackButton that stay null until applyConfig runs. toBundle
     * skips a list that is null.
     */
    public ArrayList links, buttons;

    public MarketingNotification(int i, String str, String str2, String str3) {
        super(i, str, str2, str3);
    }

    @Override
    public final void clear(Context context) {
        AckDatabase ackDatabase = AckDatabase.open(context);
        // When no handle is returned, no feedback is recorded and the base clear never runs.
        if (ackDatabase == null) {
            com.bumptech.glide.d_2.logError("NotificationManager", "fail to clear. db open fail");
            return;
        }
        InAppMessageState state = ackDatabase.getState(this.messageId);
        String id = this.messageId;
        // Feedback is generated only for a message the database records as displayed. Any other
        // state goes straight to the base clear.
        if (InAppMessageState.DISPLAYED.equals(state)) {
            // With target SDK 31 or higher, the code checks whether the notification is still on
            // screen. If it is still visible, the result is NONE_REACTION. If it is gone with no
            // landing redirect, the result is CLICKED. If it is gone after a redirect, no feedback
            // is recorded.
            if (DeviceInfo.getTargetSdkVersion(context) >= 31) {
                boolean isNotificationVisible = DeviceInfo.isNotificationVisible(context, this.displayId);
                com.bumptech.glide.d_2.logInfoTagged("NotificationManager", id, "clearDisplayedMarketing. visible to user:" + isNotificationVisible + ", isRedirected:" + ackDatabase.isLandingRedirected(id));
                if (isNotificationVisible) {
                    FeedbackManager.addFeedback(context, id, PushEvent.NONE_REACTION, null);
                } else if (!ackDatabase.isLandingRedirected(id)) {
                    FeedbackManager.addFeedback(context, id, PushEvent.CLICKED, null);
                }
            } else {
                // Below SDK 31, visibility is not checked and NONE_REACTION is always recorded.
                com.bumptech.glide.d_2.logInfoTagged("NotificationManager", id, "clearDisplayedMarketing. generate none_reaction feedback");
                FeedbackManager.addFeedback(context, id, PushEvent.NONE_REACTION, null);
            }
        }
        // The database handle stays open across the base clear and is closed only afterwards.
        super.clear(context);
        ackDatabase.close();
    }

    @Override
    public final boolean checkDisplayConditions(Context context) {
        // The checks short-circuit in order, so the visibility lookup runs only after both earlier
        // checks pass.
        return super.checkDisplayConditions(context) && canShowNotification(context, this.channelType) && !DeviceInfo.isNotificationVisible(context, this.displayId);
    }

    @Override
    public final boolean canDownload(Context context) {
        // Unlike checkDisplayConditions, this passes false to checkDisplayTime and ignores whether
        // the notification is already shown.
        return checkOptIn(context) && checkDisplayTime(context, false) && canShowNotification(context, this.channelType);
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("ticker", this.ticker);
        bundle.putInt("f_type", this.formatType);
        bundle.putInt("e_type", this.effectType);
        bundle.putString("content_title", this.contentTitle);
        bundle.putString("content_text", this.contentText);
        bundle.putString("sub_content_text", this.subContentText);
        bundle.putString("small_icon", this.smallIconUri);
        bundle.putString("large_icon", this.largeIconUri);
        bundle.putString("big_picture", this.bigPictureUri);
        bundle.putString("banner", this.bannerUri);
        bundle.putBoolean("noti_big_icon", this.iconVisible);
        ArrayList fPaths = this.fFlipPaths;
        // The period and animation are written only alongside a non-empty path list, so a reader
        // finds no period key when there are no frames.
        if (!fPaths.isEmpty()) {
            bundle.putStringArrayList("f_flip_path", fPaths);
            bundle.putInt("f_flip_period", this.fFlipPeriod);
            bundle.putInt("f_flip_anim", this.fFlipAnim);
        }
        ArrayList ePaths = this.eFlipPaths;
        if (!ePaths.isEmpty()) {
            bundle.putStringArrayList("e_flip_path", ePaths);
            bundle.putInt("e_flip_period", this.eFlipPeriod);
            bundle.putInt("e_flip_anim", this.eFlipAnim);
        }
        if (this.links != null) {
            ArrayList linkUris = new ArrayList();
            // Only the first five links are written. With seven links, indices 0 to 4 get bundles,
            // and links 5 and 6 are dropped along with their targets in link_uris.
            for (int i = 0; i < 5 && i < this.links.size(); i++) {
                FeedbackAction feedbackAction = (FeedbackAction) this.links.get(i);
                bundle.putBundle(SchemaUtils.indexedKey(i, "click_link"), feedbackAction.toBundle());
                String targetLinkUri = feedbackAction.getTarget();
                if (!TextUtils.isEmpty(targetLinkUri)) {
                    linkUris.add(targetLinkUri);
                }
            }
            // The link_uris key is omitted when no written link has a target.
            if (!linkUris.isEmpty()) {
                bundle.putStringArray("link_uris", (String[]) linkUris.toArray(new String[0]));
            }
        }
        if (this.buttons != null) {
            ArrayList buttonLinkUris = new ArrayList();
            // Up to three buttons are written, each as its own bundle under "noti_button0" to
            // "noti_button2". Each bundle holds a title and at most five action bundles.
            for (int j = 0; j < 3 && j < this.buttons.size(); j++) {
                FeedbackButton feedbackButton = (FeedbackButton) this.buttons.get(j);
                String buttonKey = "noti_button" + j;
                Bundle buttonBundle = new Bundle();
                buttonBundle.putString("title", feedbackButton.title);
                for (int i2 = 0; i2 < 5 && i2 < feedbackButton.actions.size(); i2++) {
                    FeedbackAction action = (FeedbackAction) feedbackButton.actions.get(i2);
                    buttonBundle.putBundle(SchemaUtils.indexedKey(i2, "click_link"), action.toBundle());
                }
                bundle.putBundle(buttonKey, buttonBundle);
                for (int i3 = 0; i3 < feedbackButton.actions.size(); i3++) {
                    String target = ((FeedbackAction) feedbackButton.actions.get(i3)).getTarget();
                    if (!TextUtils.isEmpty(target)) {
                        buttonLinkUris.add(target);
                    }
                }
            }
        }
        return bundle;
    }

    @Override
    public final boolean isPassiveType() {
        if (super.isPassiveType()) {
            int i = this.formatType;
            // The result is true only when the base class agrees, the format is 1 to 3, and the
            // effect is 1, 2, 4 or 5. For example, effect 3 or format 4 returns false.
            if (i >= 1 && i <= 3) {
                int i2 = this.effectType;
                return i2 == 1 || i2 == 2 || i2 == 4 || i2 == 5;
            }
        }
        return false;
    }
}
