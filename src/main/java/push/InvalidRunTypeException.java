package push;

/**
 * A landing-intent builder (AppBridge) was asked for a run type it does not know (neither through
 * a notification nor direct). A programming error, so unchecked.
 */
public class InvalidRunTypeException extends IllegalArgumentException {
    public InvalidRunTypeException() {
        super();
    }

    public InvalidRunTypeException(String message) {
        super(message);
    }
}
