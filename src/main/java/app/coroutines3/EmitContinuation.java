/*
 * Carries the state of a suspended MappingFlowCollector.emit call. Resuming stores the value, sets
 * the top bit of label, then calls emit again with null and this object.
 */
package app.coroutines3;

import app.apptimer.MappingFlowCollector;

public final class EmitContinuation extends Ga.c_2 {
    public final MappingFlowCollector collector;
    public int label;
    public Object value;

    public EmitContinuation(MappingFlowCollector collector, Ea.c_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
