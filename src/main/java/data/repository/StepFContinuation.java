/*
 * Records where AppTimerWidgetRepositoryImpl.changeWidgetId2 suspended, keeping the restore map
 * and old and new ids in fields, and calls that method back on resume.
 */
package data.repository;

import java.util.Map;

public final class StepFContinuation extends Ga.c_2 {

    public final AppTimerWidgetRepositoryImpl owner;
    
    public int label;
    public Map restoreMap;
    public Object result;
    public int oldId;
    public int newId;


    public StepFContinuation(AppTimerWidgetRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label signals a re-entry.
        label |= Integer.MIN_VALUE;
        return owner.changeWidgetId2(0, 0, this);
    }

}
