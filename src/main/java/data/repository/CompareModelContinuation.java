/*
 * Frame for DeviceRepositoryImpl.compareModel. It keeps a List and two ArrayLists in L$0 to L$2
 * between suspension points.
 */
package data.repository;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CompareModelContinuation extends ContinuationImpl {
    public List L$0;
    public ArrayList L$1;
    public ArrayList L$2;
    public Object result;
    public final DeviceRepositoryImpl this$0;
    public int label;

    public CompareModelContinuation(DeviceRepositoryImpl deviceRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = deviceRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed value, sets the top bit of label, and calls compareModel again with a
        // null first argument and this frame.
        return this.this$0.compareModel(null, this);
    }
}
