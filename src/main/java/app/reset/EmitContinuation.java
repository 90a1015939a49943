/*
 * The continuation for MappingFlowCollector.emit. Each resumption saves the incoming value in
 * result and calls emit again, passing a null value and this object.
 */
package app.reset;

import app.apptimer.MappingFlowCollector;

public final class EmitContinuation extends Ga.c_2 {
    public Object result;
    public int label;
    public final MappingFlowCollector collector;

    public EmitContinuation(MappingFlowCollector mappingFlowCollector, Ea.c_2 continuation) {
        super(continuation);
        this.collector = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
