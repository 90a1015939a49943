package repository;

public interface TimeTrackingRepository {
    jc.g_2 getCurrentTime();
    Object getSystemBootTime(Ea.c_2  continuation);
    jc.g_2 getTimeZoneChangedTime();
    Object getTimeZoneId(Ea.c_2  continuation);
    Object setSystemBootTime(long time, Ea.c_2  continuation);
    Object setTimeZoneChangedTime(long time, Ea.c_2  continuation);
    Object setTimeZoneId(String id, Ea.c_2  continuation);
    /**
     * Shifts the stored time-zone change time by millis instead of replacing it the way
     * setTimeZoneChangedTime does.
     */
    Object shiftTimeZoneChangedTime(long millis, Ea.c_2 continuation);
    Object updateCurrentTime(Ea.c_2  continuation);
}
