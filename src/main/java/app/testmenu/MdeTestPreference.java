/*
 * Test menu item keyed "MdeTest" with the title "Multi Device Environment". It is always enabled
 * and holds the ServerConfigurer it was built with.
 */
package app.testmenu;

import android.content.Context;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import app.loader.ResumableCoroutine;
import data.repository.ServerConfigurer;
import app.ui.JavaCoroutines;

public final class MdeTestPreference extends TestMenuItem {
    public final ServerConfigurer serverConfigurer;
    public final boolean enabled;


    public MdeTestPreference(ServerConfigurer serverConfigurer) {
        super("MdeTest", "Multi Device Environment");
        this.serverConfigurer = serverConfigurer;
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void addPreference(Context context, PreferenceCategory preferenceCategory) {
        // The switch is not added to the category here. It is handed, together with the context,
        // this item and the category, to a ResumableCoroutine that is passed to
        // JavaCoroutines.launchOnMain.
        SwitchPreference switchPreference = new SwitchPreference(context, null);
        JavaCoroutines.launchOnMain(new ResumableCoroutine(context, this, preferenceCategory, switchPreference, null));
    }
}
