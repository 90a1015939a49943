/*
 * Warning insight about loud volume. Execute invokes the supplied ReferenceInvoker, and
 * BundleUtils.matchesResult decides from that result whether the card applies. The text is
 * BundleUtils' default description, and launch opens volume-monitor onboarding within this app.
 */
package app.insight

import android.content.Context
import android.content.Intent
import app.bundle.BundleUtils
import com.samsung.android.forest.R
import insight.ReferenceInvoker

data class VolumeLoud(private val run: ReferenceInvoker) : Insight {
    override val key: String
        get() = "volume.loud"
    override val titleRes: Int = R.string.insight_volume_loud_title
    override val descriptionRes: Int = R.string.insight_volume_loud_description
    override val level: CardState = CardState.WARNING
    override val buttonTextRes: Int = R.string.insight_go_to_volume_btn_text
    /**
     * action is the constructor's invoker, so two VolumeLoud instances built with the same invoker
     * compare equal as data classes.
     */
    override val action: ReferenceInvoker = run

    override fun isApplicable(result: Any?): Boolean = BundleUtils.matchesResult(result)

    override fun getText(context: Context, result: Any?): String =
        BundleUtils.defaultDescription(this, context)

    override suspend fun execute(): Any? = action?.invoke()

    override fun launch(context: Context) {
        val intent = Intent("com.samsung.android.forest.OPEN_VOLUMEMONITOR_ONBOARDING").apply {
            setPackage(context.packageName)
        }

        context.startActivity(intent)
    }

    override fun toUiState(context: Context, result: Any?): InsightUiState =
        BundleUtils.toUiState(this, context, result)
}
