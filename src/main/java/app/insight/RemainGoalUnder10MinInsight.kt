/*
 * Warning-level goal insight with fixed title and description resources and no button; its action
 * is the injected invoker, and launch does nothing.
 */
package app.insight

import android.content.Context
import com.samsung.android.forest.R
import insight.ReferenceInvoker

data class RemainGoalUnder10Min(
    val run: ReferenceInvoker
) : Insight {
    override val key = "goal.remainUnder10m"
    override val titleRes = R.string.insight_goal_remain_under_10min_title
    override val descriptionRes = R.string.insight_goal_remain_under_10min_description
    override val level = AppDataPayload.WARNING
    override val action = run
    override val buttonTextRes: Int? = null

    /**
     * With buttonTextRes null there is no button, and calling launch has no effect.
     */
    override fun launch(ctx: Context) {
    }
}
