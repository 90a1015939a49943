/*
 * Frame for InstalledPkgsRepositoryImpl.refreshPkgs. I$0 keeps an int, and L$0 to L$3 keep two
 * Objects, the repository and a ResultBox across suspension.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkgStateContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public Object L$1;
    public InstalledPkgsRepositoryImpl L$2;
    public ResultBox L$3;
    public Object result;
    public final InstalledPkgsRepositoryImpl this$0;
    public int label;

    public PkgStateContinuation(InstalledPkgsRepositoryImpl installedPkgsRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = installedPkgsRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // refreshPkgs takes the frame as its second argument, so this passes 0, this frame and
        // null in that order.
        return this.this$0.refreshPkgs(0, this, null);
    }
}
