package app.marketing;

import android.content.Context;
import android.content.Intent;

import app.marketing.exception.FeedbackException;

/**
 * Turns a feedback action into an intent and sends it. buildIntent may refuse by throwing.
 */
public interface FeedbackIntentHandler {
    void dispatch(Context context, String fbid, Intent intent, String source, boolean viaExternalPackage);

    Intent buildIntent(Context context, String fbid, FeedbackAction action, Intent baseIntent, boolean customScheme) throws FeedbackException;

    void prepareIntent(Intent intent);
}
