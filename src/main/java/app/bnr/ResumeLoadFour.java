/*
 * Frame that carries SingleItemWidgetSetting.readFromSource across a suspension. On resumption the
 * incoming value is kept in result, and readFromSource is re-entered with a null first argument
 * and this frame.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadFour extends ContinuationImpl {
    public int label;
    public final SingleItemWidgetSetting this$0;
    public Object result;

    public ResumeLoadFour(SingleItemWidgetSetting singleItemWidgetSetting, ContinuationImpl completion) {
        super(completion);
        this.this$0 = singleItemWidgetSetting;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readFromSource(null, this);
    }
}
