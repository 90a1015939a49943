/*
 * Frame for DeviceRepositoryImpl.clearRemoteData. L$0 to L$3 keep a Closeable, two
 * DeviceRepositoryImpl references and a NamedTableDao across suspension.
 */
package data.repository;

import java.io.Closeable;

import app.dao.NamedTableDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearRemoteDataContinuation2 extends ContinuationImpl {
    public Closeable L$0;
    public DeviceRepositoryImpl L$1;
    public DeviceRepositoryImpl L$2;
    public NamedTableDao L$3;
    public Object result;
    public final DeviceRepositoryImpl this$0;
    public int label;

    public ClearRemoteDataContinuation2(DeviceRepositoryImpl deviceRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = deviceRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label without disturbing its low bits, then hands this frame back to
        // clearRemoteData.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearRemoteData(this);
    }
}
