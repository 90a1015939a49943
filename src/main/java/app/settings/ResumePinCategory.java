/*
 * Carries the suspended state of PinPreferenceCategory.updatePinState. Resuming stores the
 * incoming result and calls that method again with this object, which keeps flag, savedCategory
 * and step between calls.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.settings.PinPreferenceCategory;

public final class ResumePinCategory extends ContinuationImpl {
    public Object result;
    public int label;
    public final PinPreferenceCategory category;
    public boolean flag;
    public PinPreferenceCategory savedCategory;
    public int step;

    public ResumePinCategory(PinPreferenceCategory category, ContinuationImpl continuation) {
        super(continuation);
        this.category = category;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return category.updatePinState(this);
    }
}
