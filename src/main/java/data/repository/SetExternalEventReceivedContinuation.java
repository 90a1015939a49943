/*
 * Keeps AppTimerWidgetRepositoryImpl.setExternalEventReceived suspended between steps, holding the
 * events map in a field so it survives the suspension, and re-enters that method on resume.
 */
package data.repository;

import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetExternalEventReceivedContinuation extends ContinuationImpl {

    public final AppTimerWidgetRepositoryImpl owner;
    
    public Map events;
    public int label;
    public Object result;


    /**
     * The caller's continuation serves as completion for the final result.
     */
    public SetExternalEventReceivedContinuation(AppTimerWidgetRepositoryImpl boundary, ContinuationImpl repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resumed call.
        label |= Integer.MIN_VALUE;
        return owner.setExternalEventReceived(null, this);
    }

}
