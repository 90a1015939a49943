/*
 * Turns a driving-event query into records for the shared EventSource contract. It keeps only
 * events whose time falls in the half-open range [startTime, endTime) and labels each with its
 * driving state's enum name.
 */
package app.velmelin;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.VelmelinDrivingApi;
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent;

import java.util.ArrayList;
import java.util.List;

import app.logging2.LogHelper;

public final class DrivingEventSource extends EventSource {
    public final String tag;
    public final VelmelinDrivingApi drivingApi;

    public DrivingEventSource(VelmelinDrivingApi drivingApi) {
        super(drivingApi);
        this.drivingApi = drivingApi;
        this.tag = "VelmelinDriving";
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final ArrayList<SleepingEventRecord> getEvents(long startTime, long endTime) {
        // Only startTime reaches the API; the loop still checks both bounds, so an event at
        // exactly endTime is dropped (endTime 5000, time 5000 is excluded).
        ApiResult<List<DrivingEvent>, CommonCode> result = drivingApi.getDrivingEvents(startTime);
        ArrayList events = new ArrayList();
        if (result.getCode() == CommonCode.RESULT_SUCCESS) {
            for (DrivingEvent event : (List<DrivingEvent>) result.toSuccess().getData()) {
                long time = event.getTime();
                if (startTime <= time && time < endTime)
                    events.add(new SleepingEventRecord(event.getTime(), event.getDrivingState().name()));
            }
        } else {
            // On failure the result code is logged and an empty list is returned, so callers
            // cannot tell a failed query from a window with no events.
            String errorMessage = "getDrivingEvents : " + result.getCode();
            LogHelper.errorTagged(this.tag, errorMessage);
        }
        return events;
    }
}
