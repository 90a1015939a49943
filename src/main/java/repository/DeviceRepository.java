package repository;

import com.samsung.android.forest.domain.model.device.DeviceModel;
import app.datetime.Moment;

public interface DeviceRepository extends SyncableDao, ChangeTrackable {
    Object downloadDevices(Ea.c_2 continuation);

    /**
     * Devices are looked up here by String id, but by int serial in the other methods.
     */
    Object getDeviceById(String id, Ea.c_2 continuation);

    jc.g_2 getDeviceBySerial_wLOk4CE(int serial);

    jc.g_2 getMyDevice();

    jc.g_2 getTimeZoneBySerial_wLOk4CE(int serial);

    Object notifyUploadComplete(String id, Ea.c_2 continuation);

    Object registerDevice(Ea.c_2 continuation);

    Object requestToUpload(DeviceModel deviceModel, Ea.c_2 continuation);

    Object unregisterDevice(Ea.c_2 continuation);

    /**
     * Four per-serial sync timestamps (app timer, packages, start usage and usage) are each
     * updated separately.
     */
    Object updateAppTimerSyncTime_ZZIM2_M(int serial, Moment moment, Ea.c_2 continuation);

    Object updateDevice(DeviceModel deviceModel, Ea.c_2 continuation);

    Object updatePkgsSyncTime_ZZIM2_M(int serial, Moment moment, Ea.c_2 continuation);

    Object updateStartUsageSyncTime_ZZIM2_M(int serial, Moment moment, Ea.c_2 continuation);

    Object updateUsageSyncTime_ZZIM2_M(int serial, Moment moment, Ea.c_2 continuation);

    Object uploadDevice(Ea.c_2 continuation);
}
