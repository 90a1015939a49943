/*
 * Reacts to edits in a PasswordInputFragment's text fields, and the kind chosen at construction
 * decides what happens after each change. Only afterTextChanged does any work; the before and
 * during callbacks return at once for every kind.
 */
package app.parental;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.JavaCoroutines;

import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;


// Text watcher for the password input fields
public final class PasswordInputTextWatcher implements TextWatcher {
    /**
     * The value 0 selects the lifecycle-job branch in afterTextChanged, and any other value
     * selects the guide-message branch.
     */
    public final int kind;
    public final PasswordInputFragment fragment;

    public PasswordInputTextWatcher(PasswordInputFragment passwordInputFragment, int i) {
        this.kind = i;
        this.fragment = passwordInputFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        PasswordInputFragment passwordInputFragment = this.fragment;
        // Kind 0 starts PasswordInputLifecycleJob in the fragment's scope before refreshing the menu items.
        // Every other kind refreshes the guide message first, then the menu items.
        switch (i) {
            case 0:
                // A new PasswordInputLifecycleJob with argument 0 is created on every edit, so
                // each keystroke in a kind-0 field launches another one.
                JavaCoroutines.launchIn(passwordInputFragment, new PasswordInputLifecycleJob(0, passwordInputFragment));
                passwordInputFragment.updateMenuItems();
                return;
            default:
                // This branch runs for kind 1, 2, -1 or any other non-zero value.
                passwordInputFragment.updateGuideMessage();
                passwordInputFragment.updateMenuItems();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The switch has no case except default, so any kind returns without reading the
        // arguments.
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Like beforeTextChanged, this does nothing for any kind.
        switch (this.kind) {
            default:
                return;
        }
    }

    private final void onInputStart(final CharSequence input, final int start, final int before, final int count) {
        return;
    }

    private final void onInputChange(final CharSequence input, final int start, final int before, final int count) {
        return;
    }

    private final void onInputEnd(final CharSequence input, final int start, final int before, final int count) {
        return;
    }

    private final void onInputCommit(CharSequence charSequence, int i, int i2, int i3) {
        return;
    }
}
