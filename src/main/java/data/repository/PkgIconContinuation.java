/*
 * Frame for LocalPkgRepositoryImpl.getPkgIcon_ZZIM2_M. L$0 keeps a PkgIconMapper and L$1 keeps the
 * PkgIcon.Companion while the lookup is suspended.
 */
package data.repository;

import com.samsung.android.forest.domain.model.pkg.PkgIcon;

import forest.mapper.PkgIconMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkgIconContinuation extends ContinuationImpl {
    public PkgIconMapper L$0;
    public PkgIcon.Companion L$1;
    public Object result;
    public final LocalPkgRepositoryImpl this$0;
    public int label;

    public PkgIconContinuation(LocalPkgRepositoryImpl localPkgRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = localPkgRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the resume point in its low bits, then re-enters
        // the lookup with 0, null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPkgIcon_ZZIM2_M(0, null, this);
    }
}
