/*
 * Flow that collects the wrapped SwitchedFlow through a CombinedFlowCollector built from the
 * downstream collector, the repository and both lists, so each upstream value passes through that
 * collector before reaching the caller's collector.
 */
package data.repository;

import app.continuation.Flow;

import java.util.List;

public final class CombinedFlow implements Flow {
    public final List createSignature;
    public final AppTimerRepositoryImpl mapper;
    public final List owner;
    public final SwitchedFlow value;

    public CombinedFlow(SwitchedFlow switchedFlow, AppTimerRepositoryImpl context, java.util.List list, java.util.List list2) {
        this.value = switchedFlow;
        this.mapper = context;
        this.owner = list;
        this.createSignature = list2;
    }

    @Override // app.continuation.Flow
    public final java.lang.Object collect(app.continuation.FlowCollector flowcollector, app.coroutine.context.Continuation continuation) {
        Object obj = this.value.collect(new data.repository.CombinedFlowCollector(flowcollector, this.mapper, this.owner, this.createSignature), continuation);
        // The suspension marker is passed through so the caller suspends too; any other completion
        // is reported as Unit.
        return obj == app.coroutines.CoroutineSingletons.COROUTINE_SUSPENDED ? obj : app.lang.Unit.INSTANCE;
    }
}
