/*
 * Carries the suspended state of MdePreferenceCategory.updatePrivacyNoticeState. Resuming stores
 * the incoming result in value and re-enters that method with this object, whose preference field
 * persists across the suspension.
 */
package app.settings;

import androidx.preference.Preference;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.samsung.android.forest.ui.settings.MdePreferenceCategory;

public final class ResumeCategoryPreference extends ContinuationImpl {
    public Object value;
    public Preference preference;
    public int label;
    public final MdePreferenceCategory category;

    public ResumeCategoryPreference(MdePreferenceCategory category, ContinuationImpl continuation) {
        super(continuation);
        this.category = category;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit in label marks this re-entry as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return category.updatePrivacyNoticeState(this);
    }
}
