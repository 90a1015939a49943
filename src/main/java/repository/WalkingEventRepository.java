/*
 * Reads walking events over a time span and handles dummy events plus an onboarding flag. The two
 * support checks are plain calls, while the rest suspend.
 */
package repository;

import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel;

public interface WalkingEventRepository {
    boolean isFeatureDeviceSupported();
    boolean isFeatureSupported();
    /**
     * Dummy events go in one by one and are removed together through clearDummyEvents, next to the
     * isDummyDataOn switch.
     */
    Object addDummyEvent(com.samsung.android.forest.domain.model.tornetix.WalkingEventModel walkingEventModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object clearDummyEvents(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Returns the WalkingEventModel list bounded by startTime and endTime.
     */
    Object getEvents(long startTime, long endTime, kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.tornetix.WalkingEventModel>> continuation);

    Object isDummyDataOn(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isOnboardingState(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object setDummyDataOn(boolean on, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setOnboardingState(boolean onboarding, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
