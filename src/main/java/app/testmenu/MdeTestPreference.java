package app.testmenu;

import android.content.Context;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import gc.D_2;
import gc.N_2;
import app.loader.ResumableCoroutine;
import app.tracking.AppUpdateUseCase;

public final class MdeTestPreference extends TestMenuItem {
    public final AppUpdateUseCase dataSource;
    public final boolean enabled;


    public MdeTestPreference(AppUpdateUseCase appUpdateUseCase) {
        super("MdeTest", "Multi Device Environment");
        this.dataSource = appUpdateUseCase;
        // Always true; nothing in this class changes it.
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void addPreference(Context context, PreferenceCategory preferenceCategory) {
        SwitchPreference switchPreference = new SwitchPreference(context, null);
        // The switch is not added to the category here; that is left to the launched
        // ResumableCoroutine, so it may appear later.
        D_2.y(D_2.b(N_2.a), null, null, new ResumableCoroutine(context, this, preferenceCategory, switchPreference, null), 3);
    }
}
