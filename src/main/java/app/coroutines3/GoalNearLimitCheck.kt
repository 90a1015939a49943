package app.coroutines3

import app.apptimer2.CacheDispatcher
import kotlinx.coroutines.flow.first

class GoalNearLimitCheck(
    private val goalUsageRepository: CacheDispatcher
) {
    suspend fun isNearGoalLimit(): Long {
        val goalModel = goalUsageRepository.buildGoalFlow().first()
        // 목표 시간까지 10분 남았을 경우 - goal 이 있고, 실 사용시간이 목표시간보다 작은 상태에서 (In Goal)
        // 목표시간과 실사용시간의 차이가 10분 미만일 경우 (Near Goal :) (목표와 사용시간이 같으면 Exceeding Goal :(
        val isNearGoal =
            goalModel.hasGoal && goalModel.screenTime < goalModel.targetTime &&
                goalModel.targetTime - goalModel.screenTime < 600000L

        // For example, a target of 3,600,000 ms and screen time of 3,100,000 ms leave 500,000 ms,
        // under 600,000, so this returns 1.
        return if (isNearGoal) 1L else 0L
    }
}
