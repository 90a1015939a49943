/*
 * Frame for BnrSettingItem.readFromSource that holds a source-info helper and two BnrSettingItem
 * references, savedItem and targetItem, across suspensions. invokeSuspend stores the resumed
 * value, flags the label and hands itself back to readFromSource.
 */
package app.bnr;

import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSourceHelper extends ContinuationImpl {
    public BnrSourceInfoHelper helper;
    public int label;
    public final BnrSettingItem this$0;
    public BnrSettingItem savedItem;
    public BnrSettingItem targetItem;
    public Object result;

    public ResumeSourceHelper(BnrSettingItem bnrSettingItem, ContinuationImpl completion) {
        super(completion);
        this.this$0 = bnrSettingItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readFromSource(null, this);
    }
}
