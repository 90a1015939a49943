/*
 * Wraps the flow of an ObservableStatus so that collecting it sends each upstream value through a
 * MappingFlowCollector, which forwards to the caller's collector. The index fixed at construction
 * picks the mode passed to that collector. collect returns the suspension marker unchanged if the
 * upstream collection suspends, and Unit once it completes.
 */
package app.goal;

import lang.Unit;

import app.apptimer.MappingFlowCollector;

import app.continuation.Flow;
import app.continuation.FlowCollector;
import app.continuation.ObservableStatus;

import app.coroutine.context.Continuation;

import app.coroutines.CoroutineSingletons;

public final class MappedFlow implements Flow {
    public final int index;
    public final ObservableStatus upstream;

    public MappedFlow(ObservableStatus observableStatus, int index) {
        this.index = index;
        this.upstream = observableStatus;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Index 0 maps to mode 1 and index 1 to mode 2; any other index, such as 2 or -1, maps to
        // mode 3.
        switch (this.index) {
            case 0:
                MappingFlowCollector mappingFlowCollector = new MappingFlowCollector(flowCollector, 1);
                Object collect = this.upstream.flow.collect(mappingFlowCollector, continuation);
                // Passing COROUTINE_SUSPENDED back lets the caller suspend as well; any other
                // upstream result is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            case 1:
                MappingFlowCollector mappingFlowCollector2 = new MappingFlowCollector(flowCollector, 2);
                Object collect2 = this.upstream.flow.collect(mappingFlowCollector2, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            default:
                MappingFlowCollector mappingFlowCollector3 = new MappingFlowCollector(flowCollector, 3);
                Object collect3 = this.upstream.flow.collect(mappingFlowCollector3, continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
        }
    }
}
