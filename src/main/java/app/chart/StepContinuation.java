/*
 * Suspension frame for OnboardingChecker.shouldShowOnboarding, keeping only the resume label and
 * result. invokeSuspend records the resumed value and re-enters that check with this frame.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final OnboardingChecker owner;

    public StepContinuation(OnboardingChecker onboardingChecker, ContinuationImpl completion) {
        super(completion);
        this.owner = onboardingChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.shouldShowOnboarding(this);
    }
}
