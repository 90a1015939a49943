/*
 * Frame for InstalledPkgsRepositoryImpl.deleteAllBy_Kefgzpo. I$0 holds an int, and L$0 to L$3 hold
 * an Integer, the repository, an Object and a ResultBox across suspension.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteAllByContinuation2 extends ContinuationImpl {
    public int I$0;
    public Integer L$0;
    public InstalledPkgsRepositoryImpl L$1;
    public Object L$2;
    public ResultBox L$3;
    public Object result;
    public final InstalledPkgsRepositoryImpl this$0;
    public int label;

    public DeleteAllByContinuation2(InstalledPkgsRepositoryImpl installedPkgsRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = installedPkgsRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the low bits of label as the resume point and sets the sign bit, then re-enters
        // with 0 and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteAllBy_Kefgzpo(0, this);
    }
}
