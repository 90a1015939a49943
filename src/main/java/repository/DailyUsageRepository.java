package repository;

import com.samsung.android.forest.domain.model.pkg.PkgSet;
import app.datetime.Moment;
import app.datetime.TimeSpan;

public interface DailyUsageRepository {
    /**
     * serial is an int here, as in the device-keyed methods of DeviceRepository.
     */
    public abstract Object getOrUpdateDailyUsageData_BqouAPc(int serial, Moment moment, TimeSpan timeSpan, PkgSet pkgSet, Oa.k_2 function, Ea.c_2 continuation);

}
