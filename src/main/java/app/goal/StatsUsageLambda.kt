/*
 * Wraps each goal usage model in a GoalSuccess goal-card state; the three constructor arguments
 * are ignored, so any values give the same lambda.
 */
package app.goal

import app.timer.ui.GoalSuccess
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import kotlin.coroutines.Continuation

/** Today's goal usage as the goal card's state. */
class StatsUsageLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (GoalUsageModel) -> Any {
    /**
     * Every model becomes a loaded state; nothing is filtered or checked.
     */
    override suspend fun invoke(model: GoalUsageModel): Any = GoalSuccess(model)
}
