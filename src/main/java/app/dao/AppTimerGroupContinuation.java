/*
 * Continuation object for AppTimerDao.updateAppTimerGroup: invokeSuspend records the value the
 * coroutine resumed with and calls that method again, passing itself so the call can continue from
 * where it suspended.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppTimerGroupContinuation extends ContinuationImpl {
    public AppTimerGroupEntity group;
    public int labelBits;
    public final AppTimerDao daoRef;
    public AppTimerDao owner;
    public Object result;

    public AppTimerGroupContinuation(AppTimerDao dao, Continuation continuation) {
        super(continuation);
        this.daoRef = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the label follows the Kotlin coroutine convention that marks the
        // next call as a resumption rather than a fresh call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.daoRef.updateAppTimerGroup(null, this);
    }
}
