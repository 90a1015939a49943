package app.dao;

import app.coroutine.context.SuspendContinuation;

import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;

import dbstatement.DatabaseConnection;
import function.UnaryFunction;

/**
 * obj must match kind: a continuation for 0 and a database connection otherwise. A mismatch makes
 * the cast throw.
 */
public final class GoalAction implements UnaryFunction {

    public final int kind;
    public final PromovenceScreenTimeDao repository;
    public final GoalEntity entity;

    public GoalAction(PromovenceScreenTimeDao dao, GoalEntity goal, int kind) {
        this.kind = kind;
        this.repository = dao;
        this.entity = goal;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                SuspendContinuation cont = (SuspendContinuation) obj;
                return PromovenceScreenTimeDao.upsertGoal(repository, entity, cont);

            case 1:
                DatabaseConnection db0 = (DatabaseConnection) obj;
                return repository.insertionAdapter.insert(db0, entity);

            // Every kind other than 0 and 1 deletes the entity.
            default:
                DatabaseConnection db = (DatabaseConnection) obj;
                return repository.deleteAdapter.delete(db, entity);
        }
    }
}
