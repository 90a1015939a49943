/*
 * Always-enabled test menu item that adds one plain Preference to the given category, with its
 * title and summary taken from string resources.
 */
package app.testmenu;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.samsung.android.forest.R;
import android.content.Intent;
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity;

public final class VolumeMonitorPreference extends TestMenuItem {
    @Override
    public final void addPreference(Context context, PreferenceCategory preferenceCategory) {
        // The key and title given to the constructor are not used here. The preference's text
        // comes only from the resources.
        Preference preference = new Preference(context);
        preference.setTitle(context.getString(R.string.test_volumemonitor_title));
        preference.setSummary(context.getString(R.string.test_volumemonitor_summary));
        // A click opens the volume monitor test screen, from the context that supplied the strings.
        preference.setOnPreferenceClickListener(p -> {
            context.startActivity(new Intent(context, TestVolumeMonitorActivity.class));
            // Returning true reports the click as handled.
            return true;
        });
        preferenceCategory.addPreference(preference);
    }
    
    @Override
    public final boolean isEnabled() {
        return true;
    }
    
    /**
     * Both arguments only reach TestMenuItem's fields.
     */
    public VolumeMonitorPreference(String key, String title) {
        super(key, title);
    }
}
