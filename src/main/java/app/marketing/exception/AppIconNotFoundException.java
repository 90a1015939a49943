package app.marketing.exception;

/**
 * The app icon a notification should show could not be found. One of the push SDK's message
 * failures (all in this package).
 */
public class AppIconNotFoundException extends Exception {
    public AppIconNotFoundException() {
        super();
    }

    public AppIconNotFoundException(String message) {
        super(message);
    }
}
