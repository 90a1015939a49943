package app.push;

/**
 * Hooks of the app into the push SDK's handling of a received marketing message: asked whether
 * marketing messages may be shown, and told when one was received.
 */
public interface MarketingCallbacks {
    boolean isMarketingDisplayEnabled();

    void marketingMessageReceived();
}
