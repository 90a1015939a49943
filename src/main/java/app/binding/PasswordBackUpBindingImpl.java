/*
 * Binds the password backup layout and routes the backup button's click to the fragment. The
 * constructor maps the view tree, clears the mapping tags and calls invalidateAll. The next
 * executeBindings sees bit 2 and installs mRoot, a ClickDispatcher built on this handler, as the
 * button's listener. handleClick then calls onBackupButtonClicked on whatever fragment is set at
 * that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeButton;

import app.ui.ClickDispatcher;
import ui.ClickHandler;

public final class PasswordBackUpBindingImpl extends PasswordBackUpBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 2 before any
     * binding runs.
     */
    public long mDirtyFlags = -1;
    public final ClickDispatcher mRoot;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These ids fill indexes 2 to 8; indexes 0 and 1, the root LinearLayout and the button,
        // are found by their tags instead.
        sparseIntArray.put(R.id.main_description, 2);
        sparseIntArray.put(R.id.question_container, 3);
        sparseIntArray.put(R.id.question_spinner, 4);
        sparseIntArray.put(R.id.answer_container, 5);
        sparseIntArray.put(R.id.answer_input, 6);
        sparseIntArray.put(R.id.answer_button_container, 7);
        sparseIntArray.put(R.id.incorrect_answer, 8);
    }

    public PasswordBackUpBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private PasswordBackUpBindingImpl(View view, Object[] boundViews) {
        // The casts tie slots to fields: 7 becomes rootLayout, 6 passwordInput, 1 backupButton, 8
        // titleText, 2 messageText and 4 questionSpinner. A view of another type in any slot fails
        // here with a ClassCastException.
        super(null, view, (ConstraintLayout) boundViews[7], (EditText) boundViews[6], (UpToLargeButton) boundViews[1], (TextView) boundViews[8], (TextView) boundViews[2], (Spinner) boundViews[4]);
        RoundedCornerConstraintLayout answerContainer = (RoundedCornerConstraintLayout) boundViews[5];
        RoundedCornerConstraintLayout questionContainer = (RoundedCornerConstraintLayout) boundViews[3];
        // The tags used for mapping are cleared, and setRootTag then ties the root view to this
        // binding.
        this.backupButton.setTag(null);
        ((LinearLayout) boundViews[0]).setTag(null);
        setRootTag(view);
        this.mRoot = new ClickDispatcher(this);
        invalidateAll();
    }

    @Override
    public final void handleClick() {
        // Reading the field once keeps the null check and the call on the same reference; with no
        // fragment set, a click does nothing.
        PasswordBackUpFragment passwordBackUpFragment = this.fragment;
        if (passwordBackUpFragment != null) {
            passwordBackUpFragment.onBackupButtonClicked();
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The click listener is attached after a full invalidation.
        if ((dirtyFlags & 2) != 0) {
            this.backupButton.setOnClickListener(this.mRoot);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
