/*
 * Holds the resume state for DelegateWrapper.backupItems. Its fields keep a BnrSourceInfoHelper, a
 * map, a collection with its iterator, the current string and an output collection across
 * suspensions. On resume, it stores the result, sets the top bit of label and calls backupItems
 * again with itself.
 */
package backup;

import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.delegate.DelegateWrapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class BnrSourceInfoContinuation extends ContinuationImpl {
    public BnrSourceInfoContinuation(DelegateWrapper delegateWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = delegateWrapper;
    }

    /**
     * Saved locals that survive each suspension. L$3 keeps the loop's position, so resuming does
     * not restart the iteration.
     */
    public BnrSourceInfoHelper L$0;
    public Map L$1;
    public Collection L$2;
    public Iterator L$3;
    public String L$4;
    public Collection L$5;

    public Object result;
    public int label;
    public final DelegateWrapper this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.backupItems(null, null, this);
    }
}
