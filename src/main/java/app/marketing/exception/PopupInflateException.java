package app.marketing.exception;

/**
 * The view of a popup message could not be inflated. One of the push SDK's message failures (all
 * in this package).
 */
public class PopupInflateException extends Exception {
    public PopupInflateException() {
        super();
    }

    public PopupInflateException(String message) {
        super(message);
    }
}
