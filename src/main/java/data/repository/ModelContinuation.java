/*
 * Frame for DeviceRepositoryImpl.mergeLocalDevices. It keeps a List and two ArrayLists in L$0 to
 * L$2 between suspension points.
 */
package data.repository;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelContinuation extends ContinuationImpl {
    public List L$0;
    public ArrayList L$1;
    public ArrayList L$2;
    public Object result;
    public final DeviceRepositoryImpl this$0;
    public int label;

    public ModelContinuation(DeviceRepositoryImpl deviceRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = deviceRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resume with the sign bit of label, low bits untouched, and calls
        // mergeLocalDevices with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.mergeLocalDevices(null, this);
    }
}
