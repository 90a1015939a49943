/*
 * Holds AppTimerRepositoryImpl.uploadAppTimer's state across suspension, with the timer and an
 * index kept in fields, and re-enters that method with this frame when the coroutine continues.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadAppTimerContinuation extends ContinuationImpl {

    public final AppTimerRepositoryImpl owner;
    
    public int index;
    public int label;
    public Object result;
    public Object timer;


    /**
     * The caller's continuation is kept as completion for the result.
     */
    public UploadAppTimerContinuation(AppTimerRepositoryImpl boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume.
        label |= Integer.MIN_VALUE;
        return owner.uploadAppTimer(null, this);
    }

}
