package app.marketing.exception;

/**
 * The push SDK's message database could not be read or written. One of the push SDK's message
 * failures (all in this package).
 */
public class DatabaseException extends Exception {
    public DatabaseException() {
        super();
    }

    public DatabaseException(String message) {
        super(message);
    }
}
