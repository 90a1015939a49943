/*
 * Carries the suspended state of the static MdePreferenceCategory.updateState. Resuming stores the
 * result and calls it again with the category, a null second argument and this object, which keeps
 * state and enabled across the suspension.
 */
package app.settings;

import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;
import app.timer.ui.CategoryState;

import com.samsung.android.forest.ui.settings.MdePreferenceCategory;

public final class ResumeCategorySummary extends InterceptedContinuation {
    public CategoryState state;
    public boolean enabled;
    public Object result;
    public int label;
    public final MdePreferenceCategory category;

    public ResumeCategorySummary(MdePreferenceCategory category, Continuation continuation) {
        super(continuation);
        this.category = category;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return MdePreferenceCategory.updateState(category, null, this);
    }
}
