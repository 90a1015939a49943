/*
 * Wraps three use cases. flowForIndex combines the app timer list, the usage package set and the
 * daily usage for one index into AppTimerUsageModel lists through AppTimerUsageMapper.
 */
package app.timer;

import flow.CombinedFlow;
import app.continuation.FlowKt;
import app.pkg.usecase.GetUsagePkgFlowUseCase;
import usage.DailyUsageFlowSource;

public final class AppTimerUsageSource {
    public final GetAppTimerListUseCase source;
    public final GetUsagePkgFlowUseCase usageSource;
    public final DailyUsageFlowSource dailySource;

    public AppTimerUsageSource(GetAppTimerListUseCase source, GetUsagePkgFlowUseCase usageSource, DailyUsageFlowSource dailySource) {
        this.source = source;
        this.usageSource = usageSource;
        this.dailySource = dailySource;
    }

    /**
     * The same index goes to all three sources. The mapper passed here is kind 0 with a null
     * continuation and empty input fields.
     */
    public final CombinedFlow flowForIndex(int index) {
        return FlowKt.combine(
                this.source.repository.getAppTimerList_wLOk4CE(index),
                this.usageSource.getUsagePkgs(index),
                this.dailySource.flowFor(index),
                new AppTimerUsageMapper(4, 0, null));
    }
}
