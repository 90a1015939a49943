/*
 * Fetches every walking-related event the API holds and narrows them to the [startTime, endTime)
 * window. Each kept event becomes a record of its timestamp and activity type name, in the order
 * the API returned them.
 */
package app.velmelin;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.VelmelinSmombieApi;
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent;

import java.util.ArrayList;
import java.util.List;

import app.logging2.LogHelper;

public final class WalkingEventSource extends EventSource {
    public final String tag;
    public final VelmelinSmombieApi walkingApi;

    public WalkingEventSource(VelmelinSmombieApi walkingApi) {
        super(walkingApi);
        this.walkingApi = walkingApi;
        this.tag = "VelmelinWalking";
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final ArrayList<SleepingEventRecord> getEvents(long startTime, long endTime) {
        // No bound is passed to the API, so the whole list comes back and all filtering by time
        // happens in the loop below.
        ApiResult<List<SmombieEvent>, CommonCode> result = walkingApi.getAllSmombieEvents();
        ArrayList events = new ArrayList();
        if (result.getCode() == CommonCode.RESULT_SUCCESS) {
            for (SmombieEvent smombieEvent : (List<SmombieEvent>) result.toSuccess().getData()) {
                long time = smombieEvent.getTimestamp();
                if (startTime <= time && time < endTime)
                    events.add(new SleepingEventRecord(smombieEvent.getTimestamp(), smombieEvent.getActivityType().name()));
            }
        } else {
            // A failed call is only logged; the caller gets an empty list, just as when no event
            // falls in the window.
            String errorMessage = "getWalkingEvents : " + result.getCode();
            LogHelper.errorTagged(this.tag, errorMessage);
        }
        return events;
    }
}
