/*
 * Keeps AppTimerWidgetRepositoryImpl.isRestored suspended between steps, with the persistence
 * session and a flag in fields, and re-enters that method on resume.
 */
package data.repository;

import persistence.PersistenceSession;

public final class StepAContinuation extends Ga.c_2 {

    public final AppTimerWidgetRepositoryImpl owner;
    
    public boolean flag;
    public int label;
    public PersistenceSession session;
    public Object result;


    public StepAContinuation(AppTimerWidgetRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks this as a resume.
        label |= Integer.MIN_VALUE;
        return owner.isRestored(null, this);
    }

}
