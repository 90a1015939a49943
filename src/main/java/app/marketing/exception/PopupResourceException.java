package app.marketing.exception;

/**
 * A resource (image, layout) of a popup message could not be loaded. One of the push SDK's message
 * failures (all in this package).
 */
public class PopupResourceException extends Exception {
    public PopupResourceException() {
        super();
    }

    public PopupResourceException(String message) {
        super(message);
    }
}
