package app.marketing.exception;

/**
 * A message's resource description could not be parsed. One of the push SDK's message failures
 * (all in this package).
 */
public class ResourceParseException extends Exception {
    public ResourceParseException() {
        super();
    }

    public ResourceParseException(String message) {
        super(message);
    }
}
