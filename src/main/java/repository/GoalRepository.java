/*
 * Stores goal values per date as GoalModel. Reads go through Flows for one date, for the latest
 * goal or for all goals, and writes suspend.
 */
package repository;

import app.datetime.Moment;

public interface GoalRepository {
    Object deleteGoalsToDate(app.datetime.Moment date, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    kotlinx.coroutines.flow.Flow<java.util.List<com.samsung.android.forest.domain.model.goal.GoalModel>> getAllGoals();

    kotlinx.coroutines.flow.Flow<com.samsung.android.forest.domain.model.goal.GoalModel> getGoal(app.datetime.Moment date);

    kotlinx.coroutines.flow.Flow<com.samsung.android.forest.domain.model.goal.GoalModel> getLatestGoal();

    Object setGoal(app.datetime.Moment date, long goal, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Shifts the stored goal timestamps by a single offset, in one call that covers every goal.
     */
    Object shiftTimeStamp(long offset, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
