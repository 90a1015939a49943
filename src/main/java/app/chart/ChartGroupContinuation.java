/*
 * Suspension frame for UsageChartViewModel.fillAppDetailsMap. The list, iterator and two
 * ChartViewAppData fields keep its loop state across suspensions. invokeSuspend stores the resumed
 * value in result and re-enters fillAppDetailsMap with this frame, passing null as the first
 * argument.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.data.chart.ChartViewAppData;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChartGroupContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final UsageChartViewModel owner;

    public ArrayList list;

    public Iterator iterator;
    public ChartViewAppData appData;

    public ChartViewAppData otherAppData;

    public ChartGroupContinuation(UsageChartViewModel usageChartViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = usageChartViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.fillAppDetailsMap(null, this);
    }
}
