/*
 * Continuation object for ParentalCareChecker.isMinor. It holds the owner, the caller's
 * completion, and the fields that method reads back when resumed.
 */
package app.forest.state;

import result.ResultBox;

import app.coroutine2.InterceptedContinuation;

/**
 * Continuation state for {@link ParentalCareChecker#isMinor}.
 */
public final class SuspendStepTwo extends InterceptedContinuation {

    public Boolean flagValue;
    public ResultBox target;
    public Object result;
    public int stateBits;

    public final ParentalCareChecker owner;

    public SuspendStepTwo(ParentalCareChecker owner, InterceptedContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of stateBits before calling back into
        // isMinor with this object.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.isMinor(this);
    }
}
