/*
 * Continuation object for AppTimerDao.saveAppTimerGroup: invokeSuspend stores the value the
 * coroutine resumed with and calls that method again with itself as the continuation, beside slots
 * for a group, a group id and the DAO.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppTimerGroupDaoContinuation extends ContinuationImpl {
    public AppTimerGroupEntity group;
    public long groupId;
    public int labelBits;
    public final AppTimerDao daoRef;
    public AppTimerDao owner;
    public Object result;

    public AppTimerGroupDaoContinuation(AppTimerDao dao, Continuation continuation) {
        super(continuation);
        this.daoRef = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on the label marks the coming call as a resumption, per the Kotlin
        // coroutine convention.
        this.labelBits |= Integer.MIN_VALUE;
        return this.daoRef.saveAppTimerGroup(null, this);
    }
}
