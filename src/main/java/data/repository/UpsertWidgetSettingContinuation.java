/*
 * Resume frame for WidgetSettingRepositoryImpl.upsertWidgetSetting, with a field for a
 * WidgetSettingModel next to its state. invokeSuspend saves the resumed value in slot, sets the
 * sign bit of result to flag the resumption, and calls upsertWidgetSetting again with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpsertWidgetSettingContinuation extends ContinuationImpl {
    public final data.repository.WidgetSettingRepositoryImpl owner;
    public com.samsung.android.forest.domain.model.widget.WidgetSettingModel repository;
    public java.lang.Object slot;
    public int result;

    public UpsertWidgetSettingContinuation(data.repository.WidgetSettingRepositoryImpl owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.upsertWidgetSetting(null, this);
    }
}
