/*
 * Holds one scheduled entry's date and time bounds, plus a screen-on end time compared against
 * System.currentTimeMillis.
 */
package app.receiver2;

import app.device.MarketingTimeRange;

public final class ScreenOnTimeData {
    public MarketingTimeRange startDate;
    public MarketingTimeRange endDate;
    public MarketingTimeRange startTime;
    public MarketingTimeRange endTime;
    public long screenOnEndTime;
}
