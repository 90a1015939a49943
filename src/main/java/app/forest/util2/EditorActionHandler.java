/*
 * Reacts to IME actions for three targets picked by switching_field. With 0 it hides an EditText's
 * cursor on done. With 1 or any other value it runs the positive menu action of the password
 * backup or password input fragment on next or done.
 */
package app.forest.util2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment;
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int switching_field;
    public final Object target;

    public EditorActionHandler(int switching_field, Object target) {
        this.switching_field = switching_field;
        this.target = target;
    }

    // Action ids 5 and 6 are the IME "next" and "done" actions.
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.switching_field) {
            case 0:
                EditText editText = (EditText) this.target;
                if (i == 6) {
                    editText.setCursorVisible(false);
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            case 1:
                PasswordBackUpFragment backUpFragment = (PasswordBackUpFragment) this.target;
                // Any other action returns false; next or done returns whatever performMenuAction
                // reports.
                return i != 5 && i != 6 ? false : backUpFragment.performMenuAction(R.id.menu_positive);
            default:
                PasswordInputFragment inputFragment = (PasswordInputFragment) this.target;
                return i != 5 && i != 6 ? false : inputFragment.performMenuAction(R.id.menu_positive);
        }
    }
}
