/*
 * Carries the suspended state of SettingsFragment.updateTestMenu. Resuming stores the result and
 * re-enters that method with this object.
 */
package app.settings;

import app.coroutine2.InterceptedContinuation;

public final class ResumeAfterRegistration extends InterceptedContinuation {
    public Object result;
    public int label;
    public final SettingsFragment owner;

    public ResumeAfterRegistration(SettingsFragment owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the re-entry as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return SettingsFragment.updateTestMenu(owner, this);
    }
}
