/*
 * Routes each emitted value by the type fixed at construction. Type 0 casts values to weekly
 * balancing time models and hands them to the view model's app usage source; any other type casts
 * them to weekly device usage models for the device usage source. A value of the other model class
 * throws ClassCastException. emit never suspends: it returns Unit at once and leaves the
 * continuation untouched.
 */
package app.chart2;

import app.continuation.FlowCollector;
import app.coroutine.context.Continuation;
import app.lang.Unit;

import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel;
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyBalancingTimeModel;

public final class UsageCollector implements FlowCollector {
    public final int type;
    public final AppUsageChartViewModel viewModel;

    public UsageCollector(AppUsageChartViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (type) {
            case 0:
                {
                    WeeklyBalancingTimeModel model = (WeeklyBalancingTimeModel) value;
                    viewModel.appUsageSource.update(model);
                    return Unit.INSTANCE;
                }
            default:
                {
                    WeeklyDeviceUsageModel model = (WeeklyDeviceUsageModel) value;
                    viewModel.deviceUsageSource.update(model);
                    return Unit.INSTANCE;
                }
        }
    }
}
