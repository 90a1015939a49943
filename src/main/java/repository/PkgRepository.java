package repository;

import com.samsung.android.forest.domain.model.device.DeviceModel;
import app.datetime.Moment;

import java.util.List;

public interface PkgRepository extends SyncableDao, ChangeTrackable {
    Object downloadPkgsOnly(String deviceId, Ea.c_2 continuation);

    jc.g_2 getPkgsBy_wLOk4CE(int serial);

    Object insertPkgs_ZZIM2_M(int serial, List pkgs, Ea.c_2 continuation);

    /**
     * Uploads pkgs for deviceModel together with a Moment, while downloads go by String id.
     */
    Object uploadPkgs(DeviceModel deviceModel, Moment moment, List pkgs, Ea.c_2 continuation);
}
