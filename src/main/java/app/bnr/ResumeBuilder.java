/*
 * Frame for BnrSettingItem.readFromSource that keeps a StringBuilder alive between suspensions.
 * When resumed, it saves the incoming value in result, marks the label and passes itself back to
 * readFromSource with a null first argument.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeBuilder extends ContinuationImpl {
    public StringBuilder builder;
    public int label;
    public final BnrSettingItem this$0;
    public Object result;

    public ResumeBuilder(BnrSettingItem bnrSettingItem, ContinuationImpl completion) {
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
