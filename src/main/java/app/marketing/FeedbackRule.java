/*
 * Plain holder for a key, its creation and update times, and its count, time, frequency and event
 * range rules.
 */
package app.marketing;

import app.device.MarketingTimeRange;

public final class FeedbackRule {
    public String key;
    public long createdTime;
    public long updatedTime;
    public MarketingTimeRange countRule;
    public MarketingTimeRange timeRule;
    public MarketingTimeRange frequencyRule;
    public MarketingTimeRange eventRule;
}
