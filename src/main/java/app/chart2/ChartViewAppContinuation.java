/*
 * Keeps the locals that buildChartItems needs across a suspension: the item list, its iterator,
 * the current element, two app data values and an index, plus the resume result and state. On
 * resume, invokeSuspend stores the result, marks state and calls buildChartItems again, passing
 * this object so the saved fields travel with the call.
 */
package app.chart2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.data.chart.ChartViewAppData;

import java.util.ArrayList;
import java.util.Iterator;

// Suspend state of AppUsageChartViewModel.buildChartItems.
public final class ChartViewAppContinuation extends ContinuationImpl {
    public ArrayList items;
    public Iterator iterator;
    public Object current;
    public ChartViewAppData firstAppData;
    public ChartViewAppData secondAppData;
    public int index;
    public Object result;
    public int state;
    public final AppUsageChartViewModel viewModel;

    public ChartViewAppContinuation(AppUsageChartViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so a state of 2 becomes Integer.MIN_VALUE + 2.
        this.state |= Integer.MIN_VALUE;
        return viewModel.buildChartItems(null, this);
    }
}
