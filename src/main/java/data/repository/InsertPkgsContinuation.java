/*
 * Frame for InstalledPkgsRepositoryImpl.insertPkgs_ZZIM2_M. I$0 keeps an int, and L$0 to L$2 keep
 * the repository, an Object and a ResultBox across suspension.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InsertPkgsContinuation extends ContinuationImpl {
    public int I$0;
    public InstalledPkgsRepositoryImpl L$0;
    public Object L$1;
    public ResultBox L$2;
    public Object result;
    public final InstalledPkgsRepositoryImpl this$0;
    public int label;

    public InsertPkgsContinuation(InstalledPkgsRepositoryImpl installedPkgsRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = installedPkgsRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while preserving its low bits, then re-enters the insert with
        // 0, null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertPkgs_ZZIM2_M(0, null, this);
    }
}
