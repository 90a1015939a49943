/*
 * Holds the password backup screen's views: a backup button, a question spinner, title and message
 * texts, an answer field and a container. It also holds the PasswordBackUpFragment that handles
 * the button.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment;
import com.samsung.android.forest.ui.view.UpToLargeButton;

public abstract class PasswordBackUpBinding extends ViewDataBinding {
    public static final int UNUSED_ID = 0;
    /**
     * This field is read only when the button is clicked, so it may be assigned after binding;
     * assigning it sets no dirty flag.
     */
    public PasswordBackUpFragment fragment;
    public final ConstraintLayout rootLayout;
    public final EditText passwordInput;
    public final UpToLargeButton backupButton;
    public final TextView titleText;
    public final TextView messageText;
    public final Spinner questionSpinner;
    /** The same view as passwordInput: where the answer is typed. */
    public final EditText answerInput;
    /** The same view as rootLayout: the part shown only when an answer is verified. */
    public final ConstraintLayout verifyGroup;

    public PasswordBackUpBinding(DataBindingComponent component, View view, ConstraintLayout constraintLayout, EditText editText, UpToLargeButton upToLargeButton, TextView textView, TextView textView2, Spinner spinner) {
        // Zero local observable field slots: the fragment is a plain field, not an observed one.
        super(component, view, 0);
        this.rootLayout = constraintLayout;
        this.passwordInput = editText;
        this.backupButton = upToLargeButton;
        this.titleText = textView;
        this.messageText = textView2;
        this.questionSpinner = spinner;
        this.answerInput = editText;
        this.verifyGroup = constraintLayout;
    }
}
