/*
 * Frame for DeviceRepositoryImpl.deleteAllBy_Kefgzpo. L$0 to L$3 keep an Integer, the repository,
 * an Object and a ResultBox while it is suspended.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceDeleteAllByContinuation extends ContinuationImpl {
    public Integer L$0;
    public DeviceRepositoryImpl L$1;
    public Object L$2;
    public ResultBox L$3;
    public Object result;
    public final DeviceRepositoryImpl this$0;
    public int label;

    public DeviceDeleteAllByContinuation(DeviceRepositoryImpl deviceRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = deviceRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, leaving its low bits as they were, and calls the method again
        // with 0 and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteAllBy_Kefgzpo(0, this);
    }
}
