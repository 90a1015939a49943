package app.marketing.exception;

/**
 * A message gives no locale for its content. One of the push SDK's message failures (all in this
 * package).
 */
public class MissingLocaleException extends Exception {
    public MissingLocaleException() {
        super();
    }

    public MissingLocaleException(String message) {
        super(message);
    }
}
