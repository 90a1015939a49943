package app.bnr;

import Ga.c_2;

public final class ResumeXHOne extends c_2 {
    public int label;
    public final VolumeMonitorRestorer this$0;
    public Object result;

    public ResumeXHOne(VolumeMonitorRestorer volumeMonitorRestorer, c_2 completion) {
        super(completion);
        this.this$0 = volumeMonitorRestorer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        // Re-enters the volume restorer's readFromSource with a null argument. The resumed call
        // takes its state from this frame.
        return this.this$0.readFromSource(null, this);
    }
}
