package repository;

import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel;

public interface WalkingEventRepository {
    boolean isFeatureDeviceSupported();
    boolean isFeatureSupported();
    /**
     * Dummy events are added one at a time but cleared all together by clearDummyEvents.
     */
    Object addDummyEvent(WalkingEventModel walkingEventModel, Ea.c_2 continuation);

    Object clearDummyEvents(Ea.c_2 continuation);

    Object getEvents(long startTime, long endTime, Ea.c_2 continuation);

    Object isDummyDataOn(Ea.c_2 continuation);

    Object isOnboardingState(Ea.c_2 continuation);

    Object setDummyDataOn(boolean on, Ea.c_2 continuation);

    Object setOnboardingState(boolean onboarding, Ea.c_2 continuation);
}
