/*
 * Holds the PIN entry screen's message text, subtitle text and PIN field, plus the
 * PasswordInputFragment that handles clicks. Subclasses supply setFragment, and inflate gets the
 * implementation through DataBindingUtil.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.samsung.android.forest.R;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

public abstract class PasswordInputBinding extends ViewDataBinding {
    public static final int UNUSED_ID = 0;
    public PasswordInputFragment fragment;
    public final TextView messageText;
    public final TextView subtitleText;
    public final EditText pinInput;

    public PasswordInputBinding(DataBindingComponent component, View view, TextView textView, TextView textView2, EditText editText) {
        super(component, view, 0);
        this.messageText = textView;
        this.subtitleText = textView2;
        this.pinInput = editText;
    }

    public abstract void setFragment(PasswordInputFragment passwordInputFragment);

    /** Inflates R.layout.fragment_password_input (portrait or landscape variant) and binds it. */
    public static PasswordInputBinding inflate(LayoutInflater inflater) {
        // No parent is given and attachToParent is false, so the returned root is detached and the
        // caller must add it. A binding for this layout that is not a PasswordInputBinding fails
        // with a ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_password_input, null, false);
    }
}
