/*
 * Keeps an AppTimerSuggestionModel, the result and the state word for
 * TopUsageInsightUseCase.getInsight across a suspension, and calls getInsight again with itself on
 * resume.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation of TopUsageInsightUseCase.getInsight.
public final class SuggestionContinuation extends ContinuationImpl {
    public AppTimerSuggestionModel suggestion;
    public Object result;
    public int state;
    public final TopUsageInsightUseCase source;

    public SuggestionContinuation(TopUsageInsightUseCase source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state so the re-entered getInsight is treated as a resume of the
        // saved step.
        this.state |= Integer.MIN_VALUE;
        return this.source.getInsight(this);
    }
}
