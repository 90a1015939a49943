/*
 * Warning insight for walking over 30 minutes. Execute invokes the supplied ReferenceInvoker, and
 * BundleUtils.matchesResult decides whether it applies. The text switches between tablet and phone
 * strings, and launch opens this app's walking screen on the daily tab at the current time.
 */
package app.insight

import android.content.Context
import android.content.Intent
import app.bundle.BundleUtils
import app.cache.DeviceInfo
import app.datetime.DateHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import insight.ReferenceInvoker

data class WalkingOver30Min(private val run: ReferenceInvoker) : Insight {
    override val key: String
        get() = "walking.over30m"
    override val titleRes: Int = R.string.insight_walking_over_30min_title
    /**
     * descriptionRes always holds the phone string, while getText picks the tablet variant on
     * tablets, so code reading descriptionRes directly gets the phone wording.
     */
    override val descriptionRes: Int = R.string.insight_walking_over_30min_description_phone
    override val level: CardState = CardState.WARNING
    override val buttonTextRes: Int = R.string.insight_go_to_walking_btn_text
    override val action: ReferenceInvoker = run

    /**
     * Applicability comes from the result of execute, checked by BundleUtils.
     */
    override fun isApplicable(result: Any?): Boolean = BundleUtils.matchesResult(result)

    override fun getText(context: Context, result: Any?): String {
        val resId =
            if (DeviceInfo.isTablet(context)) R.string.insight_walking_over_30min_description_tablet
            else R.string.insight_walking_over_30min_description_phone
        return context.getString(resId)
    }

    override suspend fun execute(): Any? = action?.invoke()

    override fun launch(context: Context) {
        // The current time, as epoch millis, is sent as the selected time.
        val currentDateTime = DateHelper.now(null).toEpochMillisInstant()
        val intent = Intent("com.samsung.android.forest.OPEN_WALKING").apply {
            putExtra("selected_time_key", currentDateTime)
            // The tab is passed as the DAILY range's value, not the enum itself.
            putExtra("selected_tab_key", ChartRangeType.DAILY.value)
            setPackage(context.packageName)
        }
        context.startActivity(intent)
    }

    override fun toUiState(context: Context, result: Any?): InsightUiState =
        BundleUtils.toUiState(this, context, result)
}
