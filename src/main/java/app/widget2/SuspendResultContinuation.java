/*
 * Continuation frame for the suspending persistAndApply call. Each resume stores the result, marks
 * state and calls persistAndApply again with this frame.
 */
package app.widget2;

import app.coroutine2.InterceptedContinuation;

public final class SuspendResultContinuation extends InterceptedContinuation {
    public Object result;
    public final WidgetSettingsViewModel delegate;
    public int state;
    public WidgetSettingsViewModel caller;

    public SuspendResultContinuation(WidgetSettingsViewModel viewModel, InterceptedContinuation completion) {
        super(completion);
        delegate = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // Sets only the top bit and keeps the lower bits of state unchanged.
        state |= Integer.MIN_VALUE;
        return WidgetSettingsViewModel.persistAndApply(delegate, this);
    }
}
