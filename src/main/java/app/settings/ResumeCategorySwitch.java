/*
 * Carries the suspended state of MdePreferenceCategory.refreshMdeSwitch. Resuming stores the
 * incoming result and calls that method again with this object, whose enabled, switchPreference
 * and step fields persist across suspensions.
 */
package app.settings;

import androidx.preference.SwitchPreferenceCompat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.settings.MdePreferenceCategory;

public final class ResumeCategorySwitch extends ContinuationImpl {
    public int label;
    public final MdePreferenceCategory category;
    public Object result;
    public boolean enabled;
    public SwitchPreferenceCompat switchPreference;
    public int step;

    public ResumeCategorySwitch(MdePreferenceCategory category, ContinuationImpl continuation) {
        super(continuation);
        this.category = category;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return category.refreshMdeSwitch(this);
    }
}
