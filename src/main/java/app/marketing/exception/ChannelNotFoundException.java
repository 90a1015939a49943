package app.marketing.exception;

/**
 * The notification channel a message should be posted to does not exist. One of the push SDK's
 * message failures (all in this package).
 */
public class ChannelNotFoundException extends Exception {
    public ChannelNotFoundException() {
        super();
    }

    public ChannelNotFoundException(String message) {
        super(message);
    }
}
