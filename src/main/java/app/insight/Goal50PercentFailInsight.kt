/*
 * Normal-level goal insight whose button opens the goal screen; its action is the injected
 * invoker, and its text comes straight from the title and description resources.
 */
package app.insight

import android.content.Context
import android.content.Intent
import com.samsung.android.forest.R
import insight.ReferenceInvoker

data class Goal50PercentFail(
    val run: ReferenceInvoker
) : Insight {
    override val key = "goal.fail50"
    override val titleRes = R.string.insight_goal_50percent_fail_title
    override val descriptionRes = R.string.insight_goal_50percent_fail_description
    override val level = AppDataPayload.NORMAL
    override val action = run
    override val buttonTextRes = R.string.insight_go_to_goal_btn_text

    override fun launch(ctx: Context) {
        // The intent is pinned to this package, so the OPEN_GOAL action resolves only within the
        // app.
        Intent("com.samsung.android.forest.OPEN_GOAL")
            .setPackage(ctx.packageName)
            .also {
                ctx.startActivity(it)
            }
    }
}
