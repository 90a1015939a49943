/*
 * Holds the state of FocusModeRepositoryImpl.clearFocusModeStatus across suspension points,
 * keeping the data source, transaction and a counter in fields, and re-enters that method when the
 * coroutine resumes.
 */
package data.repository;

import app.persistence.PersistenceDataSource;
import persistence.PersistenceTransaction;

public final class ClearFocusModeStatusContinuation extends Ga.c_2 {

    public final FocusModeRepositoryImpl owner;
    
    public int label;
    public PersistenceDataSource persistenceDataSource;
    public Object result;
    public int i;
    public PersistenceTransaction transaction;


    public ClearFocusModeStatusContinuation(FocusModeRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering, the Kotlin convention for flagging a
        // resumed call.
        label |= Integer.MIN_VALUE;
        return owner.clearFocusModeStatus(this);
    }

}
