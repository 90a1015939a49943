package app.velmelin;

import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi;

import java.util.ArrayList;

import app.logging2.LogHelper;

/**
 * Base for sources that read timestamped events from one Velmelin API over a time window;
 * subclasses supply the log tag and the query.
 */
abstract public class EventSource {
    public final SupportedVelmelinApi api;

    public EventSource(SupportedVelmelinApi api) {
        this.api = api;
    }

    abstract public String getTag();
    abstract public ArrayList<SleepingEventRecord> getEvents(long startTime, long endTime);

    /**
     * Any exception from the support check is logged and reported as unsupported, so callers never
     * see it.
     */
    public final boolean isFeatureSupported() {
        try {
            boolean bIsFeatureSupport = api.isFeatureSupportDeviceVelmelin();
            LogHelper logHelper = LogHelper.INSTANCE;
            StringBuilder sbInfoTagged = new StringBuilder();
            sbInfoTagged.append(getTag());
            sbInfoTagged.append(" isFeatureSupportDeviceVelmelin : ");
            sbInfoTagged.append(bIsFeatureSupport);
            LogHelper.infoTagged(getTag(), sbInfoTagged.toString());
            return bIsFeatureSupport;
        } catch (Exception exception) {
            LogHelper.errorTagged(getTag(), exception.getMessage());
            return false;
        }
    }
}
