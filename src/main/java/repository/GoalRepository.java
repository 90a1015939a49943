package repository;

import app.datetime.Moment;

public interface GoalRepository {
    Object deleteGoalsToDate(Moment date, Ea.c_2 continuation);

    jc.g_2 getAllGoals();

    jc.g_2 getGoal(Moment date);

    jc.g_2 getLatestGoal();

    Object setGoal(Moment date, long goal, Ea.c_2 continuation);

    /**
     * Shifts stored goal timestamps by offset; goals are otherwise keyed by their Moment date.
     */
    Object shiftTimeStamp(long offset, Ea.c_2 continuation);
}
