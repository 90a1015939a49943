/*
 * Builds one combined flow from three sources: the app timers that the holder's repository reports
 * for a date, the usage packages for this device's serial, and the daily usage for that serial.
 * The constructor only stores the three dependencies. usageFlowFor does all the wiring and is
 * static, taking the instance as its first argument.
 */
package app.timer;

import com.samsung.android.forest.domain.model.device.DeviceSerial;
import flow.CombinedFlow;
import app.continuation.FlowKt;
import holder.AppTimerUseCaseHolder;
import app.pkg.usecase.GetUsagePkgFlowUseCase;
import data.repository.PkgUsageCoroutine;
import repository.AppTimerRepository;
import usage.DailyUsageFlowSource;

public final class AppTimerByPkgSource {
    public final AppTimerUseCaseHolder source;
    public final GetUsagePkgFlowUseCase usageSource;
    public final DailyUsageFlowSource dailySource;

    public AppTimerByPkgSource(AppTimerUseCaseHolder source, GetUsagePkgFlowUseCase usageSource, DailyUsageFlowSource dailySource) {
        this.source = source;
        this.usageSource = usageSource;
        this.dailySource = dailySource;
    }

    public static CombinedFlow usageFlowFor(AppTimerByPkgSource thiz, int date) {
        DeviceSerial.Companion companion = DeviceSerial.Companion;
        // The serial comes from DeviceSerial.Companion and not from date, so only the timer query
        // depends on the date argument.
        int serial = companion.getMY_SERIAL_YA5QEsI();
        return FlowKt.combine(
                ((AppTimerRepository) thiz.source.repository).getAppTimerBy(date),
                thiz.usageSource.getUsagePkgs(serial),
                thiz.dailySource.flowFor(serial),
                new PkgUsageCoroutine(4, 1, null));
    }
}
