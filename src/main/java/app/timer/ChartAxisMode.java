/*
 * Resume state for ServiceHub.runSuspend: a resume stores the delivered value in result, flags
 * label and calls runSuspend again with itself.
 */
package app.timer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.datetime.Moment;
import app.service.ServiceHub;

public final class ChartAxisMode extends ContinuationImpl {
    public Moment date;
    public Object result;
    public int label;
    public final ServiceHub this$0;

    public ChartAxisMode(ServiceHub hub, ContinuationImpl completion) {
        super(completion);
        this.this$0 = hub;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSuspend(this);
    }
}
