/*
 * Resumes PromovenceScreenTimeDao.upsertGoal after it suspends: invokeSuspend stores the result,
 * marks state and calls upsertGoal again with null for the goal. The entity, repo, result and
 * state fields carry values across the suspension, so the resumed call depends on them rather than
 * on its goal argument.
 */
package app.dao;

import app.coroutine.context.SuspendContinuation;
import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;

public final class GoalContinuation extends InterceptedContinuation {
    public final PromovenceScreenTimeDao owner;

    public GoalEntity entity;
    public PromovenceScreenTimeDao repo;
    public Object result;
    public int state;

    public GoalContinuation(PromovenceScreenTimeDao dao, SuspendContinuation continuation) {
        super(continuation);
        owner = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // high bit marks the call as resumed
        state |= Integer.MIN_VALUE;
        // Setting the sign bit turns a state of 1 into -2147483647; the goal argument is null
        // because the resumed call reads what it needs from this continuation.
        return PromovenceScreenTimeDao.upsertGoal(owner, null, this);
    }
}
