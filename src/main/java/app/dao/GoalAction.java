/*
 * Runs one goal operation for PromovenceScreenTimeDao, picked by kind: 0 calls upsertGoal with the
 * argument as its continuation, 1 inserts the goal and returns its row id, and any other kind
 * hands the goal to the delete adapter. The argument is cast without a check, so its type must
 * match the kind.
 */
package app.dao;

import kotlin.coroutines.Continuation;

import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;

import androidx.sqlite.SQLiteConnection;

public final class GoalAction implements kotlin.jvm.functions.Function1<Object, Object> {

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
                Continuation cont = (Continuation) obj;
                return repository.upsertGoal(entity, cont);

            case 1:
                SQLiteConnection db0 = (SQLiteConnection) obj;
                return repository.getInsertAdapter().insertAndReturnId(db0, entity);

            default:
                SQLiteConnection db = (SQLiteConnection) obj;
                return repository.getDeleteAdapter().handle(db, entity);
        }
    }
}
