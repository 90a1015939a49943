/*
 * Records where AppTimerWidgetRepositoryImpl.storeCandidateData suspended, keeping the candidate
 * string in a field, and calls that method back on resume.
 */
package data.repository;

public final class StepEContinuation extends Ga.c_2 {

    public final AppTimerWidgetRepositoryImpl owner;
    
    public String candidateData;
    public int label;
    public Object result;


    public StepEContinuation(AppTimerWidgetRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit on label signals re-entry.
        label |= Integer.MIN_VALUE;
        return owner.storeCandidateData(null, this);
    }

}
