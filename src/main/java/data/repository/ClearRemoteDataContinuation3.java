/*
 * Suspension frame for AppTimerRepositoryImpl.clearRemoteData: invokeSuspend records the resumed
 * value and re-enters clearRemoteData with this frame, so the method continues from its saved
 * step.
 */
package data.repository;

import app.loader.ClosableJobRunner;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import result.Result;

public final class ClearRemoteDataContinuation3 extends ContinuationImpl {
    /**
     * Keeps a ClosableJobRunner, the repository and a Result alive across suspension points.
     */
    public ClosableJobRunner L$0;
    public AppTimerRepositoryImpl L$1;
    public Result L$2;
    public Object result;
    public int label;
    public final AppTimerRepositoryImpl remoteSource;

    public ClearRemoteDataContinuation3(AppTimerRepositoryImpl remoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.remoteSource = remoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.remoteSource.clearRemoteData(this);
    }
}
