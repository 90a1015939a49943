package app.marketing.exception;

/**
 * The notification channel for a message could not be created. One of the push SDK's message
 * failures (all in this package).
 */
public class ChannelNotCreatedException extends Exception {
    public ChannelNotCreatedException() {
        super();
    }

    public ChannelNotCreatedException(String message) {
        super(message);
    }
}
