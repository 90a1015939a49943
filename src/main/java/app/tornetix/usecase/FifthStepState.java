/*
 * Carries getLoudLevelThreshold state across a suspension, holding the resumed value and label,
 * and re-enters that method with itself.
 */
package app.tornetix.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FifthStepState extends ContinuationImpl {
    public Object result;
    public int label;
    public final MonthlyLoudLevelUseCase this$0;

    public FifthStepState(MonthlyLoudLevelUseCase monthlyLoudLevelUseCase, Continuation continuation) {
        super(continuation);
        this.this$0 = monthlyLoudLevelUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getLoudLevelThreshold(this);
    }
}
