/*
 * Fallback insight with a fixed title and description, no action, no button and an empty launch;
 * isApplicable accepts any param, including null.
 */
package app.insight

import android.content.Context
import com.samsung.android.forest.R

object Default2Insight : Insight {
    override val key = "default.2"
    override val titleRes = R.string.insight_default_2_title
    override val descriptionRes = R.string.insight_default_2_description
    override val level = AppDataPayload.NORMAL
    override val action: (suspend () -> Any?)? = null
    override val buttonTextRes: Int? = null

    /**
     * With buttonTextRes null there is no button, and calling launch has no effect.
     */
    override fun launch(ctx: Context) {
    }

    override fun isApplicable(param: Any?) = true
}
