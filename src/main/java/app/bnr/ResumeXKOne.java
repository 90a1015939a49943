/*
 * Resumption frame for VolumeMonitorRestorer.restoreItem. The value given to invokeSuspend is
 * saved in result, and restoreItem is then re-entered with null, null and this frame.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeXKOne extends ContinuationImpl {
    public int label;
    public final VolumeMonitorRestorer this$0;
    public Object result;

    public ResumeXKOne(VolumeMonitorRestorer volumeMonitorRestorer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = volumeMonitorRestorer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreItem(null, null, this);
    }
}
