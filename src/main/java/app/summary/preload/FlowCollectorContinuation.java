/*
 * When resumed, this continuation stores the resume value in result and calls
 * MappingFlowCollector.emit again with itself, returning whatever emit returns.
 */
package app.summary.preload;

import app.apptimer.MappingFlowCollector;

public final class FlowCollectorContinuation extends Ga.c_2 {
    public final MappingFlowCollector collector;
    public int label;
    public Object result;

    public FlowCollectorContinuation(MappingFlowCollector collector, Ea.c_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label, so a label of 1 becomes 0x80000001 while the low bits
        // keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
