package app.home2;

import app.coroutine2.InterceptedContinuation;

public final class StateContinuation extends InterceptedContinuation {
    public StateContinuation(HomeParentFragment homeParentFragment, InterceptedContinuation continuation) {
        super(continuation);
        this.this$0 = homeParentFragment;
    }


    public Object result;
    public int label;
    public final HomeParentFragment this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls the static updateSubtitle with this$0 and this object as its continuation.
        return HomeParentFragment.updateSubtitle(this.this$0, this);
    }
}
