package repository;

import com.samsung.android.forest.domain.model.device.DeviceModel;
import app.datetime.Moment;

import java.util.List;
import java.util.Set;

/**
 * Extends SyncableDao, so usage events share its dirty flag and remote-data handling.
 */
public interface UsageEventRepository extends SyncableDao {
    Object deleteUsageEvents_Kefgzpo(int serial, Ea.c_2 continuation);

    /**
     * Removes this serial's events that fall outside start to end; deleteUsageEventsWithin removes
     * those inside instead.
     */
    Object deleteUsageEventsOutsideRange_YteVXko(int serial, Moment start, Moment end, Ea.c_2 continuation);

    Object deleteUsageEventsWithin_YteVXko(int serial, Moment start, Moment end, Ea.c_2 continuation);

    Object downloadUsageEvents(DeviceModel deviceModel, Moment start, Moment end, Ea.c_2 continuation);

    Object fetchUsageEvents(Moment start, Moment end, Set pkgs, Ea.c_2 continuation);

    jc.g_2 getLastEventTime_wLOk4CE(int serial);

    Object getUsageEvents_phks6f8(int serial, Moment start, Moment end, Set pkgs, Ea.c_2 continuation);

    jc.g_2 getUsageStartTime();

    Object insertUsageEvents_ZZIM2_M(int serial, List events, Ea.c_2 continuation);

    jc.g_2 isDummyUsageEventEnabled();

    Object setDummyUsageEventEnabled(boolean enabled, Ea.c_2 continuation);

    Object setUsageStartTime(long time, Ea.c_2 continuation);

    /**
     * Shifts stored event timestamps by offset; the usage start time moves only through
     * shiftUsageStartTime.
     */
    Object shiftUsageEventTimestamp_ZZIM2_M(int serial, long offset, Ea.c_2 continuation);

    Object shiftUsageStartTime(long offset, Ea.c_2 continuation);

    Object uploadUsageEvents(DeviceModel deviceModel, Moment start, Moment end, Set pkgs, Ea.c_2 continuation);
}
