/*
 * Resume frame that re-enters CombinedFlowCollector.emit with the value the suspended call
 * completed with, keeping that value in slot.
 */
package data.repository;

public final class CollectEmitContinuation extends app.coroutine2.InterceptedContinuation {
    public final data.repository.CombinedFlowCollector owner;
    public int result;
    public java.lang.Object slot;

    public CollectEmitContinuation(data.repository.CombinedFlowCollector dependencyHolder, app.coroutine.context.Continuation continuation) {
        super(continuation);
        this.owner = dependencyHolder;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        // Setting the sign bit flags the frame as resumed and leaves the lower bits of result
        // untouched.
        this.result |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
