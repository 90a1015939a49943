package app.testmenu;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.samsung.android.forest.R;
import app.work.impl.ContextHelper;

/**
 * Test-menu entry that adds a plain preference with fixed title and summary strings; it is always
 * enabled.
 */
public final class VolumeMonitorPreference extends TestMenuItem {
    @Override
    public final void addPreference(Context context, PreferenceCategory preferenceCategory) {
        Preference preference = new Preference(context);
        preference.E(context.getString(R.string.test_volumemonitor_title));
        preference.D(context.getString(R.string.test_volumemonitor_summary));
        // Field q gets ContextHelper variant 3, bound to the same context that supplied the
        // strings.
        preference.q = new ContextHelper(context, 3);
        preferenceCategory.J(preference);
    }
    
    @Override
    public final boolean isEnabled() {
        return true;
    }
    
    public VolumeMonitorPreference(String key, String title) {
        super(key, title);
    }
}
