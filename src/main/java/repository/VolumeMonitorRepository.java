/*
 * Serves volume monitor data as daily lists, weekly models per WeekPeriod and monthly models. It
 * also controls the monitor, ear safety, dummy data and provider-supplied data.
 */
package repository;

import com.samsung.android.forest.domain.type.VolumeSupportType;
import app.permission.WeekPeriod;

public interface VolumeMonitorRepository  {
    /**
     * Daily data comes as an ArrayList of DailyVolumeModel, while weekly and monthly data each
     * come as a single model.
     */
    Object getDailyData(kotlin.coroutines.Continuation<? super java.util.ArrayList<com.samsung.android.forest.domain.model.tornetix.DailyVolumeModel>> continuation);

    Object getMonthlyData(kotlin.coroutines.Continuation<? super com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel> continuation);

    Object getWeeklyData(app.permission.WeekPeriod weekPeriod, kotlin.coroutines.Continuation<? super com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel> continuation);

    Object isDummyDataOn(kotlin.coroutines.Continuation<? super Boolean> continuation);

    /**
     * Ear safety, the support check and reset are plain synchronous calls, while the monitor flags
     * and data go through suspending calls.
     */
    boolean isEarSafetyEnabled();

    Object isVolumeMonitorLoud(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isVolumeMonitorOn(kotlin.coroutines.Continuation<? super Boolean> continuation);

    boolean isVolumeSupported(VolumeSupportType volumeSupportType);

    Object setDummyDataOn(boolean on, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    void setEarSafetyEnabled(boolean enabled);

    void resetVolumeMonitor();

    /**
     * Provider data arrives as a String, and only for daily and weekly, since monthly data has no
     * setter here.
     */
    Object setProviderDailyData(String data, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setProviderWeeklyData(String data, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setVolumeMonitorOn(boolean on, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
