/*
 * Tracks the current time and the time-zone change time as Flows, and stores the boot time and
 * time-zone id. It also offers setters, a shift and an update call.
 */
package repository;

public interface TimeTrackingRepository {
    kotlinx.coroutines.flow.Flow<app.datetime.Moment> getCurrentTime();
    Object getSystemBootTime(kotlin.coroutines.Continuation<? super Long> continuation);
    kotlinx.coroutines.flow.Flow<Long> getTimeZoneChangedTime();
    Object getTimeZoneId(kotlin.coroutines.Continuation<? super String> continuation);
    Object setSystemBootTime(long time, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object setTimeZoneChangedTime(long time, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object setTimeZoneId(String id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    /**
     * Moves the stored time-zone change time by millis, whereas setTimeZoneChangedTime replaces it
     * outright.
     */
    Object shiftTimeZoneChangedTime(long millis, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object updateCurrentTime(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
