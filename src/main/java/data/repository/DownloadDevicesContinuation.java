/*
 * Frame for DeviceRepositoryImpl.downloadDevices. L$0 to L$4 keep a Result, a Closeable, an
 * Object, a RemoteDevice and a ResultBox while the download is suspended.
 */
package data.repository;

import java.io.Closeable;

import app.device.RemoteDevice;
import app.result.Result;
import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadDevicesContinuation extends ContinuationImpl {
    public Result L$0;
    public Closeable L$1;
    public Object L$2;
    public RemoteDevice L$3;
    public ResultBox L$4;
    public Object result;
    public final DeviceRepositoryImpl this$0;
    public int label;

    public DownloadDevicesContinuation(DeviceRepositoryImpl deviceRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = deviceRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE into label flags the resume without changing the saved resume
        // point, and the frame is then passed back to downloadDevices.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadDevices(this);
    }
}
