/*
 * Suspension frame for UsageChartViewModel.fillAppDetails. The list, iterator and two
 * ChartViewAppData fields carry the walk over the apps across each suspension. invokeSuspend saves
 * the resumed value and calls fillAppDetails again with this frame, passing null as the first
 * argument.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.data.chart.ChartViewAppData;

import java.util.Iterator;
import java.util.List;

public final class ChartLoadContinuation extends ContinuationImpl {

    public List list;

    public Object result;

    public int label;
    public final UsageChartViewModel owner;

    public Iterator iterator;

    public ChartViewAppData appData;

    public ChartViewAppData otherAppData;

    public ChartLoadContinuation(UsageChartViewModel usageChartViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = usageChartViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.fillAppDetails(null, this);
    }
}
