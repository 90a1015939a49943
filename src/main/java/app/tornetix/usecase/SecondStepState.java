/*
 * Carries hasRecentWalking across a suspension; on resumption it stores the value, sets the sign
 * bit of label and calls that method again with itself.
 */
package app.tornetix.usecase;

import app.coroutine2.InterceptedContinuation;

public final class SecondStepState extends InterceptedContinuation {
    public Object result;
    public int label;
    public final WalkingStateUseCase this$0;

    public SecondStepState(WalkingStateUseCase walkingStateUseCase, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = walkingStateUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasRecentWalking(this);
    }
}
