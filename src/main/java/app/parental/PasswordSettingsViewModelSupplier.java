/*
 * Returns a ViewModel-related object from a PasswordSettingsActivity on each invoke call. The kind
 * fixed at construction chooses which one.
 */
package app.parental;

import kotlin.jvm.functions.Function0;

import com.samsung.android.forest.ui.settings.password.PasswordSettingsActivity;

public final class PasswordSettingsViewModelSupplier implements Function0<Object> {
    public final int kind;
    public final PasswordSettingsActivity activity;

    public PasswordSettingsViewModelSupplier(PasswordSettingsActivity passwordSettingsActivity, int i) {
        this.kind = i;
        this.activity = passwordSettingsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PasswordSettingsActivity passwordSettingsActivity = this.activity;
        // Kind 0 or 3 yields the default factory, 1 or 4 yields the ViewModelStore, and 2 plus
        // every unlisted value, such as 5, yields the default creation extras.
        switch (i) {
            case 0:
            case 3:
                return passwordSettingsActivity.getDefaultViewModelProviderFactory();
            case 1:
            case 4:
                return passwordSettingsActivity.getViewModelStore();
            case 2:
            default:
                return passwordSettingsActivity.getDefaultViewModelCreationExtras();
        }
    }
}
