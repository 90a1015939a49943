/*
 * Suspension frame for DeviceRepositoryImpl.injectDevices, which takes two arguments: the call's
 * state stays here while suspended, and resumption re-enters injectDevices with this frame.
 */
package data.repository;

import forest.mapper.ResponseFunctions;
import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListDataContinuation extends ContinuationImpl {
    /**
     * Keeps an ArrayList and a ResponseFunctions across a suspension point.
     */
    public ArrayList L$0;
    public ResponseFunctions L$1;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public ListDataContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.injectDevices(null, null, this);
    }
}
