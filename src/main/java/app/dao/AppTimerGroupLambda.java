/*
 * Wraps one AppTimerDao suspend call on a fixed group as a one-argument function whose argument is
 * the Continuation, so the call can be handed to code that expects a Function1. kind picks the
 * call: 0 updates the group, and every other value saves it.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class AppTimerGroupLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final AppTimerDao dao;
    public final AppTimerGroupEntity group;

    public AppTimerGroupLambda(AppTimerDao appTimerDao, AppTimerGroupEntity appTimerGroupEntity, int i) {
        this.kind = i;
        this.dao = appTimerDao;
        this.group = appTimerGroupEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Continuation; any other type throws ClassCastException
                // before the DAO is reached.
                Continuation continuation = (Continuation) obj;
                AppTimerDao appTimerDao = this.dao;
                return appTimerDao.updateAppTimerGroup(this.group, continuation);
            default:
                Continuation saveContinuation = (Continuation) obj;
                AppTimerDao saveDao = this.dao;
                return saveDao.saveAppTimerGroup(this.group, saveContinuation);
        }
    }
}
