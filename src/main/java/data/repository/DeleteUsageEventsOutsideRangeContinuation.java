/*
 * Saves the state of UsageEventRepositoryImpl.deleteUsageEventsOutsideRange_YteVXko across
 * suspensions, including the range value and result box, and hands control back to that method on
 * resume.
 */
package data.repository;

import results.ResultBox;

public final class DeleteUsageEventsOutsideRangeContinuation extends Ga.c_2 {

    public UsageEventRepositoryImpl repo;
    public final UsageEventRepositoryImpl owner;
    
    public Aa.s_2 value;
    public int kind;
    public int label;
    public Object result;
    public ResultBox box;
    public Object state;


    public DeleteUsageEventsOutsideRangeContinuation(UsageEventRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set on label tells the re-entered method it is resuming.
        label |= Integer.MIN_VALUE;
        return owner.deleteUsageEventsOutsideRange_YteVXko(0, null, null, this);
    }

}
