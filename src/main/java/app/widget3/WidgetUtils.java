package app.widget3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import app.marketing.exception.ChannelNotFoundException;
import app.marketing.exception.PopupResourceException;
import app.notification.NotificationDisplayTracker;
import app.notification.NotificationPoster;
import app.service.SmpPreferences;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.SmpReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and clears marketing messages of one display type: marketing type "1" is a notification,
 * "2" a popup (both {@link NotificationPoster}). Also holds the helpers both use: the click and
 * clear intents that go back to {@link SmpReceiver}, the link bundles of a message, its images and
 * its notification channel.
 */
public abstract class WidgetUtils {
    private static final String ACTION_PREFIX = "com.samsung.android.sdk.smp.";

    /**
     * Removes the message shown under displayId; true when there is nothing left to remove.
     */
    public abstract boolean clearMessage(Context context, int displayId);

    /**
     * Shows a message from its display bundle; the outcome is reported through tracker.
     */
    public abstract void displayMessage(Context context, Bundle bundle, NotificationDisplayTracker tracker);

    /**
     * The display manager of a marketing type code ("1" notification, "2" popup), or null for
     * another code.
     */
    public static WidgetUtils fromTypeCode(String typeCode) {
        if ("1".equals(typeCode)) {
            return new NotificationPoster(NotificationPoster.TYPE_NOTIFICATION);
        }
        if ("2".equals(typeCode)) {
            return new NotificationPoster(1);
        }
        d_2.logError("b", "unknown display type : " + typeCode);
        return null;
    }

    /**
     * The bundles stored under prefix0, prefix1 ... in order, up to the first missing one.
     */
    public static ArrayList<Bundle> collectBundles(String prefix, Bundle bundle) {
        ArrayList<Bundle> result = new ArrayList<>();
        if (bundle == null) {
            return result;
        }
        for (int i = 0; ; i++) {
            Bundle item = bundle.getBundle(prefix + i);
            if (item == null) {
                return result;
            }
            result.add(item);
        }
    }

    /**
     * Decodes an image of the message's downloaded resources.
     */
    public static Bitmap loadBitmap(String path) throws PopupResourceException {
        if (TextUtils.isEmpty(path)) {
            throw new PopupResourceException("image path null");
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new PopupResourceException("fail to decode image : " + path);
        }
        return bitmap;
    }

    /**
     * Makes a display bundle that came through an intent readable here: its nested link bundles
     * are unparcelled with this app's class loader.
     */
    public static void sanitizeBundle(Bundle bundle) {
        bundle.setClassLoader(WidgetUtils.class.getClassLoader());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                sanitizeBundle((Bundle) value);
            }
        }
    }

    /**
     * The id of the notification channel set up for a channel type (1 notice, 2 marketing).
     *
     * @throws ChannelNotFoundException when no such channel was created
     */
    public static String resolveChannelId(Context context, int channelType) throws ChannelNotFoundException {
        String channelId = SmpPreferences.getInstance(context).getChannelId(channelType);
        if (TextUtils.isEmpty(channelId)) {
            throw new ChannelNotFoundException("no channel id for type " + channelType);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
        if (channel == null) {
            throw new ChannelNotFoundException("channel not created : " + channelId);
        }
        return channelId;
    }

    /**
     * A tap on a message: SmpReceiver opens the first link target that works and records the
     * click.
     */
    public static Intent buildMarketingClickIntent(Context context, String mid, boolean isPLink, List<Bundle> links) {
        Intent intent = new Intent(context, SmpReceiver.class);
        intent.setAction(ACTION_PREFIX + "MARKETING_CLICK");
        intent.putExtra("mid", mid);
        intent.putExtra("p_link", isPLink);
        if (links != null) {
            for (int i = 0; i < links.size(); i++) {
                intent.putExtra("click_link" + i, links.get(i));
            }
        }
        return intent;
    }

    /**
     * A message dismissed without a tap: SmpReceiver removes it and records it as ignored.
     */
    public static Intent buildMarketingClearIntent(Context context, String mid, String marketingType, int displayId) {
        Intent intent = new Intent(context, SmpReceiver.class);
        intent.setAction(ACTION_PREFIX + "MARKETING_CLEAR");
        intent.putExtra("mid", mid);
        intent.putExtra("marketingType", marketingType);
        intent.putExtra("display_id", displayId);
        return intent;
    }
}
