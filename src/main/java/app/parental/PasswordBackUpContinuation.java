/*
 * Resuming this continuation stores the result, sets the sign bit of label and calls the static
 * PasswordBackUpFragment.findQuestionNumber with the held fragment and itself.
 */
package app.parental;

import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment;

import app.settings.BackupQuestions;

// Kotlin coroutine continuation class for handling coroutine state management for backup question operations
public final class PasswordBackUpContinuation extends Ga.c_2 {
    public BackupQuestions state;
    public int label;
    public Object result;
    public final PasswordBackUpFragment fragment;

    public PasswordBackUpContinuation(PasswordBackUpFragment passwordBackUpFragment, Ga.c_2 continuation) {
        super(continuation);
        this.fragment = passwordBackUpFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the earlier state bits, so label 1 turns into 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // The fragment is passed in explicitly because findQuestionNumber is static.
        return PasswordBackUpFragment.findQuestionNumber(this.fragment, this);
    }
}
