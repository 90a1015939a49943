/*
 * Warning-level driving insight whose button opens the driving screen on the daily chart at the
 * current moment. Its text picks a tablet or phone description at runtime, so the fixed
 * descriptionRes names only the phone variant.
 */
package app.insight

import android.content.Context
import android.content.Intent
import app.cache.DeviceInfo
import app.datetime.Moment
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import insight.ReferenceInvoker

data class DrivingOver10Min(
    val run: ReferenceInvoker,
) : Insight {
    override val key = "driving.over10m"
    override val titleRes = R.string.insight_driving_over_10min_title
    override val descriptionRes = R.string.insight_driving_over_10min_description_phone
    override val level = AppDataPayload.WARNING
    override val action = run
    override val buttonTextRes = R.string.insight_go_to_driving_btn_text


    override fun launch(ctx: Context) {
        // The current instant in epoch milliseconds and the daily tab value go into the intent as
        // extras, so the driving screen opens focused on today's daily view.
        val selectedMs = Moment.now().toEpochMillisInstant()
        val selectedTab = ChartRangeType.DAILY.value
        Intent("com.samsung.android.forest.OPEN_DRIVING").apply {
            putExtra("selected_time_key", selectedMs)
            putExtra("selected_tab_key", selectedTab)
            setPackage(ctx.packageName)
        }.also {
            ctx.startActivity(it)
        }
    }

    override fun getText(ctx: Context, param: Any?): String {
        // The device type is checked on every call, so tablets get their own string rather than
        // descriptionRes.
        return if (DeviceInfo.isTablet(ctx)) {
            ctx.getString(R.string.insight_driving_over_10min_description_tablet)
        } else {
            ctx.getString(R.string.insight_driving_over_10min_description_phone)
        }
    }
}
