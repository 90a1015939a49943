package app.marketing.exception;

/**
 * A marketing message's referrer is missing or not one the app accepts. One of the push SDK's
 * message failures (all in this package).
 */
public class InvalidReferrerException extends Exception {
    public InvalidReferrerException() {
        super();
    }

    public InvalidReferrerException(String message) {
        super(message);
    }
}
