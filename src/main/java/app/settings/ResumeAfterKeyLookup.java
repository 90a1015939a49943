/*
 * Carries the suspended state of SettingsFragment.scrollToPreference. Each resume stores the
 * incoming result and calls that method again with this object.
 */
package app.settings;

import androidx.preference.v_2;

import app.coroutine2.InterceptedContinuation;

public final class ResumeAfterKeyLookup extends InterceptedContinuation {
    public String key;
    public v_2 target;
    public Object result;
    public int label;
    public final SettingsFragment owner;

    public ResumeAfterKeyLookup(SettingsFragment owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label lets the re-entered method tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return SettingsFragment.scrollToPreference(owner, null, this);
    }
}
