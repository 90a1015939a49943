/*
 * Frame for BnrItem's createBackUpDataModel, reached through the static
 * access$createBackUpDataModel. Besides the label and result it keeps a BnrItem in item, and it
 * re-enters that accessor with itself when resumed.
 */
package app.bnr;

import Ga.c_2;

public final class ResumeOwnerStep extends c_2 {
    public int label;
    public final BnrItem this$0;
    public Object result;
    public BnrItem item;

    public ResumeOwnerStep(BnrItem bnrItem, c_2 completion) {
        super(completion);
        this.this$0 = bnrItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return BnrItem.access$createBackUpDataModel(this.this$0, null, this);
    }
}
