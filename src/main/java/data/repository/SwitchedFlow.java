/*
 * A Flow over a SourceFlow: collect hands every value to a MappingFlowCollector that wraps the
 * downstream collector, with the collector's mode chosen from caseIndex. The result follows the
 * suspend convention: COROUTINE_SUSPENDED goes back to the caller untouched so it can suspend, and
 * any other return means upstream collection has finished, reported as Unit.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import source.SourceFlow;

public final class SwitchedFlow implements Flow {
    /**
     * Set at construction and never changed; it only selects the MappingFlowCollector mode and
     * never alters the source.
     */
    public final int caseIndex;
    public final SourceFlow flow;

    public SwitchedFlow(SourceFlow flow, int i) {
        this.caseIndex = i;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Cases 0 to 4 give modes 8 to 12 (caseIndex plus 8) and cases 5 to 9 give modes 14 to 18
        // (caseIndex plus 9), so mode 13 is never chosen; for example, caseIndex 6 gives 15.
        switch (this.caseIndex) {
            case 0:
                // A new collector is built on each collect call, so separate collections never
                // share one.
                Object objCollect = this.flow.collect(new MappingFlowCollector(flowCollector, 8), continuation);
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                // An identity check against the singleton is enough to detect suspension.
                return objCollect == obj ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.flow.collect(new MappingFlowCollector(flowCollector, 9), continuation);
                Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect2 == obj2 ? objCollect2 : Unit.INSTANCE;
            case 2:
                Object objCollect3 = this.flow.collect(new MappingFlowCollector(flowCollector, 10), continuation);
                Object obj3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect3 == obj3 ? objCollect3 : Unit.INSTANCE;
            case 3:
                Object objCollect4 = this.flow.collect(new MappingFlowCollector(flowCollector, 11), continuation);
                Object obj4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect4 == obj4 ? objCollect4 : Unit.INSTANCE;
            case 4:
                Object objCollect5 = this.flow.collect(new MappingFlowCollector(flowCollector, 12), continuation);
                Object obj5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect5 == obj5 ? objCollect5 : Unit.INSTANCE;
            case 5:
                Object objCollect6 = this.flow.collect(new MappingFlowCollector(flowCollector, 14), continuation);
                Object obj6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect6 == obj6 ? objCollect6 : Unit.INSTANCE;
            case 6:
                Object objCollect7 = this.flow.collect(new MappingFlowCollector(flowCollector, 15), continuation);
                Object obj7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect7 == obj7 ? objCollect7 : Unit.INSTANCE;
            case 7:
                Object objCollect8 = this.flow.collect(new MappingFlowCollector(flowCollector, 16), continuation);
                Object obj8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect8 == obj8 ? objCollect8 : Unit.INSTANCE;
            case 8:
                Object objCollect9 = this.flow.collect(new MappingFlowCollector(flowCollector, 17), continuation);
                Object obj9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect9 == obj9 ? objCollect9 : Unit.INSTANCE;
            case 9:
                Object objCollect10 = this.flow.collect(new MappingFlowCollector(flowCollector, 18), continuation);
                Object obj10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect10 == obj10 ? objCollect10 : Unit.INSTANCE;
            // Any caseIndex outside 0 to 9, negative values included, lands here and uses mode 20,
            // so mode 19 is never chosen either.
            default:
                Object objCollect11 = this.flow.collect(new MappingFlowCollector(flowCollector, 20), continuation);
                Object obj11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return objCollect11 == obj11 ? objCollect11 : Unit.INSTANCE;
        }
    }
}
