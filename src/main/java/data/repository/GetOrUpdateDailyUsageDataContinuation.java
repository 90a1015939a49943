/*
 * Keeps every local of UsageDataRepositoryImpl.getOrUpdateDailyUsageData_BqouAPc across
 * suspensions, namely the cached value, daily usage lambda, mutex owner, time span and package
 * set, so the method can continue where it stopped once the coroutine resumes.
 */
package data.repository;

import com.samsung.android.forest.domain.model.pkg.PkgSet;
import app.datetime.TimeSpan;
import locking.MutexOwner;
import app.usage.flow.DailyUsageLambda;

public final class GetOrUpdateDailyUsageDataContinuation extends Ga.c_2 {

    public final UsageDataRepositoryImpl owner;
    
    public Object cached;
    public DailyUsageLambda dailyUsage;
    public int index;
    public int label;
    public MutexOwner mutexOwner;
    public Object result;
    public TimeSpan span;
    public PkgSet pkgSet;


    public GetOrUpdateDailyUsageDataContinuation(UsageDataRepositoryImpl boundary, Ga.c_2 repo) {
        super(repo);
        this.owner = boundary;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks this re-entry as a resumption.
        label |= Integer.MIN_VALUE;
        return owner.getOrUpdateDailyUsageData_BqouAPc(0, null, null, null, null, this);
    }

}
