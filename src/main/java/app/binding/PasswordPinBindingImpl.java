/*
 * Binds the PIN entry layout and turns a tap on messageText into the fragment's forgot-PIN
 * handling. The constructor maps the views, clears their mapping tags and calls invalidateAll. The
 * first executeBindings then sees bit 2 and installs mRoot, a ClickDispatcher around this handler,
 * on messageText. setFragment and setVariable store the fragment, which handleClick reads at click
 * time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;

import app.ui.ClickDispatcher;
import ui.ClickHandler;

public final class PasswordPinBindingImpl extends PasswordInputBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set; the constructor's invalidateAll replaces this with 2.
     */
    public long mDirtyFlags = -1;
    public final ClickDispatcher mRoot;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These ids fill indexes 2 and 3; indexes 0 and 1, the root RoundedCornerConstraintLayout
        // and messageText, come from their tags.
        sparseIntArray.put(R.id.general_message, 2);
        sparseIntArray.put(R.id.pin_input, 3);
    }

    public PasswordPinBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private PasswordPinBindingImpl(View view, Object[] boundViews) {
        // Slot 1 becomes messageText, 2 subtitleText and 3 pinInput.
        super(null, view, (TextView) boundViews[1], (TextView) boundViews[2], (EditText) boundViews[3]);
        this.messageText.setTag(null);
        ((RoundedCornerConstraintLayout) boundViews[0]).setTag(null);
        setRootTag(view);
        this.mRoot = new ClickDispatcher(this);
        invalidateAll();
    }

    @Override
    public final void handleClick() {
        // One read of the field keeps the check and the call on the same reference; before a
        // fragment is set, a click does nothing.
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
        // The field is stored before the bit is marked. Bit 1 only makes hasPendingBindings() report pending work,
        // because d() acts on bit 2 alone.
        this.fragment = passwordInputFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.fragment is accepted, and its value is cast, so a non-PasswordInputFragment
        // throws ClassCastException. Any other id returns false without storing anything.
        if (variableId == com.samsung.android.forest.BR.fragment) {
            setFragment((PasswordInputFragment) variable);
            return true;
        }
        return false;
    }
}
