/*
 * Saves what buildCategoryChartItems needs across a suspension: a destination and a target
 * collection, the element in progress, a weekly app usage model and three app data values, plus
 * the result and state. invokeSuspend stores the resume result, sets the sign bit of state while
 * keeping its low bits, and calls buildCategoryChartItems again with two null arguments, passing
 * this object so the saved fields travel with the call.
 */
package app.chart2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.domain.model.usage.WeeklyAppUsageModel;
import com.samsung.android.forest.ui.data.chart.ChartViewAppData;

import java.util.Collection;

// Suspend state of AppUsageChartViewModel.buildCategoryChartItems.
public final class WeeklyUsageContinuation extends ContinuationImpl {
    public Collection destination;
    public Object current;
    public WeeklyAppUsageModel usageModel;
    public ChartViewAppData firstAppData;
    public ChartViewAppData secondAppData;
    public ChartViewAppData thirdAppData;
    public Collection targetCollection;
    public Object result;
    public int state;
    public final AppUsageChartViewModel viewModel;

    public WeeklyUsageContinuation(AppUsageChartViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return viewModel.buildCategoryChartItems(null, null, this);
    }
}
