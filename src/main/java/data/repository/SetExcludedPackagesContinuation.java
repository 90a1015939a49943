/*
 * Resume frame for ExcludedPackagesRepository.setExcludedPackages, with a field for an
 * ExcludedPkgsModel next to its state. invokeSuspend saves the resumed value in slot, sets the
 * sign bit of result to mark the resumption, and calls setExcludedPackages again with this frame.
 */
package data.repository;

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetExcludedPackagesContinuation extends ContinuationImpl {
    public final data.repository.ExcludedPackagesRepository owner;
    public ExcludedPkgsModel packages;
    public int result;
    public java.lang.Object slot;

    public SetExcludedPackagesContinuation(data.repository.ExcludedPackagesRepository owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.setExcludedPackages(null, this);
    }
}
