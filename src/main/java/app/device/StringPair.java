/*
 * Holds two MarketingTimeRange values and prints them joined by a hyphen. toString needs both
 * ranges to be non-null.
 */
package app.device;

public final class StringPair {
    public final MarketingTimeRange first;
    public final MarketingTimeRange second;

    public StringPair(MarketingTimeRange marketingTimeRange, MarketingTimeRange marketingTimeRange2) {
        this.first = marketingTimeRange;
        this.second = marketingTimeRange2;
    }

    @Override
    public final String toString() {
        return this.first.toString() + "-" + this.second.toString();
    }
}
