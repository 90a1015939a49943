package app.marketing.exception;

/**
 * A push or marketing message is of a type this app does not handle. One of the push SDK's message
 * failures (all in this package).
 */
public class UnsupportedTypeException extends Exception {
    public UnsupportedTypeException() {
        super();
    }

    public UnsupportedTypeException(String message) {
        super(message);
    }
}
