/*
 * Tracks DrivingEventRepository.getEvents while it is suspended; the start and end bounds are kept
 * in fields so they are still available after the coroutine resumes.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import repository.DrivingEventRepository;

public final class GetEventsContinuation extends ContinuationImpl {

    public final DrivingEventRepository owner;
    
    public int label;
    public long start;
    public long end;
    public Object result;


    public GetEventsContinuation(DrivingEventRepository boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit signals that getEvents is being resumed, not started.
        label |= Integer.MIN_VALUE;
        return owner.getEvents(0, 0, this);
    }

}
