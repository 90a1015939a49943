package app.outcome;

/**
 * The outcome of clearing the push SDK's data: whether it worked and, when not, a bundle with
 * "error_code" and "error_message".
 */
public final class ClearResult {
    public final boolean success;
    public final Object bundle;

    public ClearResult(boolean success, Object bundle) {
        this.success = success;
        this.bundle = bundle;
    }
}
