package app.marketing.exception;

/**
 * A message was not shown because the user is in a do-not-disturb period. One of the push SDK's
 * message failures (all in this package).
 */
public class DoNotDisturbException extends Exception {
    public DoNotDisturbException() {
        super();
    }

    public DoNotDisturbException(String message) {
        super(message);
    }
}
