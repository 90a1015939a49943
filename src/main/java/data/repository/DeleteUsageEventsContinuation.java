/*
 * Keeps the state of UsageEventRepositoryImpl.deleteUsageEvents_Kefgzpo between suspension points,
 * including the result box and counters, and re-enters that method when the coroutine continues.
 */
package data.repository;

import results.ResultBox;

public final class DeleteUsageEventsContinuation extends Ga.c_2 {

    public UsageEventRepositoryImpl repo;
    public final UsageEventRepositoryImpl owner;
    
    public int kind;
    public int label;
    public Object result;
    public ResultBox box;
    public Integer value;
    public Object state;


    public DeleteUsageEventsContinuation(UsageEventRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marking label's sign bit flags this as a resumed call.
        label |= Integer.MIN_VALUE;
        return owner.deleteUsageEvents_Kefgzpo(0, this);
    }

}
