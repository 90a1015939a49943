/*
 * Frame for InstalledPkgsRepositoryImpl.uploadPkgs. L$0 to L$4 hold an Object, a Moment, a List,
 * the repository and a Result while the upload is suspended.
 */
package data.repository;

import java.util.List;

import app.datetime.Moment;
import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadPkgsContinuation extends ContinuationImpl {
    public Object L$0;
    public Moment L$1;
    public List L$2;
    public InstalledPkgsRepositoryImpl L$3;
    public Result L$4;
    public Object result;
    public final InstalledPkgsRepositoryImpl this$0;
    public int label;

    public UploadPkgsContinuation(InstalledPkgsRepositoryImpl installedPkgsRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = installedPkgsRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume with the sign bit of label, keeping its low bits, and calls uploadPkgs
        // again with three nulls and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadPkgs(null, null, null, this);
    }
}
