/*
 * Saved frame for UsageSummaryBuilder.collectSummary. A List, two Collections, an Iterator and
 * three ints wait here during a suspension. invokeSuspend sets the resume flag and calls
 * collectSummary again with this frame.
 */
package app.dashboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectSummaryContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public List L$0;
    public Collection L$1;
    /**
     * The stored Iterator keeps its position while suspended.
     */
    public Iterator L$2;
    public Collection L$3;
    public final UsageSummaryBuilder owner;
    public int label;
    public Object result;

    public CollectSummaryContinuation(UsageSummaryBuilder usageSummaryBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = usageSummaryBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSummary(null, 0, this);
    }
}
