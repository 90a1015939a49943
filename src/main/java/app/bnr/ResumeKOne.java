/*
 * Stores the step label and the resumed value for BnrSettingItem.restoreItem, which invokeSuspend
 * calls again with itself.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeKOne extends ContinuationImpl {
    public int label;
    public final BnrSettingItem this$0;
    /**
     * Written by invokeSuspend just before the re-entry, so the value is already on the frame when
     * restoreItem runs.
     */
    public Object result;

    public ResumeKOne(BnrSettingItem bnrSettingItem, ContinuationImpl completion) {
        super(completion);
        this.this$0 = bnrSettingItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreItem(null, null, this);
    }
}
