package repository;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.device.DeviceModel;

import java.util.List;

/**
 * Combines sync state, change tracking and restore data for app timers.
 */
public interface AppTimerRepository extends SyncableDao, ChangeTrackable, RestoreDataRepository {
    Object deleteBy(int id, Ea.c_2 continuation);

    Object downloadApptimer(DeviceModel deviceModel, Ea.c_2 continuation);

    jc.g_2 getAppTimerBy(int id);

    jc.g_2 getAppTimerList_wLOk4CE(int serial);

    /**
     * Filters by both package names and timer ids for one serial.
     */
    jc.g_2 getAppTimersBy_iSggUko(List pkgNames, List ids, int serial);

    Object getLastTimerInit(Ea.c_2 continuation);

    Object isThereAnyTimerSet_Kefgzpo(int serial, Ea.c_2 continuation);

    Object setAppTimer(AppTimerGroupModel appTimerGroupModel, Ea.c_2 continuation);

    Object setLastTimerInit(long time, Ea.c_2 continuation);

    /**
     * The boolean flag either suspends or resumes the timer with this id.
     */
    Object setSuspendedStatus(int id, boolean suspended, Ea.c_2 continuation);

    Object uploadAppTimer(DeviceModel deviceModel, Ea.c_2 continuation);
}
