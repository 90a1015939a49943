/*
 * Frame for BnrGroupItem's startSourceRestore, called through its static form with the owner, two
 * nulls and this frame. That call happens once invokeSuspend has saved the resumed value and
 * flagged the label.
 */
package app.bnr;

import Ga.c_2;

public final class ResumeStartSource extends c_2 {
    public int label;
    public final BnrGroupItem this$0;
    public Object result;

    public ResumeStartSource(BnrGroupItem bnrGroupItem, c_2 completion) {
        super(completion);
        this.this$0 = bnrGroupItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return BnrGroupItem.startSourceRestore(this.this$0, null, null, this);
    }
}
