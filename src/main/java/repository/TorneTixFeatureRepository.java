/*
 * Checks feature and device support and reads SleepingEventModel events between two long
 * timestamps.
 */
package repository;

public interface TorneTixFeatureRepository {
    boolean isFeatureDeviceSupported();
    boolean isFeatureSupported();
    Object getEvents(long startTime, long endTime, kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.tornetix.SleepingEventModel>> continuation);
}
