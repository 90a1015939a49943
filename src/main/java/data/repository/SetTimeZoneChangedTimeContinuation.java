/*
 * Preserves the Mutex and the time value of TimeRepository.setTimeZoneChangedTime across
 * suspension, so the method still has both after waiting, and re-enters it when the coroutine
 * continues.
 */
package data.repository;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetTimeZoneChangedTimeContinuation extends ContinuationImpl {

    public final TimeRepository owner;
    
    public Mutex mutexOwner;
    public int label;
    public Object result;
    public long time;


    /**
     * The caller's continuation is the completion resumed when the method ends.
     */
    public SetTimeZoneChangedTimeContinuation(TimeRepository boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resumed call.
        label |= Integer.MIN_VALUE;
        return owner.setTimeZoneChangedTime(0L, this);
    }

}
