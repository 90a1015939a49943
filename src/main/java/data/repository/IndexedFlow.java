/*
 * A Flow that forwards another flow's values through an IndexedFlowCollector, built from the
 * stored index and a mode chosen by caseIndex. When the upstream suspends, collect returns
 * COROUTINE_SUSPENDED unchanged; otherwise it returns Unit once upstream collection has finished.
 */
package data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import source.SourceFlow;

public final class IndexedFlow implements Flow {
    public final int caseIndex;
    public final Flow flow;
    public final int index;

    public IndexedFlow(Flow flow, int i, int i2) {
        this.caseIndex = i2;
        this.flow = flow;
        this.index = i;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 needs flow to be a SourceFlow, or this cast throws ClassCastException;
                // the collector gets mode 0 here and mode 1 on the default path.
                Object objCollect = ((SourceFlow) this.flow).collect(new IndexedFlowCollector(flowCollector, this.index, 0), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            default:
                Object objCollect2 = this.flow.collect(new IndexedFlowCollector(flowCollector, this.index, 1), continuation);
                return objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect2 : Unit.INSTANCE;
        }
    }
}
