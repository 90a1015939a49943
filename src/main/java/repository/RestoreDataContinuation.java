/*
 * Keeps the resumable state for a suspending restore-data validity check.
 */
package repository;

import app.category2.ForestUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of ForestUtils.isValidRestoreData2.
public final class RestoreDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public RestoreDataContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks a resumption. The call passes null and this object, so the
        // check continues from the stored state.
        this.label |= Integer.MIN_VALUE;
        return ForestUtils.isValidRestoreData2(null, this);
    }
}
