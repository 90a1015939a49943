/*
 * Carries the suspended state of PasswordInputFragment.showForgotPasswordLink. invokeSuspend saves
 * the resumed result, sets the sign bit of label and calls that method on the fragment again.
 */
package app.parental;

import com.samsung.android.forest.ui.settings.password.PasswordInputFragment;

public final class PasswordInputSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final PasswordInputFragment fragment;
    public Object result;

    public PasswordInputSaveContinuation(PasswordInputFragment passwordInputFragment, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.fragment = passwordInputFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The bitwise OR keeps the lower bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.showForgotPasswordLink(this);
    }
}
