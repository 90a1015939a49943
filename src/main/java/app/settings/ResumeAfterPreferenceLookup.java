/*
 * Carries the suspended state of SettingsFragment.updateUsageSummary. Resuming stores the incoming
 * result and calls that method again with this object, whose preference and enabled fields persist
 * between calls.
 */
package app.settings;

import androidx.preference.Preference;

import app.coroutine2.InterceptedContinuation;

public final class ResumeAfterPreferenceLookup extends InterceptedContinuation {
    public Object result;
    public Preference preference;
    public int label;
    public final SettingsFragment owner;
    public boolean enabled;

    public ResumeAfterPreferenceLookup(SettingsFragment owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the re-entry as a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SettingsFragment.updateUsageSummary(owner, this);
    }
}
