package app.push;

import com.bumptech.glide.d_2;

/**
 * The hooks used when the app registers none: marketing messages may be shown, and their arrival
 * is only logged.
 */
public final class DefaultMarketingCallbacks implements MarketingCallbacks {
    @Override
    public boolean isMarketingDisplayEnabled() {
        return true;
    }

    @Override
    public void marketingMessageReceived() {
        d_2.O("e", "marketing message received");
    }
}
