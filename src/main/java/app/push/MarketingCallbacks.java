package app.push;

/**
 * Hooks of the app into the push SDK's handling of a received marketing message: asked whether
 * marketing messages may be shown, and told when one was received. An app that does not override
 * them lets every message show and is not told.
 */
public interface MarketingCallbacks {
    default boolean isMarketingDisplayEnabled() {
        return true;
    }

    default void marketingMessageReceived() {
        com.bumptech.glide.d_2.logInfoMessage("e", "marketing message received");
    }
}
