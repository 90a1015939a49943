/*
 * On resumption, stores the delivered value, flags label with its sign bit and calls
 * DrivingStateUseCase.invoke again with this object as its continuation.
 */
package app.tornetix.usecase;

import app.coroutine2.InterceptedContinuation;

/**
 * Holds the state of the use case's invoke across a suspension.
 */
public final class FirstStepState extends InterceptedContinuation {
    public Object result;
    public int label;
    public final DrivingStateUseCase this$0;

    public FirstStepState(DrivingStateUseCase drivingStateUseCase, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = drivingStateUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value delivered on resumption so invoke can read it after re-entry.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke(this);
    }
}
