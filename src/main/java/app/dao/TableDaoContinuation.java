/*
 * Continuation for BaseDao.insertInChunks. Resuming it stores the value in result, sets the top
 * bit of state, and calls insertInChunks again with itself, passing null as the second argument.
 */
package app.dao;

import java.util.Iterator;

import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

public final class TableDaoContinuation extends InterceptedContinuation {
    public BaseDao current;
    public final BaseDao dao;
    public Iterator iterator;
    public Object result;
    public int state;

    public TableDaoContinuation(BaseDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return BaseDao.insertInChunks(this.dao, null, this);
    }
}
