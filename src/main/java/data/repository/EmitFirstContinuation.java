/*
 * Holds the resume state of a suspended MappingFlowCollector.emit call and re-enters emit when the
 * coroutine continues.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;

public final class EmitFirstContinuation extends Ga.c_2 {

    public final MappingFlowCollector owner;
    
    public int label;
    public Object result;


    public EmitFirstContinuation(MappingFlowCollector boundary, Ea.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags this call as a resumption.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }

}
