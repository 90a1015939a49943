/*
 * Goal suggestion insight whose description is a plural resource filled from a numeric param; its
 * button opens the goal screen, and its action is the injected invoker.
 */
package app.insight

import android.content.Context
import android.content.Intent
import com.samsung.android.forest.R
import insight.ReferenceInvoker

data class GoalSuggestion(
    val run: ReferenceInvoker
) : Insight {
    override val key = "goal.suggestion"
    override val titleRes = R.string.insight_goal_suggestion_title
    override val descriptionRes = R.plurals.insight_goal_suggestion_description
    override val level = AppDataPayload.NORMAL
    override val action = run

    override val buttonTextRes = R.string.insight_go_to_goal_btn_text

    override fun launch(ctx: Context) {
        Intent("com.samsung.android.forest.OPEN_GOAL")
            .setPackage(ctx.packageName)
            .also {
                ctx.startActivity(it)
            }
    }

    override fun getText(ctx: Context, param: Any?): String {
        // A missing or non-Long param falls back to 0, which selects the plural form for zero.
        val value = (param as? Long) ?: 0L
        // The value both picks the plural form and fills the placeholder: 3L gives quantity 3 and
        // argument 3. toInt keeps only the low 32 bits, so the count must fit in an Int.
        return ctx.resources.getQuantityString(descriptionRes, value.toInt(), value.toInt())
    }
}
