package errors;

/**
 * The JSON body of a push server request could not be built. The sender (WidgetHelper.sendRequest)
 * answers such a request with error 1008 without sending it.
 */
public class ResponseBuildException extends Exception {
    public ResponseBuildException() {
        super();
    }

    public ResponseBuildException(String message) {
        super(message);
    }
}
