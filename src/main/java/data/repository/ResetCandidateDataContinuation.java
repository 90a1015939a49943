/*
 * Holds the suspension state of ExcludedPkgRepository.resetCandidateData and calls that method
 * back with this frame when the coroutine resumes.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetCandidateDataContinuation extends ContinuationImpl {

    public final ExcludedPkgRepository owner;
    
    public int label;
    public Object result;


    /**
     * The caller's continuation becomes the completion resumed after resetCandidateData returns.
     */
    public ResetCandidateDataContinuation(ExcludedPkgRepository boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit on label marks resumption.
        label |= Integer.MIN_VALUE;
        return owner.resetCandidateData(this);
    }

}
