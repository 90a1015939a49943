/*
 * Holds the state of PasswordInputFragment.handleOpenAction. invokeSuspend records the result,
 * sets the high bit of label and calls the static handleOpenAction with the fragment and this
 * object.
 */
package app.parental;

import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

public final class PasswordInputLoadContinuation extends Ga.c_2 {
    public int label;
    public final PasswordInputFragment fragment;
    public Object result;

    public PasswordInputLoadContinuation(PasswordInputFragment passwordInputFragment, Ga.c_2 continuation) {
        super(continuation);
        this.fragment = passwordInputFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is added, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return PasswordInputFragment.handleOpenAction(this.fragment, this);
    }
}
