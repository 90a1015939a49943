package app.marketing.exception;

/**
 * A marketing message's feedback (display, click, dismiss) could not be sent or recorded. One of
 * the push SDK's message failures (all in this package).
 */
public class FeedbackException extends Exception {
    public FeedbackException() {
        super();
    }

    public FeedbackException(String message) {
        super(message);
    }
}
