/*
 * Resumption state for MidnightAlarmViewModel.resetMidnightAlarm. invokeSuspend keeps the resumed
 * value in result, sets the sign bit of label to flag a resumption, and re-enters
 * resetMidnightAlarm with this object.
 */
package app.apptimer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuggestionFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MidnightAlarmViewModel viewModel;

    public SuggestionFetchContinuation(MidnightAlarmViewModel midnightAlarmViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = midnightAlarmViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resetMidnightAlarm(this);
    }
}
