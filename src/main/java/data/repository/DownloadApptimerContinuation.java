/*
 * Suspension frame for AppTimerRepositoryImpl.downloadApptimer: it keeps the call's locals and
 * step while suspended, and invokeSuspend re-enters downloadApptimer with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import outcome.Result;
import outcome.ResultBox;

public final class DownloadApptimerContinuation extends ContinuationImpl {
    /**
     * I$0 keeps one int, L$0 an outcome Result, L$1 and L$2 plain objects, L$3 the repository and
     * L$4 a ResultBox, each across a suspension point.
     */
    public int I$0;
    public Result L$0;
    public Object L$1;
    public Object L$2;
    public AppTimerRepositoryImpl L$3;
    public ResultBox L$4;
    public Object result;
    public int label;
    public final AppTimerRepositoryImpl remoteSource;

    public DownloadApptimerContinuation(AppTimerRepositoryImpl remoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.remoteSource = remoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.remoteSource.downloadApptimer(null, this);
    }
}
