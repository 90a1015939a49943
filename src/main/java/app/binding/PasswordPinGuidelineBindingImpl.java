/*
 * Binds a PIN entry layout with a centre guideline inside a ScrollView and sends a tap on
 * messageText to the fragment's forgot-PIN handling. The constructor maps five slots, clears the
 * mapping tags and calls invalidateAll, so the first executeBindings attaches mRoot, a
 * ClickDispatcher around this handler, to messageText. setFragment stores the fragment, and
 * handleClick reads it only at click time.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

import app.ui.ClickDispatcher;
import ui.ClickHandler;

public final class PasswordPinGuidelineBindingImpl extends PasswordInputBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set; the invalidateAll in the constructor leaves 2.
     */
    public long mDirtyFlags = -1;
    public final ClickDispatcher mRoot;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These ids fill indexes 2 to 4; the root ScrollView at 0 and messageText at 1 come from
        // their tags.
        sparseIntArray.put(R.id.general_message, 2);
        sparseIntArray.put(R.id.center_guideline, 3);
        sparseIntArray.put(R.id.pin_input, 4);
    }

    public PasswordPinGuidelineBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private PasswordPinGuidelineBindingImpl(View view, Object[] boundViews) {
        // Slot 1 becomes messageText, 2 subtitleText and 4 pinInput.
        super(null, view, (TextView) boundViews[1], (TextView) boundViews[2], (EditText) boundViews[4]);
        Guideline guideline = (Guideline) boundViews[3];
        this.messageText.setTag(null);
        ((ScrollView) boundViews[0]).setTag(null);
        setRootTag(view);
        this.mRoot = new ClickDispatcher(this);
        invalidateAll();
    }

    @Override
    public final void handleClick() {
        PasswordInputFragment passwordInputFragment = this.fragment;
        if (passwordInputFragment != null) {
            passwordInputFragment.onForgotPinClicked();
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
            this.messageText.setOnClickListener(this.mRoot);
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

    @Override
    public final void setFragment(PasswordInputFragment passwordInputFragment) {
        // The field is written before bit 1 is marked. executeBindings acts only on bit 2, so the
        // rebind requested below leaves the click listener unchanged.
        this.fragment = passwordInputFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.fragment returns false and stores nothing; the value is cast, so a
        // wrong type throws ClassCastException.
        if (variableId == com.samsung.android.forest.BR.fragment) {
            setFragment((PasswordInputFragment) variable);
            return true;
        }
        return false;
    }
}
