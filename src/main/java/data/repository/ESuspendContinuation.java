/*
 * Holds the state of AppTimerRepositoryImpl.safeExecute while it is suspended and re-enters
 * safeExecute with this frame when the coroutine continues.
 */
package data.repository;

import results.ResultBox;

public final class ESuspendContinuation extends Ga.c_2 {

    public final AppTimerRepositoryImpl owner;
    
    public Object state;
    public AppTimerRepositoryImpl repo;
    public int label;
    public ResultBox box;
    
    public ESuspendContinuation(AppTimerRepositoryImpl repo, Ga.c_2 boundary) {
        super(boundary);
        this.owner = repo;
    }

    public Object result;



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags label with its sign bit so the call counts as a resume.
        label |= Integer.MIN_VALUE;
        return owner.safeExecute(null, null, this);
    }

}
