package data.repository;

import app.loader.ClosableJobRunner;
import results.ResultBox;

/**
 * Holds the repository, job runner, result box and step label used to re-enter
 * owner.clearRemoteData.
 */
public final class ClearRemoteDataContinuation extends Ga.c_2 {

    public UsageEventRepositoryImpl repo;
    public final UsageEventRepositoryImpl owner;
    
    public int label;
    public Object result;
    public ClosableJobRunner items;
    public ResultBox box;


    public ClearRemoteDataContinuation(UsageEventRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the step number in the lower 31 bits is kept.
        label |= Integer.MIN_VALUE;
        return owner.clearRemoteData(this);
    }

}
