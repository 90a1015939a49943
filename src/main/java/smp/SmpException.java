package smp;

/**
 * A push SDK failure that carries the SDK's error code ("SMP_0401", "SMP_0103" ...) besides its
 * message; the code is what the SDK reports in its init-failure broadcast.
 */
public class SmpException extends Exception {
    public final String code;

    public SmpException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + getMessage();
    }
}
