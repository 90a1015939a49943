package app.feedback;

/**
 * A click feedback of another app's push message that is still to be sent: the feedback path the
 * message's link carried (a row of the SDK database's externalfeedback table).
 */
public final class PendingFeedback {
    public final String path;

    public PendingFeedback(String path) {
        this.path = path;
    }
}
