/*
 * Reads driving events in a time range and manages dummy events and an onboarding flag. The two
 * support checks are plain calls, and the rest suspend.
 */
package repository;

import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel;

public interface DrivingEventRepository {
    boolean isFeatureDeviceSupported();
    boolean isFeatureSupported();
    /**
     * Dummy events are added one at a time and cleared all together, alongside the isDummyDataOn
     * switch.
     */
    Object addDummyEvent(com.samsung.android.forest.domain.model.tornetix.DrivingEventModel drivingEventModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object clearDummyEvents(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Returns the driving events between startTime and endTime as a list.
     */
    Object getEvents(long startTime, long endTime, kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.tornetix.DrivingEventModel>> continuation);

    Object isDummyDataOn(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isOnboardingState(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object setDummyDataOn(boolean on, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setOnboardingState(boolean onboarding, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
