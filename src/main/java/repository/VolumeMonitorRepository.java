package repository;

import com.samsung.android.forest.domain.type.VolumeSupportType;
import app.permission.WeekPeriod;

public interface VolumeMonitorRepository  {
    Object getDailyData(Ea.c_2 continuation);

    Object getMonthlyData(Ea.c_2 continuation);

    Object getWeeklyData(WeekPeriod weekPeriod, Ea.c_2 continuation);

    Object isDummyDataOn(Ea.c_2 continuation);

    /**
     * Ear safety uses plain synchronous calls, while the other flags take a continuation.
     */
    boolean isEarSafetyEnabled();

    Object isVolumeMonitorLoud(Ea.c_2 continuation);

    Object isVolumeMonitorOn(Ea.c_2 continuation);

    boolean isVolumeSupported(VolumeSupportType volumeSupportType);

    Object setDummyDataOn(boolean on, Ea.c_2 continuation);

    void setEarSafetyEnabled(boolean enabled);

    void resetVolumeMonitor();

    /**
     * Provider data arrives as a String for daily and weekly only; there is no monthly setter.
     */
    Object setProviderDailyData(String data, Ea.c_2 continuation);

    Object setProviderWeeklyData(String data, Ea.c_2 continuation);

    Object setVolumeMonitorOn(boolean on, Ea.c_2 continuation);
}
