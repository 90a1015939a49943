/*
 * Keeps state across resumptions of AppTimerSetActivity.handleConfirmation. invokeSuspend stores
 * the incoming result, sets label's sign bit and re-enters handleConfirmation with the activity, a
 * null second argument and itself.
 */
package app.forest.util2;

import android.os.Bundle;

import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetActivity;

public final class SetTimerContinuation extends Ga.c_2 {
    public Bundle savedState;
    public Object result;
    public int label;
    public final AppTimerSetActivity activity;

    public SetTimerContinuation(AppTimerSetActivity owner, Ga.c_2 continuation) {
        super(continuation);
        this.activity = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return AppTimerSetActivity.handleConfirmation(this.activity, null, this);
    }
}
