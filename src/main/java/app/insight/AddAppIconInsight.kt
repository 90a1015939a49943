/*
 * Describes a normal-level insight whose title, description and button text come from string
 * resources and whose action is the supplied invoker; launching it opens the settings screen.
 */
package app.insight

import android.content.Context
import android.content.Intent
import com.samsung.android.forest.R
import insight.ReferenceInvoker

data class AddAppIcon(
    val run: ReferenceInvoker,
) : Insight {
    override val key = "settings.addAppIcon"
    override val titleRes = R.string.insight_add_app_icon_title
    override val descriptionRes = R.string.insight_add_app_icon_description
    override val level = AppDataPayload.NORMAL
    override val action = run
    override val buttonTextRes = R.string.insight_go_to_setting_btn_text

    override fun launch(ctx: Context) {
        val intent = Intent("com.samsung.android.forest.OPEN_SETTING")
            .setPackage(ctx.packageName)
        ctx.startActivity(intent)
    }
}
