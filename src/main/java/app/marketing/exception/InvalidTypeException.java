package app.marketing.exception;

/**
 * A message field holds a value of the wrong type. One of the push SDK's message failures (all in
 * this package).
 */
public class InvalidTypeException extends Exception {
    public InvalidTypeException() {
        super();
    }

    public InvalidTypeException(String message) {
        super(message);
    }
}
