/*
 * Carries the locals of UsageEventRepositoryImpl.clearRemoteData across suspensions, keeping the
 * runner and result box in fields, and calls back into that method when resumed.
 */
package data.repository;

import app.loader.ClosableJobRunner;
import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearRemoteDataContinuation extends ContinuationImpl {

    public UsageEventRepositoryImpl repo;
    public final UsageEventRepositoryImpl owner;
    
    public int label;
    public Object result;
    public ClosableJobRunner items;
    public Result box;


    /**
     * The caller's continuation becomes the completion that receives the final result.
     */
    public ClearRemoteDataContinuation(UsageEventRepositoryImpl boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit on label flags the re-entry as a resume.
        label |= Integer.MIN_VALUE;
        return owner.clearRemoteData(this);
    }

}
