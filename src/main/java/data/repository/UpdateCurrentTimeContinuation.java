package data.repository;

import locking.MutexOwner;

/**
 * Holds the mutex owner and step label used to re-enter owner.updateCurrentTime.
 */
public final class UpdateCurrentTimeContinuation extends Ga.c_2 {

    public final TimeRepository owner;
    
    public MutexOwner mutexOwner;
    public int label;
    public Object result;


    public UpdateCurrentTimeContinuation(TimeRepository boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the step number in the lower bits is kept.
        label |= Integer.MIN_VALUE;
        return owner.updateCurrentTime(this);
    }

}
