/*
 * Frame for BnrGroupItem.startSourceRestoreAll, which takes only a continuation. On resumption the
 * value is stored, and the method is called again with this frame.
 */
package app.bnr;

import Ga.c_2;

public final class ResumeStartMod extends c_2 {
    public int label;
    public final BnrGroupItem this$0;
    public Object result;

    public ResumeStartMod(BnrGroupItem bnrGroupItem, c_2 completion) {
        super(completion);
        this.this$0 = bnrGroupItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startSourceRestoreAll(this);
    }
}
