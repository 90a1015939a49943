package data.repository;

import locking.MutexOwner;

/**
 * Holds the time, mutex owner and step label used to re-enter owner.setTimeZoneChangedTime.
 */
public final class SetTimeZoneChangedTimeContinuation extends Ga.c_2 {

    public final TimeRepository owner;
    
    public MutexOwner mutexOwner;
    public int label;
    public Object result;
    public long time;


    public SetTimeZoneChangedTimeContinuation(TimeRepository boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the step number is kept.
        label |= Integer.MIN_VALUE;
        return owner.setTimeZoneChangedTime(0L, this);
    }

}
