/*
 * Saved frame for UsageReportBuilder.buildReport. A List, a UsageTarget, a Moment, a Map and an
 * int sit here next to the label and result, so that work survives a suspension.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageTarget;

import app.datetime.Moment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import java.util.Map;

public final class BuildReportContinuation extends ContinuationImpl {
    public int I$0;
    public List L$0;
    public UsageTarget L$1;
    public Moment L$2;
    public Map L$3;
    public final UsageReportBuilder owner;
    public int label;
    public Object result;

    public BuildReportContinuation(UsageReportBuilder usageReportBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = usageReportBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resuming; buildReport then gets this frame as its last argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildReport(null, null, 0, this);
    }
}
