/*
 * Merges sleep-time and wake-time events from the sleep API into one timestamp-ordered list of
 * records for a time window. Both queries run before either is checked, and unless both succeed
 * only an error is logged and the list comes back empty. Events inside [startTime, endTime) are
 * collected into a map keyed by time, so at most one record per timestamp survives. The map is
 * then flattened and sorted.
 */
package app.velmelin;

import java.util.Comparator;

import app.datetime.DateHelper;
import app.datetime.Moment;
import app.logging2.LogHelper;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.RunestoneSleepApi;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeEventState;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeupEventState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SleepEventSource extends EventSource {
    public final String tag;
    public final RunestoneSleepApi sleepApi;

    public SleepEventSource(RunestoneSleepApi sleepApi) {
        super(sleepApi);
        this.sleepApi = sleepApi;
        this.tag = "VelmelinSleep";
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final ArrayList<SleepingEventRecord> getEvents(long startTime, long endTime) {
        ArrayList events = new ArrayList();
        // Keyed by timestamp, so a later event at the same time replaces an earlier one
        HashMap today = new HashMap();
        ApiResult<List<SleepTime>, CommonCode> sleepTimeResult = sleepApi.getSleepTimes();
        ApiResult<List<WakeTime>, CommonCode> wakeTimeResult = sleepApi.getWakeTimes();
        // One failed query discards the other's data too, since both loops run only when both
        // codes are success.
        if (sleepTimeResult.getCode() == CommonCode.RESULT_SUCCESS &&
                wakeTimeResult.getCode() == CommonCode.RESULT_SUCCESS) {
            for (SleepTime sleepTime : (List<SleepTime>) sleepTimeResult.toSuccess().getData()) {
                SleepTimeEventState state = sleepTime.component1();
                long time = sleepTime.component2();
                if (time >= startTime && time < endTime) {
                    LogHelper logHelper = LogHelper.INSTANCE;
                    LogHelper.infoTagged(this.tag, "sleepEvent : " + time + " " + DateHelper.fromEpochMillis(time) + " " + state);
                    // Sleep states other than these two are logged but never stored, so they
                    // produce no record.
                    if (state == SleepTimeEventState.PROBABLY_ASLEEP)
                        today.put(time, "PROBABLY_ASLEEP");
                    if (state == SleepTimeEventState.BEFORE_WAKEUP_TIME)
                        today.put(time, "BEFORE_WAKEUP_TIME");
                }
            }
            // This loop runs after the sleep loop, so a WAKEUP at the same millisecond as a sleep
            // event overwrites it: PROBABLY_ASLEEP at 1000 followed by WAKEUP at 1000 leaves a
            // single WAKEUP record.
            for (WakeTime wakeTime : (List<WakeTime>) wakeTimeResult.toSuccess().getData()) {
                WakeupEventState wakeupEventState = wakeTime.component1();
                long time = wakeTime.component2();
                if (time >= startTime && time < endTime) {
                    LogHelper logHelper = LogHelper.INSTANCE;
                    LogHelper.infoTagged(this.tag, "wakeupEvent : " + time + " " + DateHelper.fromEpochMillis(time) + " " + wakeupEventState);
                    if (wakeupEventState == WakeupEventState.WAKEUP)
                        today.put(time, "WAKEUP");
                }
            }
        } else {
            String errorMessage = "sleepTimeResult : " + sleepTimeResult.getCode() + ", wakeTimeResult : " + wakeTimeResult.getCode();
            LogHelper.errorTagged(this.tag, errorMessage);
        }
        ArrayList times = new ArrayList(today.size());
        for (Map.Entry entry : (Set<Map.Entry>) today.entrySet()) {
            times.add(new SleepingEventRecord(((Number) entry.getKey()).longValue(), (String) entry.getValue()));
        }
        events.addAll(times);
        // HashMap iteration order is unspecified, so this sort is what makes the returned list
        // ascending, e.g. entries 3000, 1000, 2000 come out as 1000, 2000, 3000.
        events.sort(Comparator.comparingLong(record -> ((SleepingEventRecord) record).timestamp));
        return events;
    }
}
