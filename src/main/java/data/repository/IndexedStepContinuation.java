package data.repository;

/**
 * Holds the step label and result used to re-enter owner.configureServerUrls.
 */
public final class IndexedStepContinuation extends Ga.c_2 {

    public final ServerConfigurer owner;
    
    public int label;
    public Object result;


    public IndexedStepContinuation(ServerConfigurer boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the step number is kept.
        label |= Integer.MIN_VALUE;
        return owner.configureServerUrls(0, this);
    }

}
