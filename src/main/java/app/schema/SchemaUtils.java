package app.schema;

/**
 * String and log helpers of the push SDK (its key, path and error-code strings).
 */
public final class SchemaUtils {
    private SchemaUtils() {
    }

    /** Logs a caught exception as an error: the message begun in prefix, then the exception. */
    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.toString());
        com.bumptech.glide.d_2.logError(tag, prefix.toString());
    }

    /** Key of the index-th entry of a numbered group, e.g. "click_link" and 2 give "click_link2". */
    public static String indexedKey(int index, String prefix) {
        return prefix + index;
    }

    /** A path with a sub-path appended (sub starts with "/"). */
    public static String joinPath(String path, String sub) {
        return path + sub;
    }

    /** The text followed by a separator, before the next item is appended. */
    public static String joinWithSeparator(String text, String separator) {
        return text + separator;
    }

    /** An error code of the push service as text, with a suffix. */
    public static String formatErrorCode(int code, String suffix) {
        return code + suffix;
    }

    /** The start of a log message about an id: prefix, the id, then suffix (more may follow). */
    public static StringBuilder formatWithId(int id, String prefix, String suffix) {
        return new StringBuilder(prefix).append(id).append(suffix);
    }

    /** A message followed by a number, e.g. "Unknown Priority for value " and 7. */
    public static String concat(int value, String message) {
        return message + value;
    }

    /** A message followed by a value, e.g. "... Received: " and the tag found. */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
