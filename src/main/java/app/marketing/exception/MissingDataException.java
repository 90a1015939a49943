package app.marketing.exception;

/**
 * A push or marketing message lacks data it needs (an id, a field, a resource). One of the push
 * SDK's message failures (all in this package).
 */
public class MissingDataException extends Exception {
    public MissingDataException() {
        super();
    }

    public MissingDataException(String message) {
        super(message);
    }
}
