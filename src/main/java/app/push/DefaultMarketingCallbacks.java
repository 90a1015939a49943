package app.push;

/**
 * The hooks the push services pass when the app registers none: the defaults of
 * {@link MarketingCallbacks} (messages may be shown; their arrival is only logged).
 */
public final class DefaultMarketingCallbacks implements MarketingCallbacks {
}
