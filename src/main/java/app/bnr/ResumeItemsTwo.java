/*
 * Frame that lets SingleItemWidgetSetting.restoreWidgetSetting pause and later continue, keeping
 * an item List, the step label and the resumed value. invokeSuspend re-enters that method with
 * null and itself.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ResumeItemsTwo extends ContinuationImpl {
    public List items;
    public int label;
    public final SingleItemWidgetSetting this$0;
    public Object result;

    public ResumeItemsTwo(SingleItemWidgetSetting singleItemWidgetSetting, ContinuationImpl completion) {
        super(completion);
        this.this$0 = singleItemWidgetSetting;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreWidgetSetting(null, this);
    }
}
