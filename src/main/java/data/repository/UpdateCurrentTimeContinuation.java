/*
 * Holds TimeRepository.updateCurrentTime's state while it is suspended, keeping the Mutex in a
 * field so it can still be reached after resuming, and re-enters that method.
 */
package data.repository;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateCurrentTimeContinuation extends ContinuationImpl {

    public final TimeRepository owner;
    
    public Mutex mutexOwner;
    public int label;
    public Object result;


    /**
     * The caller's continuation is kept as completion for the final result.
     */
    public UpdateCurrentTimeContinuation(TimeRepository boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume.
        label |= Integer.MIN_VALUE;
        return owner.updateCurrentTime(this);
    }

}
