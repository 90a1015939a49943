package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

/**
 * Base for the PIN input layouts. Each subclass must implement setFragment.
 */
public abstract class PasswordInputBinding extends D1.i {
    public static final int UNUSED_ID = 0;
    public PasswordInputFragment fragment;
    public final TextView messageText;
    public final TextView subtitleText;
    public final EditText pinInput;

    public PasswordInputBinding(D1.c_2 component, View view, TextView textView, TextView textView2, EditText editText) {
        super(0, view, component);
        this.messageText = textView;
        this.subtitleText = textView2;
        this.pinInput = editText;
    }

    /**
     * Both shown implementations store the fragment and then mark bit 1 dirty.
     */
    public abstract void setFragment(PasswordInputFragment passwordInputFragment);
}
