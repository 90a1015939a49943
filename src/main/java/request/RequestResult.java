package request;

/**
 * The outcome of a push server request (WidgetHelper.sendRequest): success, the HTTP status or the
 * SDK's own error code (1002 no network, 1003 timeout, 1008 invalid request, 1011 auth failure,
 * 1014 interrupted, 1015 invalid response ...), and the response body, if any.
 */
public final class RequestResult {
    public final int code;
    public final boolean success;
    public final Object body;

    public RequestResult(int code, boolean success, Object body) {
        this.code = code;
        this.success = success;
        this.body = body;
    }

    public RequestResult(int code, boolean success) {
        this(code, success, null);
    }
}
