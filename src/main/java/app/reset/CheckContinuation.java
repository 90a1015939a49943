/*
 * The continuation object for SettingsSearchIndex.buildInAppSettingsItems. When resumed, it stores
 * the delivered value in result and calls that method again with itself.
 */
package app.reset;

public final class CheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int stage;
    public int index;
    public boolean flag;
    public Object result;
    public int label;
    /**
     * The index whose buildInAppSettingsItems is re-entered each time invokeSuspend runs.
     */
    public final SettingsSearchIndex owner;

    public CheckContinuation(SettingsSearchIndex owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildInAppSettingsItems(this);
    }
}
