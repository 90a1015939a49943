/*
 * Looks up the chart data for one week of the dashboard. e creates a fresh instance holding the UI
 * state and a flag, then runs invokeSuspend directly. The week is found by offsetting the current
 * week's start, using the captured week index and the page count. The chart is then read from
 * chartDataMap by usage type, week start and flag.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageType;

import app.datetime.Moment;
import model.ChartData;
import app.dashboard2.DashboardData;
import app.dashboard2.DashboardKey;
import app.dashboard2.DashboardUiState;
import app.registry.ContentUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FilterContinuation extends SuspendLambda implements Oa.o_2 {
    public final int $weekIndex;
    public final UsageType $usageType;
    public DashboardUiState L$0;
    public boolean Z$0;

    public FilterContinuation(int i, Continuation continuation, UsageType usageType) {
        // Arity 3: the UI state, the flag and the continuation.
        super(3, continuation);
        this.$weekIndex = i;
        this.$usageType = usageType;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        DashboardUiState dashboardUiState = (DashboardUiState) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        FilterContinuation filterContinuation = new FilterContinuation(this.$weekIndex, (Continuation) obj3, this.$usageType);
        filterContinuation.L$0 = dashboardUiState;
        filterContinuation.Z$0 = booleanValue;
        return filterContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(obj);
        DashboardUiState dashboardUiState = this.L$0;
        boolean z = this.Z$0;
        Moment startOfWeek = dashboardUiState.dashboardData.today.startOfWeek();
        int size = dashboardUiState.pageState.pages.size();
        // The offset is weekIndex - pages + 1, so the last page maps to the current week. With 5
        // pages, index 4 gives +0 weeks and index 0 gives -4.
        Moment weekStart = startOfWeek.plusWeeks(this.$weekIndex - size + 1);
        DashboardData dashboardData = dashboardUiState.dashboardData;
        // The key combines the captured usage type, the computed week start and the flag received
        // in e.
        return (ChartData) dashboardData.chartDataMap.get(new DashboardKey(this.$usageType, weekStart, z));
    }
}
