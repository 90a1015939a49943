package app.marketing;

import android.content.Context;
import android.content.Intent;

import app.marketing.exception.FeedbackException;

/**
 * How a message's link becomes its landing intent: prepareIntent sets the launch flags,
 * putLandingExtras adds the click feedback extras, and getRedirectIntent gives the url through the
 * push server's redirection (null for none); it may refuse by throwing.
 */
public interface FeedbackIntentHandler {
    void putLandingExtras(Context context, String fbid, Intent intent, String linkType, boolean fromNotification);

    Intent getRedirectIntent(Context context, String fbid, FeedbackAction action, Intent baseIntent, boolean withSmpPk) throws FeedbackException;

    void prepareIntent(Intent intent);
}
