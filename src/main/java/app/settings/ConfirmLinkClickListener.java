/*
 * When m is called with a preference, takes one of two paths fixed at construction. With confirm
 * true, it launches an intent carrying only the confirm-link action through the owner's
 * settingsLauncher; otherwise it asks the owner to show the usage permission dialog.
 */
package app.settings;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.m_2;

import app.result.ResultLauncher;

public final class ConfirmLinkClickListener implements m_2 {
    public final boolean confirm;
    public final SettingsFragment owner;
    public final boolean value;

    public ConfirmLinkClickListener(boolean confirm, SettingsFragment owner, boolean value) {
        this.confirm = confirm;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void m(Preference preference) {
        if (confirm) {
            String LINK_TO_CONFIRM = "com.samsung.android.forest.OPEN_LINK_TO_CONFIRM";
            Intent intent = new Intent(LINK_TO_CONFIRM);
            ResultLauncher settingsLauncher = owner.settingsLauncher;
            settingsLauncher.launch(intent);
        } else {
            // value is used only on this path; the confirm path ignores it.
            owner.showUsagePermissionDialog(this.value);
        }
    }
}
