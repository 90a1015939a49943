package app.logging;

/**
 * Implemented by classes that supply their own tag for log output.
 */
public interface HasLogTag {
    /**
     * @return the tag used when logging.
     */
    String getLogTag();
}
