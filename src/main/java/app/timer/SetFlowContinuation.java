/*
 * Saves a value and a package set for UsageHelper.updateAffectedAppTimerGroups while it is
 * suspended, and on resume calls that method again with itself.
 */
package app.timer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.apptimer2.UsageHelper;

import java.util.Set;

// Continuation of UsageHelper.updateAffectedAppTimerGroups.
public final class SetFlowContinuation extends ContinuationImpl {
    public Object value;
    public Set pkgs;
    public Object result;
    public int state;
    public final UsageHelper source;

    public SetFlowContinuation(UsageHelper source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of state marks the call as a resume, not a fresh start.
        this.state |= Integer.MIN_VALUE;
        return this.source.updateAffectedAppTimerGroups(null, this);
    }
}
