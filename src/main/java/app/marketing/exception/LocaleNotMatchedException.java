package app.marketing.exception;

/**
 * A message has no content for the device's locale. One of the push SDK's message failures (all in
 * this package).
 */
public class LocaleNotMatchedException extends Exception {
    public LocaleNotMatchedException() {
        super();
    }

    public LocaleNotMatchedException(String message) {
        super(message);
    }
}
