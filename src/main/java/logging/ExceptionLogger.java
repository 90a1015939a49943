package logging;

/**
 * Logs a caught exception of the push SDK as an error: the message begun in prefix, followed by
 * the exception.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.toString());
        com.bumptech.glide.d_2.m(tag, prefix.toString());
    }
}
