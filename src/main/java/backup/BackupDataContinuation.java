/*
 * Holds the resume state for MultiPurposeAdapter.restoreSources. Between suspensions, its fields
 * keep the loop's locals: two values, a source collection, its iterator, the current
 * BackUpDataModel and a result collection. On resume, it records the result, sets the top bit of
 * label and calls restoreSources again with itself.
 */
package backup;

import com.samsung.android.forest.domain.model.bnr.BackUpDataModel;

import app.coroutine2.InterceptedContinuation;
import app.apptimer2.MultiPurposeAdapter;

import java.util.Collection;
import java.util.Iterator;

public final class BackupDataContinuation extends InterceptedContinuation {
    public BackupDataContinuation(MultiPurposeAdapter multiPurposeAdapter, InterceptedContinuation continuation) {
        super(continuation);
        this.this$0 = multiPurposeAdapter;
    }

    /**
     * These fields keep values across suspension points. The iterator in L$3 lets the loop
     * continue from the item where it stopped.
     */
    public Object L$0;
    public Object L$1;
    public Collection L$2;
    public Iterator L$3;
    public BackUpDataModel L$4;
    public Collection L$5;

    public Object result;
    public int label;
    public final MultiPurposeAdapter this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreSources(null, null, this);
    }
}
